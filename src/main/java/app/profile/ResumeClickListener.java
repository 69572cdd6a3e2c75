/*
 * Dispatches clicks on the profile screen's resume controls by kind. Kinds 0 and 3 open different
 * pages through SettingsHelper.openAutoLoginUrl. Kinds 1 and 2 both start EditResumeActivity with
 * request code 55. Any other kind offers to open the fragment's resume file as a PDF through a
 * chooser. Every branch except the PDF one needs fragment.activity to be set, and throws
 * UninitializedPropertyAccessException if it is not.
 */
package app.profile;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import app.preferences.SettingsHelper;

import com.rendaren.estekhdam.activities.EditResumeActivity;
import com.rendaren.estekhdam.activities.HomeActivity;


import kotlin.jvm.internal.Intrinsics;

public final class ResumeClickListener implements View.OnClickListener {

    public ResumeClickListener(ProfileFragment profileFragment,int kind){
        this.kind = kind;
        this.fragment=profileFragment;
    }
    /**
     * Fixed at construction; 0 to 3 pick a specific action and any other value opens the PDF.
     */
    public final int kind;
    public final ProfileFragment fragment;
    @Override
    public final void onClick(View view){
        switch(kind)
        {
            case 0:
            {
                HomeActivity homeActivity=fragment.activity;
                if(homeActivity==null){
                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                    throw null;
                }
                SettingsHelper.openAutoLoginUrl("https://careers.example/candidate/my-resume/download",homeActivity);
                return;
            }
            case 1:
            {
                HomeActivity homeActivity=fragment.activity;
                if(homeActivity==null){
                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                    throw null;
                }
                // The fragment's result handling must expect request code 55 to react when the
                // edit screen returns.
                fragment.startActivityForResult(new Intent(homeActivity, EditResumeActivity.class), 55);
                return;
            }
            case 2:
            {
                HomeActivity homeActivity=fragment.activity;
                if(homeActivity==null){
                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                    throw null;
                }
                fragment.startActivityForResult(new Intent(homeActivity, EditResumeActivity.class), 55);
                return;
            }
            case 3:
            {
                HomeActivity homeActivity=fragment.activity;
                if(homeActivity==null){
                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                    throw null;
                }
                SettingsHelper.openAutoLoginUrl("https://careers.example/candidate/user/profile",homeActivity);
                return;
            }
            default:
            {
                Intent intent=new Intent(Intent.ACTION_VIEW);
                // The file is turned into a file URI with the PDF MIME type, so the chooser lists
                // apps that handle application/pdf.
                intent.setDataAndType(Uri.fromFile(fragment.getResumeFile()),"application/pdf");
                // Failures are logged under tag "error" rather than rethrown. For example, if no
                // app can take the intent, the click does nothing visible.
                try{
                    String s = "باز کردن رزومه در...";
                    fragment.startActivity(Intent.createChooser(intent,s));
                }catch(Exception exception){
                    Log.e("error",exception.getMessage());
                }
                return;
            }
        }
    }
}

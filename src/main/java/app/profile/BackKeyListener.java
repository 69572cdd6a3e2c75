package app.profile;

import android.content.DialogInterface;
import android.view.KeyEvent;

import kotlin.jvm.functions.Function0;

public final class BackKeyListener implements DialogInterface.OnKeyListener{

    @Override
    public final boolean onKey(DialogInterface dialogInterface,int keyCode,KeyEvent keyEvent){
        // Only the back key's ACTION_UP runs onBack and is consumed; other keys reach the
        // dialog's views.
        if(keyCode==KeyEvent.KEYCODE_BACK&&keyEvent.getAction()==KeyEvent.ACTION_UP){
            onBack.invoke();
            return true;
        }
        return false;
    }
    public final Function0 onBack;

public BackKeyListener(kotlin.jvm.functions.Function0 function0){
    onBack=function0;
}
}

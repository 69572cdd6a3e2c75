/*
 * Handles clicks on the search screen's filter controls by reading SearchFragment's sortPopup and
 * activity fields at click time. Each branch checks the field it needs and throws
 * UninitializedPropertyAccessException if it is still null, so the fragment must assign those
 * fields before any click. The branch that launches a coroutine needs HomeActivity as its
 * CoroutineScope. The dialog branch builds a fresh Dialog on each click and gives that dialog to
 * two FilterDialogClickListener instances, kinds 2 and 3, so those listeners can act on it.
 */
package app.profile;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rendaren.estekhdam.R;
import com.rendaren.estekhdam.activities.HomeActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * kind 2 dismisses the sort popup. 0 and default launch FilterClickCoroutine through
 * BuildersKt.launch, and 1 opens the cooperation-type dialog.
 */
public final class FilterClickListener implements View.OnClickListener {


    @Override
    public final void onClick(View view){
        SearchFragment searchFragment;
        HomeActivity homeActivity;
        switch(this.kind){
            case 2:
                searchFragment=this.fragment;
                PopupWindow popupWindow=searchFragment.sortPopup;
                if(popupWindow==null){
                    // The Intrinsics call always throws, so the throw null after it is never
                    // reached.
                    Intrinsics.throwUninitializedPropertyAccessException("sortPopupWindow");
                    throw null;
                }
                popupWindow.dismiss();
                return;
            case 0:
                searchFragment=this.fragment;
                homeActivity=searchFragment.activity;
                if(homeActivity==null){
                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                    throw null;
                }
                // HomeActivity acts as the CoroutineScope, and the empty context adds nothing to
                // the scope's own context. DEFAULT schedules the coroutine at once, and the
                // returned Job is discarded.
                BuildersKt.launch(homeActivity,EmptyCoroutineContext.INSTANCE,CoroutineStart.DEFAULT,new FilterClickCoroutine(searchFragment,null));
                return;
            case 1:
                searchFragment=this.fragment;
                // Inflated with a null parent, so the layout's root gets no layout params from a
                // container.
                View popUpView=searchFragment.getLayoutInflater().inflate(R.layout.pop_up_cooperation_type,null);
                homeActivity=searchFragment.activity;
                if(homeActivity==null){
                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                    throw null;
                }
                // The cancelable dialog can be closed with back or by an outside tap, in addition
                // to its close button.
                Dialog dialog=new Dialog(homeActivity,R.style.filterDialog);
                dialog.setCancelable(true);
                dialog.setContentView(popUpView);
                dialog.show();
                // Checked again because the layout manager below reads activity a second time.
                if(searchFragment.activity==null){
                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                    throw null;
                }
                ((RecyclerView)popUpView.findViewById(R.id.cooperationTypeRecyclerView)).setLayoutManager(new LinearLayoutManager(searchFragment.activity,LinearLayoutManager.VERTICAL,false));
                ((RecyclerView)popUpView.findViewById(R.id.cooperationTypeRecyclerView)).setAdapter(searchFragment.getCooperationAdapter());
                ((Button)popUpView.findViewById(R.id.addButton)).setOnClickListener(new FilterDialogClickListener(searchFragment,dialog,2));
                ((ImageView)popUpView.findViewById(R.id.sortCloseButton)).setOnClickListener(new FilterDialogClickListener(searchFragment,dialog,3));
                return;
            default:
                searchFragment=this.fragment;
                homeActivity=searchFragment.activity;
                if(homeActivity==null){
                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                    throw null;
                }
                // Same path as kind 0.
                BuildersKt.launch(homeActivity,EmptyCoroutineContext.INSTANCE,CoroutineStart.DEFAULT,new FilterClickCoroutine(searchFragment,null));
                return;
        }
    }
/**
 * Selects the branch in onClick; 0 and any unlisted value behave the same.
 */
public final int kind;
/**
 * Held for the listener's lifetime; onClick reads its fields at click time, not at construction.
 */
public final SearchFragment fragment;

public FilterClickListener(SearchFragment searchFragment,int kind){
    this.kind=kind;
    this.fragment=searchFragment;
}
}

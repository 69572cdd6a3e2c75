package app.profile;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.widget.NestedScrollView;

import com.rendaren.estekhdam.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * kind 0 shows the sort popup and 1 applies the chosen sort. 2, 3 and default clear the text,
 * location and category filters. The clicked view is ignored; anchor is the view given at
 * construction, and the popup is shown over the fragment's view, which is attached to a window.
 */
public final class SortOptionClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view){
        View anchor=this.view;
        SearchFragment searchFragment=this.searchFragment;
        switch(kind){
            case 0:
                ((RadioGroup)anchor.findViewById(R.id.sortRadioGroup)).check(searchFragment.sortOptionId);
                PopupWindow popupWindow = searchFragment.sortPopup;
                if(popupWindow==null){
                    Intrinsics.throwUninitializedPropertyAccessException("sortPopupWindow");
                    throw null;
                }
                int offset=0;
                popupWindow.showAtLocation(searchFragment.rootView,Gravity.CENTER,offset,offset);
                return;
            case 1:
                View view2=anchor.findViewById(((RadioGroup)anchor.findViewById(R.id.sortRadioGroup)).getCheckedRadioButtonId());
                // A button must be checked and tagged; its tag becomes sortOption.
                Object sortTag=((RadioButton)view2).getTag();
                searchFragment.sortOption=sortTag.toString();
                searchFragment.sortOptionId=((RadioGroup)anchor.findViewById(R.id.sortRadioGroup)).getCheckedRadioButtonId();
                // Permission is requested before the search runs.
                if(Intrinsics.areEqual(sortTag,"nearest"))
                    searchFragment.requestLocationPermission();
                searchFragment.searchJobs(true);
                View view3=searchFragment.rootView;
                if(view3==null){
                    Intrinsics.throwUninitializedPropertyAccessException("v");
                    throw null;
                }
                NestedScrollView nestedScrollView=(NestedScrollView)view3.findViewById(R.id.scrollView);
                // Scroll back to the top.
                int offsetX=0;
                offsetX-= nestedScrollView.getScrollX();
                // offset was declared in case 0 and shares the switch scope, so it must be assigned
                // here. The offsets are negated, e.g. scrollY 800 gives -800.
                offset=0;
                offset-= nestedScrollView.getScrollY();
                nestedScrollView.smoothScrollBy(offsetX, offset,250);
                PopupWindow popupWindow2=searchFragment.sortPopup;
                if(popupWindow2==null){
                    Intrinsics.throwUninitializedPropertyAccessException("sortPopupWindow");
                    throw null;
                }else{
                    popupWindow2.dismiss();
                    searchFragment.setupAppbarTitle();
                    return;
                }

            case 2:
                searchFragment.removeSearchTextFilter(anchor,true);
                return;

            case 3:
                searchFragment.removeLocationFilter(anchor,true);
                return;

            default:
                searchFragment.removeCategoryFilter(anchor,true);
                return;

        }
    }
    public final int kind;
    public final View view;
    public final SearchFragment searchFragment;

    public SortOptionClickListener(View view,SearchFragment searchFragment,int kind){
        this.kind=kind;
        this.view=view;
        this.searchFragment=searchFragment;
    }

    /**
     * Sets the same fields as the other constructor, with the argument order swapped.
     */
    public SortOptionClickListener(SearchFragment searchFragment,View view,int kind){
        this.kind=kind;
        this.searchFragment=searchFragment;
        this.view=view;
    }
}

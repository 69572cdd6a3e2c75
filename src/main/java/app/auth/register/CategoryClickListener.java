/*
 * Removes a chip when its close control is tapped, either from the registration category picker or
 * from the search filter bar; the constructor's argument order picks the mode. In registration
 * mode it drops the category from the selection by mapping the chip's display name to an id
 * through the fragment's name-to-id map. It then removes the chip and hides the container once it
 * holds no chips. In search mode it passes the work to the search fragment.
 */
package app.auth.register;

import android.view.View;

import com.google.android.flexbox.FlexboxLayout;
import com.rendaren.estekhdam.R;

import app.profile.SearchFragment;

public final class CategoryClickListener implements View.OnClickListener {
    // 0 removes a selected category chip, 1 removes a search filter.
    public final int mode;
    public final Object owner;
    public final String selectedItem;
    public final View itemView;

    public CategoryClickListener(SearchFragment searchFragment, View view, String str) {
        this.mode = 1;
        this.owner = searchFragment;
        this.itemView = view;
        this.selectedItem = str;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                RegisterFragment registerFragment = (RegisterFragment) this.owner;
                String str = this.selectedItem;
                View view2 = this.itemView;
                // categoryIds holds ids as strings, so the looked-up id is converted; if the name
                // has no mapping, the lookup gives null and String.valueOf turns that into the
                // string "null" before removal.
                registerFragment.categoryIds.remove(String.valueOf(registerFragment.categoryIdsByName.get(str)));
                View view3 = registerFragment.rootView;
                ((FlexboxLayout) view3.findViewById(R.id.categoriesContainer)).removeView(view2);
                View view4 = registerFragment.rootView;
                // Setting GONE on the emptied container stops it from taking layout space.
                if (((FlexboxLayout) view4.findViewById(R.id.categoriesContainer)).getChildCount() == 0) {
                    View view5 = registerFragment.rootView;
                    ((FlexboxLayout) view5.findViewById(R.id.categoriesContainer)).setVisibility(View.GONE);
                }
                return;
            default:
                SearchFragment searchFragment = (SearchFragment) this.owner;
                View view6 = this.itemView;
                String str2 = this.selectedItem;
                // The view, the true flag and the filter text are handed over, and the search
                // fragment performs the removal itself.
                searchFragment.removeCooperationFilter(view6, true, str2);
                return;
        }
    }

    public CategoryClickListener(RegisterFragment registerFragment, String str, View view) {
        this.mode = 0;
        this.owner = registerFragment;
        this.selectedItem = str;
        this.itemView = view;
    }
}

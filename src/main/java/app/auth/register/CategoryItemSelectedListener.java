/*
 * Turns a pick in the category spinner into a removable chip. The picked name is mapped to its id,
 * recorded in the fragment's categoryIds list, and shown as an inflated item in the categories
 * FlexboxLayout, whose close button gets a CategoryClickListener. It relies on RegisterFragment's
 * categoryIdsByName, rootView and authActivity being filled before a pick arrives. After every
 * pick the spinner is reset to position 0, so it keeps showing its header row and the same
 * category can be chosen again.
 */
package app.auth.register;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.rendaren.estekhdam.R;
import com.rendaren.estekhdam.activities.AuthActivity;

import androidx.core.content.ContextCompat;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final RegisterFragment fragment;

    public CategoryItemSelectedListener(RegisterFragment registerFragment) {
        this.fragment = registerFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Intrinsics.checkNotNull(parent);
        // Position 0 and the header placeholder text both count as no choice; either one alone
        // skips the chip.
        if (!Intrinsics.areEqual(parent.getSelectedItem().toString(), "شغل مورد نظر را اضافه کنید")
                && parent.getSelectedItemPosition() != 0) {
            // Duplicates are judged by the id string, not by the name. A name missing from
            // categoryIdsByName yields the string null, which is added once like any other id.
            if (!this.fragment.categoryIds.contains(String.valueOf(this.fragment.categoryIdsByName.get(parent.getSelectedItem().toString())))) {
                this.fragment.categoryIds.add(String.valueOf(this.fragment.categoryIdsByName.get(parent.getSelectedItem().toString())));
                RegisterFragment registerFragment = this.fragment;
                String selectedItem = parent.getSelectedItem().toString();
                Objects.requireNonNull(registerFragment);
                // 5dp and 8dp margins converted to pixels
                float sideMarginPx = Resources.getSystem().getDisplayMetrics().densityDpi / 160.0f * 5.0f;
                if (Float.isNaN(sideMarginPx)) {
                    throw new IllegalArgumentException("Cannot round NaN value.");
                }
                int sideMargin = Math.round(sideMarginPx);
                float bottomMarginPx = Resources.getSystem().getDisplayMetrics().densityDpi / 160.0f * 8.0f;
                if (Float.isNaN(bottomMarginPx)) {
                    throw new IllegalArgumentException("Cannot round NaN value.");
                }
                int bottomMargin = Math.round(bottomMarginPx);
                View view2 = registerFragment.getLayoutInflater().inflate(R.layout.preference_job_item, null);
                ((LinearLayout) view2.findViewById(R.id.root)).setTag(selectedItem);
                ((TextView) view2.findViewById(R.id.preferenceJobItemText)).setText(selectedItem);
                TextView textView = (TextView) view2.findViewById(R.id.preferenceJobItemText);
                AuthActivity authActivity = registerFragment.authActivity;
                if (authActivity != null) {
                    textView.setTextColor(ContextCompat.getColor(authActivity, R.color.textDark));
                    View view3 = registerFragment.rootView;
                    // An unset rootView throws UninitializedPropertyAccessException naming v,
                    // after the id has already been added to categoryIds.
                    if (view3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("v");
                        throw null;
                    }
                    ((FlexboxLayout) view3.findViewById(R.id.categoriesContainer)).setVisibility(View.VISIBLE);
                    View view4 = registerFragment.rootView;
                    if (view4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("v");
                        throw null;
                    }
                    ((FlexboxLayout) view4.findViewById(R.id.categoriesContainer)).addView(view2);
                    ((ImageView) view2.findViewById(R.id.preferenceCloseButton)).setOnClickListener(new CategoryClickListener(registerFragment, selectedItem, view2));

                    // Must run after addView, which is what gives the view layout params. Each
                    // chip is only as wide as its text.
                    view2.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    // The copy keeps the wrap-content width set above and adds the pixel margins;
                    // in the 480 dpi example the chip gets 15 px left and right and 24 px below.
                    FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(view2.getLayoutParams());
                    layoutParams.setMargins(sideMargin, 0, sideMargin, bottomMargin);
                    view2.setLayoutParams(layoutParams);
                    view2.requestLayout();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                    throw null;
                }
            }
        }
        // Resetting fires this listener again with position 0, which passes both checks above
        // without effect.
        if (parent.getSelectedItemPosition() != 0) parent.setSelection(0);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}

/*
 * Spinner adapter over a list of labels that works in one of two modes, fixed by the constructor
 * used. In mode 0 a parallel list of category models styles each dropdown row: position 0 is a
 * dark-on-accent heading, and top-level categories (parentId 0) are light-on-primary headings. Any
 * row whose model has parentId 0 is disabled. In mode 1 a parallel list of numeric strings
 * supplies item ids, and only position 0 is disabled. Both parallel lists must line up with the
 * labels index by index.
 */
package app.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.rendaren.estekhdam.R;
import com.rendaren.estekhdam.model.CategoryModel;

import java.util.ArrayList;
import java.util.List;

public final class CategoryDropDownAdapter extends ArrayAdapter<CharSequence> {

    /**
     * Typed Object because it holds an ArrayList<CategoryModel> in mode 0 and a List<String> in
     * mode 1; every read casts it according to mode.
     */
    public final Object categories;
    public final List<String> items;
    public final int mode;

    public CategoryDropDownAdapter(Context context, int resource, List<String> items, List<String> regions) {
        super(context, resource, (List) items);
        this.mode = 1;
        this.items = items;
        this.categories = regions;
    }

    public CategoryDropDownAdapter(Context context, int resource, ArrayList<CategoryModel> categoryModels, List<String> items) {
        super(context, resource, (List) items);
        this.mode = 0;
        this.categories = categoryModels;
        this.items = items;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        switch (mode) {
            case 0: {

                View view = super.getDropDownView(position, convertView, parent);
                assert view != null;
                TextView tv = view.findViewById(R.id.spinnerTextView);
                // Position 0 is styled before its model is checked, so it always gets the accent
                // heading look whatever its parentId.
                if (position == 0) {
                    tv.setTextColor(ContextCompat.getColor(getContext(), R.color.textDark));
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                    tv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                } else if (((ArrayList<CategoryModel>) categories).get(position).getParentId() != 0) {
                    view = super.getDropDownView(position, null, parent);
                } else {
                    tv.setTextColor(ContextCompat.getColor(getContext(), R.color.textLight));
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                    tv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                }
                assert view != null;
                return view;
            }
            case 1: {
                return super.getDropDownView(position, convertView, parent);
            }
        }
        return super.getDropDownView(position, convertView, parent);
    }

    @Override
    public boolean isEnabled(int position) {

        switch (mode) {
            case 0: {
                // Enabled exactly when the category has a parent, so top-level categories cannot
                // be picked, and neither can position 0 if its model has parentId 0.
                return ((ArrayList<CategoryModel>) categories).get(position).getParentId() != 0;
            }
            default: {
                return position != 0;
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // In mode 1 position 0 returns -1, and any other position parses its region string, e.g.
        // "12" gives 12; a non-numeric string throws NumberFormatException. Mode 0 falls back to
        // ArrayAdapter, which returns the position.
        if (mode == 1) {
            if (position == 0) {
                return -1;
            } else {
                String s = ((List<String>) categories).get(position);
                return Long.parseLong(s);
            }
        } else {
            return super.getItemId(position);
        }
    }

}

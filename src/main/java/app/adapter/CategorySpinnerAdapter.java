/*
 * Spinner adapter whose labels can be narrowed by typed text, with labels containing "-parent"
 * acting as group headers. getCount, getItem, isEnabled and getView all read visibleItems, which
 * starts as the full list and is swapped by filter. Header rows are drawn without the marker,
 * centered on the primary color with no image, and cannot be selected. Filtering drops every
 * header, even one whose text matches, but empty text brings back the whole list with its headers.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendaren.estekhdam.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public final class CategorySpinnerAdapter extends ArrayAdapter {
    public final List<String> allItems;
    /**
     * Starts as the same list object as allItems; filter replaces it with a new list, or points it
     * back at allItems for empty text.
     */
    public List<String> visibleItems;
    /**
     * When true, every row hides its image, headers included.
     */
    public boolean hideImages;

    public CategorySpinnerAdapter(Context context, int resource, List<String> list, boolean hideImages) {
        super(context, resource, list);
        this.allItems = list;
        this.hideImages = hideImages;
        visibleItems = list;
    }

    @Override
    public int getCount() {
        return visibleItems.size();
    }

    @Override
    public Object getItem(int position) {
        return visibleItems.get(position);
    }

    @Override
    public boolean isEnabled(int position) {
        String item = visibleItems.get(position);
        // The marker can appear anywhere in the label, not only at the end, and still disables the
        // row.
        return !item.contains("-parent");
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The context must be an AppCompatActivity, or this cast throws ClassCastException.
        LayoutInflater inflater = ((AppCompatActivity) getContext()).getLayoutInflater();
        // A new view is inflated on every call and convertView is ignored, so no styling from a
        // previous row carries over.
        View view = inflater.inflate(R.layout.spinner_item_add_category, null, true);
        String label = visibleItems.get(position);
        // A header such as "Sales-parent" shows as "Sales". The root of the row layout must be a
        // LinearLayout for the gravity cast below.
        if (label.contains("-parent")) {
            ((TextView) view.findViewById(R.id.spinnerItemCategoryText)).setText(label.replace("-parent", ""));
            ((TextView) view.findViewById(R.id.spinnerItemCategoryText)).setTextColor(ContextCompat.getColor(getContext(), R.color.textLight));
            view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            ((ImageView) view.findViewById(R.id.image)).setVisibility(View.GONE);
            ((LinearLayout) view).setGravity(Gravity.CENTER);
        } else {
            ((TextView) view.findViewById(R.id.spinnerItemCategoryText)).setText(label);
        }

        if (hideImages)
            ((ImageView) view.findViewById(R.id.image)).setVisibility(View.GONE);

        return view;
    }

    public final void filter(String text) {
        // LITERAL makes the text match as plain characters, so "a.b" matches only that exact
        // substring; the case flags ignore case, non-ASCII letters included.
        Pattern pattern = Pattern.compile(text, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE | Pattern.LITERAL);

        Iterable<String> source = this.allItems;
        List<String> filtered = new ArrayList<>();
        Iterator<String> iterator = source.iterator();

        while (iterator.hasNext()) {
            String item = iterator.next();
            boolean matches;
            if (pattern.matcher(item).find()) {
                // Matching items that contain "-parent" are dropped. For example, "sa" over
                // "Sales-parent" and "Sales rep" keeps only "Sales rep".
                Pattern headerPattern = Pattern.compile("-parent");
                matches = !headerPattern.matcher(item).find();
            } else {
                matches = false;
            }

            if (matches) {
                filtered.add(item);
            }
        }

        this.visibleItems = filtered;
        // Empty text matches every item, but the header check would still drop the headers, so the
        // full list is restored instead.
        if (text.length() == 0) {
            this.visibleItems = this.allItems;
        }

        // Needed because getCount and the rows now come from a different list.
        this.notifyDataSetChanged();
    }
}

/*
 * Searchable spinner adapter that shows no rows until filter is first called. After that it shows
 * the labels containing the typed text, the full list for empty text, or the typed text itself
 * when nothing matches. getCount, getItem, isEnabled and getView all read visibleItems. Labels
 * containing "-parent" are drawn as centered, disabled headers with the marker removed, and
 * filtering keeps any header whose text matches.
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

public final class SearchableSpinnerAdapter extends ArrayAdapter {
    public List<String> allItems;
    public List<String> visibleItems;
    public boolean hideImages;

    public SearchableSpinnerAdapter(Context context, int resource, List<String> list, boolean hideImages) {
        super(context, resource, list);
        this.allItems = list;
        this.hideImages = hideImages;
        // Starts empty, so getCount is 0 and the spinner has no rows until filter runs.
        visibleItems = new ArrayList<>();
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
        // This also disables the typed-text fallback row if the typed text itself contains
        // "-parent".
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
                // Headers are kept like any other item, so "sa" over "Sales-parent" and "Sales
                // rep" keeps both rows.
                matches = true;
            } else {
                matches = false;
            }

            if (matches) {
                filtered.add(item);
            }
        }

        this.visibleItems = filtered;
        // Empty text shows the whole list, headers included, as the same object as allItems.
        if (text.length() == 0) {
            this.visibleItems = this.allItems;
        }

        // Nothing matched: offer the typed text itself as the only entry
        if (visibleItems.isEmpty() && text.length() > 0) {
            visibleItems = new ArrayList<>();
            // For example, typing "xyz" with no match leaves one selectable row reading "xyz".
            visibleItems.add(text);
        }

        // Needed because getCount and the rows now come from a different list.
        this.notifyDataSetChanged();
    }
}

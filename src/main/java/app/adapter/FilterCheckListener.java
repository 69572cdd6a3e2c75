/*
 * Keeps a FilterRecyclerAdapter's two selection lists in step with the checkbox at one fixed row
 * position. Checking adds the 1-based number (position + 1) and that row's label from data;
 * unchecking removes the first equal entry from each list.
 */
package app.adapter;

import android.widget.CompoundButton;

import java.util.ArrayList;

public final class FilterCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final FilterRecyclerAdapter owner;
    public final int position;

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        FilterRecyclerAdapter adapter = owner;
        int index = position;
        ArrayList<Integer> selected = adapter.selectedNumbers;
        if (checked) {
            selected.add(index + 1);
            adapter.selectedLabels.add(adapter.data[index]);
        } else {
            // Integer.valueOf makes remove match by value instead of treating the number as a list
            // index.
            selected.remove(Integer.valueOf(index + 1));
            adapter.selectedLabels.remove(adapter.data[index]);
        }
    }

    public FilterCheckListener(FilterRecyclerAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }
}

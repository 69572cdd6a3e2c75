package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.rendaren.estekhdam.R;

import java.util.ArrayList;

/**
 * Checkbox list over data. checkedNumbers holds 1-based numbers to tick in advance.
 * selectedNumbers and selectedLabels collect the user's toggles. allLabels is not read here.
 */
public final class FilterRecyclerAdapter extends RecyclerView.Adapter<FilterRecyclerAdapter.FilterViewHolder> {
    public final String[] data;
    public final LayoutInflater inflater;
    public final ArrayList<Integer> checkedNumbers;
    public final ArrayList<String> allLabels;
    public final ArrayList<Integer> selectedNumbers;
    public final ArrayList<String> selectedLabels;

    @Override
    public void onBindViewHolder(FilterRecyclerAdapter.FilterViewHolder holder, int position) {
        holder.checkBox.setText(this.data[position]);
        // A rebound row first shows whether its entry is selected, with no listener to report it.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(this.selectedNumbers.contains(position + 1));
        // The listener is attached before setChecked. Ticking a pre-checked entry not yet selected
        // therefore also adds it to the selection lists. A new listener is made per bind, so it
        // always uses the bound position.
        holder.checkBox.setOnCheckedChangeListener((new FilterCheckListener(this, position)));
        // checkedNumbers uses the same 1-based numbering as FilterCheckListener.
        if (this.checkedNumbers.contains(position + 1)) {
            holder.checkBox.setChecked(true);
        }

    }

    @Override
    public FilterRecyclerAdapter.FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.filter_recycler_row, parent, false);
        return new FilterRecyclerAdapter.FilterViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // One row per entry in data.
        return this.data.length;
    }

    public FilterRecyclerAdapter(Context context, String[] data) {
        super();
        this.data = data;
        this.inflater = LayoutInflater.from(context);
        this.checkedNumbers = new ArrayList<>();
        this.allLabels = new ArrayList<>();
        this.selectedNumbers = new ArrayList<>();
        this.selectedLabels = new ArrayList<>();
    }

    public final class FilterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final CheckBox checkBox;

        @Override
        public void onClick(View v) {
        }

        public FilterViewHolder(View itemView) {
            super(itemView);
            this.checkBox = itemView.findViewById(R.id.checkbox);
            itemView.setOnClickListener(this);
        }
    }
}

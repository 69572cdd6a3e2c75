/*
 * Shows a fixed list of job categories as RecyclerView rows. Each row has a text label and an
 * icon, both read from a Triple in items by position.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendaren.estekhdam.R;

import java.util.ArrayList;

import kotlin.Triple;

public final class JobCategoryAdapter extends RecyclerView.Adapter<JobCategoryAdapter.JobCategoryViewHolder> {
    /**
     * Each Triple holds two strings and an Integer. onBindViewHolder reads only the second string,
     * as the label, and the Integer, as the icon. Callers fill this list directly and must call a
     * notify method afterwards, because the adapter has no method that does so.
     */
    public ArrayList<Triple<String, String, Integer>> items = new ArrayList<>();
    public final LayoutInflater mInflater;

    public JobCategoryAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * inflates row layout from xml
     */
    @Override
    public JobCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.job_recycler_row, parent, false);
        return new JobCategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(JobCategoryViewHolder holder, int position) {
        Triple<String, String, Integer> category = items.get(position);
        // An empty or null second field shows no text.
        holder.conditionText.setText(category.getSecond());
        // The third field holds a drawable resource id.
        holder.iconView.setImageResource(category.getThird());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * stores and recycles views as they are scrolled off screen
     */
    public final class JobCategoryViewHolder extends RecyclerView.ViewHolder {
        public final TextView conditionText;
        public final ImageView iconView;

        public JobCategoryViewHolder(View itemView) {
            super(itemView);
            conditionText = (TextView) itemView.findViewById(R.id.condition);
            // The row layout must use the id icon for the image.
            iconView = (ImageView) itemView.findViewById(R.id.icon);
        }
    }
}

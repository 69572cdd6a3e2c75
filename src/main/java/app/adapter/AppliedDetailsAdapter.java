/*
 * Binds a list of applied-job records to RecyclerView rows, each showing the job title, a status
 * text colored by status code and an optional description. Each view holder inflates its row once,
 * and onBindViewHolder fills it from the items list. A row click goes through its holder to the
 * listener given to setClickListener, along with the row's adapter position. The items list starts
 * empty and is public, so callers fill or replace it and then notify the adapter themselves.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rendaren.estekhdam.R;
import com.rendaren.estekhdam.model.AppliedDetailModel;

import java.util.ArrayList;

public final class AppliedDetailsAdapter extends RecyclerView.Adapter<AppliedDetailsAdapter.AppliedViewHolder> {

    public final Context context;
    /**
     * getItemCount and onBindViewHolder read this list directly, so any change only shows after a
     * notify call on the adapter.
     */
    public ArrayList<AppliedDetailModel> items;

    public final LayoutInflater inflater;
    /**
     * Null until setClickListener is called; a row click before that throws NullPointerException
     * in onClick.
     */
    public OnItemClickListener clickListener;

    public AppliedDetailsAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public AppliedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.applies_row, parent, false);
        return new AppliedViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AppliedDetailsAdapter.AppliedViewHolder holder, int position) {
        AppliedDetailModel appliedDetailModel = items.get(position);
        holder.title.setText(appliedDetailModel.getJob().getTitle());
        holder.status.setText(appliedDetailModel.getStatusText());
        // The title's tag carries the job id only when the job status is 1; any other job status
        // stores 0 instead.
        if (appliedDetailModel.getJob().getStatus() == 1) {
            holder.title.setTag(appliedDetailModel.getJob().getId());
        } else {
            holder.title.setTag(0);
        }
        String description = appliedDetailModel.getDescription();
        // A null or empty description sets the view to GONE, so the row collapses instead of
        // keeping a blank line.
        if (description != null && description.length() != 0) {
            holder.description.setVisibility(View.VISIBLE);
            holder.description.setText(appliedDetailModel.getDescription());
        } else {
            holder.description.setVisibility(View.GONE);
        }
        // Codes 0, 1 and 6 get the dark accent color, 3 and 7 green, and 2, 4 and 5 the third
        // color. Any other code sets no color, so a recycled holder keeps the color of the row it
        // showed before.
        switch (appliedDetailModel.getStatus()) {
            case 1:
            case 0:
            case 6:
                holder.status.setTextColor(ContextCompat.getColor(context, R.color.colorAccentDark));
                break;
            case 7:
            case 3:
                holder.status.setTextColor(ContextCompat.getColor(context, R.color.primaryGreen));
                break;
            case 4:
            case 5:
            case 2:
                holder.status.setTextColor(ContextCompat.getColor(context, R.color.thirdColor));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public final class AppliedViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView title;
        public TextView status;
        public TextView description;

        public AppliedViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.homeRecyclerViewText);
            status = itemView.findViewById(R.id.statusText);
            description = itemView.findViewById(R.id.description);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be NO_POSITION (-1) while a row is being removed, and that
            // value goes straight to the listener.
            clickListener.onItemClick(view, getAdapterPosition());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}

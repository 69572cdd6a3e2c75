/*
 * Binds a list of job postings to clickable RecyclerView rows. Each row shows a title, joined
 * contract types, a location, a salary, a rounded image and an optional special badge. Rows come
 * from inflater in onCreateViewHolder and are filled per position from jobs in onBindViewHolder.
 * Clicks go through the view holder to itemClickListener, which must be set first. appendJobs
 * grows the list and refreshes it, while tabType controls whether special jobs are highlighted.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.rendaren.estekhdam.R;
import com.rendaren.estekhdam.model.City;
import com.rendaren.estekhdam.model.JobsDetailModel;
import com.rendaren.estekhdam.model.State;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class HomeJobsAdapter extends RecyclerView.Adapter<HomeJobsAdapter.HomeJobViewHolder> {
    /**
     * Set through setItemClickListener; onClick calls it without a null check, so it must be set
     * before any row can be clicked.
     */
    public HomeItemClickListener itemClickListener;
    public final Context context;
    /**
     * Compared with "special_tab" in onBindViewHolder to decide whether special jobs get the badge
     * and colour.
     */
    public final String tabType;
    /**
     * Starts empty; appendJobs only adds to it and never clears it.
     */
    public ArrayList<JobsDetailModel> jobs;
    public final LayoutInflater inflater;
    /**
     * The colour and corner radius are read from resources on the first getValue and cached after
     * that, so every later bind reuses the same value.
     */
    public final Lazy<Integer> specialColor;
    public final Lazy<Integer> imageRadius;

    public HomeJobsAdapter(Context context, String tabType) {
        this.context = context;
        this.tabType = tabType;
        this.jobs = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
        this.specialColor = LazyKt.lazy(() -> ContextCompat.getColor(this.context, R.color.thirdColor));
        this.imageRadius = LazyKt.lazy(() -> this.context.getResources()
                .getDimensionPixelSize(R.dimen.jobs_image_radius));
    }

    /**
     * inflates row layout from xml
     */
    @Override
    public HomeJobViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.home_recycler_row, parent, false);
        return new HomeJobViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeJobViewHolder holder, int position) {
        // position comes from RecyclerView and must lie within jobs, or get throws.
        JobsDetailModel jobModel = jobs.get(position);
        holder.titleText.setText(jobModel.getTitle());
        // The job id is kept on the title view as an Integer tag, so code holding only the view
        // can read it back.
        holder.titleText.setTag(Integer.valueOf(jobModel.getId()));
        List<String> contract = jobModel.getContract();
        if (contract != null) {
            // For example, ["A", "B"] is shown as "A , B", and a null list clears the text.
            holder.contractTypeText.setText(TextUtils.join(" , ", contract));
        } else {
            holder.contractTypeText.setText("");
        }

        City cityModel = jobModel.getCity();
        if (cityModel != null) {
            // This reads the contract text set just above, so the contract step must stay before
            // the location step. If that text contains the label literal, the label is shown
            // instead of the place.
            CharSequence contractText = holder.contractTypeText.getText();
            String stateInfo = "دورکاری";
            // remote jobs keep the remote label instead of "state / city"
            if (!contractText.toString().contains("دورکاری")) {
                State state = cityModel.getState();
                String stateName = state == null ? "" : state.getName();
                // With state "X" and city "Y" this gives "X / Y"; a null state gives " / Y".
                stateInfo = new StringBuilder().append(stateName).append(" / ")
                        .append(cityModel.getName()).toString();
            }
            holder.locationText.setText(stateInfo);
        } else {
            holder.locationText.setText("");
        }

        String salary = jobModel.getSalary();
        // A null or empty salary clears the text a recycled row may hold.
        if (salary != null && salary.length() > 0) {
            holder.salaryText.setText(salary);
        } else {
            holder.salaryText.setText("");
        }

        // Used only as the thumbnail of the remote-image request below, so the default image shows
        // while the URL loads.
        RequestBuilder<Drawable> placeholder = Glide.with(context)
                .load(R.drawable.default_image)
                .transform(new CenterCrop(), new RoundedCorners(getImageRadius()));

        // Special means getSpecial() is 1. On a tab whose type is "special_tab", the badge and
        // colour are not applied, even to special jobs.
        if (jobModel.getSpecial() == 1 && !"special_tab".equals(tabType)) {
            holder.specialText.setVisibility(View.VISIBLE);
            holder.titleText.setTextColor(specialColor.getValue());
        } else {
            // A recycled row must not keep an earlier special job's badge and colour.
            holder.specialText.setVisibility(View.GONE);
            holder.titleText.setTextColor(ContextCompat.getColor(context, R.color.textDark));
        }

        String image = jobModel.getImage();
        RequestBuilder<Drawable> request;
        // Both branches apply the same centre crop and rounded corners. Only a non-empty URL gets
        // the fixed 150x150 size and the thumbnail.
        if (image == null || image.length() == 0) {
            request = Glide.with(context)
                    .load(Integer.valueOf(R.drawable.default_image))
                    .transform(new CenterCrop(), new RoundedCorners(getImageRadius()));
        } else {
            request = Glide.with(context)
                    .load(jobModel.getImage())
                    .thumbnail(placeholder)
                    .override(150, 150)
                    .transform(new CenterCrop(), new RoundedCorners(getImageRadius()));
        }
        // Glide's into on a reused ImageView replaces that view's earlier request, so a recycled
        // row does not end up with the previous job's image.
        request.into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return jobs.size();
    }

    public final void appendJobs(List<JobsDetailModel> data) {
        // Adds the items at the end and redraws the whole list; an empty data list still triggers
        // a full refresh.
        jobs.addAll(data);
        notifyDataSetChanged();
    }

    public final int getImageRadius() {
        // Pixel size of the dimen resource, rounded to whole pixels as RoundedCorners needs.
        return imageRadius.getValue();
    }

    // allows clicks events to be caught
    public final void setItemClickListener(HomeItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * stores and recycles views as they are scrolled off screen
     */
    public final class HomeJobViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView titleText;
        public final TextView salaryText;
        public final TextView locationText;
        public final ImageView imageView;
        public final TextView specialText;
        public final TextView contractTypeText;

        public HomeJobViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.homeRecyclerViewText);
            salaryText = (AppCompatTextView) itemView.findViewById(R.id.salaryText);
            locationText = (AppCompatTextView) itemView.findViewById(R.id.stateText);
            imageView = (ImageView) itemView.findViewById(R.id.adImage);
            specialText = (TextView) itemView.findViewById(R.id.specialText);
            contractTypeText = (TextView) itemView.findViewById(R.id.contractTypeText);
            // The whole row is the click target, not just the title or image.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while an adapter change
            // waits for layout, so the listener should check it before indexing jobs.
            itemClickListener.onItemClick(v, getAdapterPosition());
        }
    }

    // implemented to respond to click events
    public interface HomeItemClickListener {
        void onItemClick(View view, int position);
    }
}

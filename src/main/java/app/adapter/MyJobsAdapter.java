/*
 * Binds the user's own job postings to clickable RecyclerView rows. Each row shows a title, a
 * status line, an expiry line, a fixed manage label, a rounded image and an optional special
 * badge. The flow matches the home list: rows are inflated in onCreateViewHolder, filled from jobs
 * in onBindViewHolder, and clicks pass through the view holder to itemClickListener. Unlike the
 * home list, this adapter has no append method, so callers change jobs directly and must notify
 * afterwards.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.rendaren.estekhdam.model.MyJobsDetailModel;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class MyJobsAdapter extends RecyclerView.Adapter<MyJobsAdapter.MyJobViewHolder> {
    /**
     * Uses this adapter's own nested HomeItemClickListener type, not the home list's. onClick
     * calls it without a null check, so it must be set before rows can be clicked.
     */
    public HomeItemClickListener itemClickListener;
    public final Context context;
    public ArrayList<MyJobsDetailModel> jobs;
    public final LayoutInflater inflater;
    /**
     * Resolved on first getValue and cached, so binds do not read resources again.
     */
    public final Lazy<Integer> specialColor;
    public final Lazy<Integer> imageRadius;

    public MyJobsAdapter(Context context) {
        this.context = context;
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
    public MyJobViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.my_jobs_recycler_row, parent, false);
        return new MyJobViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyJobViewHolder holder, int position) {
        MyJobsDetailModel myJobsDetailModel = jobs.get(position);
        holder.titleText.setText(myJobsDetailModel.getTitle());
        // The job id is stored as an Integer tag on the title view so a click handler can read it
        // back from the view.
        holder.titleText.setTag(Integer.valueOf(myJobsDetailModel.getId()));
        // The label prefix is joined directly to the value; a null status or expiry shows as the
        // text "null" after the prefix.
        holder.statusText.setText("وضعیت:" + myJobsDetailModel.getStatus_label());
        holder.expireText.setText("انقضاء:" + myJobsDetailModel.getExpire_at());
        // This row always shows the same fixed label, whatever the job holds.
        holder.appliesCountText.setText("مدیریت آگهی");

        // Shown only as the thumbnail while a remote image loads, in the else branch below.
        RequestBuilder<Drawable> placeholder = Glide.with(context)
                .load(R.drawable.default_image)
                .transform(new CenterCrop(), new RoundedCorners(getImageRadius()));

        // Unlike the home list, no tab type is checked here, so every job with special equal to 1
        // gets the badge and colour.
        if (myJobsDetailModel.getSpecial() == 1) {
            holder.specialText.setVisibility(View.VISIBLE);
            holder.titleText.setTextColor(specialColor.getValue());
        } else {
            // A recycled row must not keep an earlier special job's badge and colour.
            holder.specialText.setVisibility(View.GONE);
            holder.titleText.setTextColor(ContextCompat.getColor(context, R.color.textDark));
        }

        String image = myJobsDetailModel.getImage();
        RequestBuilder<Drawable> request;
        // An empty or null URL loads the bundled default image. Otherwise the URL is loaded at
        // 150x150 with the default as thumbnail, and both paths get the centre crop and rounded
        // corners.
        if (image == null || image.length() == 0) {
            request = Glide.with(context)
                    .load(Integer.valueOf(R.drawable.default_image))
                    .transform(new CenterCrop(), new RoundedCorners(getImageRadius()));
        } else {
            request = Glide.with(context)
                    .load(myJobsDetailModel.getImage())
                    .thumbnail(placeholder)
                    .override(150, 150)
                    .transform(new CenterCrop(), new RoundedCorners(getImageRadius()));
        }
        // into on a recycled ImageView cancels its earlier Glide request, so a row does not show
        // the image of the job it held before.
        request.into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return jobs.size();
    }

    public final int getImageRadius() {
        // Radius in whole pixels from the jobs_image_radius dimen.
        return imageRadius.getValue();
    }

    public final void setItemClickListener(HomeItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * stores and recycles views as they are scrolled off screen
     */
    public final class MyJobViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView titleText;
        public final TextView expireText;
        public final TextView statusText;
        public final ImageView imageView;
        public final TextView specialText;
        public final TextView appliesCountText;

        public MyJobViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.myJobsTitleText);
            expireText = (AppCompatTextView) itemView.findViewById(R.id.myJobsExpireText);
            statusText = (AppCompatTextView) itemView.findViewById(R.id.myJobsStatusText);
            imageView = (ImageView) itemView.findViewById(R.id.adImage);
            specialText = (TextView) itemView.findViewById(R.id.specialText);
            appliesCountText = (TextView) itemView.findViewById(R.id.appliesCountText);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition may be RecyclerView.NO_POSITION (-1) during pending adapter
            // changes, so the listener must check it before using it as an index into jobs.
            itemClickListener.onItemClick(v, getAdapterPosition());
        }
    }

    // implemented to respond to click events
    public interface HomeItemClickListener {
        void onItemClick(View view, int position);
    }
}

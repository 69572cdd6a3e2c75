/*
 * Supplies one slide for a BaseSliderView-based slider: it inflates the slide layout, loads the
 * slide's image with Glide and hands the image's clicks to a ViewClickListener built around this
 * slider view.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import app.ui.callbacks.ViewClickListener;
import com.bumptech.glide.Glide;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.rendaren.estekhdam.R;
import com.rendaren.estekhdam.model.SliderModel;

public final class HomeSliderView extends BaseSliderView {
    public final SliderModel slide;

    public HomeSliderView(Context context, SliderModel slide) {
        super(context);
        this.slide = slide;
    }

    @Override
    public View getView() {
        // Inflated with a null parent, so the root's layout parameters from the XML are not
        // applied here.
        View v = LayoutInflater.from(mContext).inflate(R.layout.fragment_home_slider, null);
        ImageView imageView = (ImageView) v.findViewById(R.id.slideImage);
        imageView.setOnClickListener(new ViewClickListener(this));

        // A null or failing image leaves the view to Glide's error handling.
        Glide.with(mContext)
                .load(slide.getImage())
                .into(imageView);
        return v;
    }
}

/*
 * Extends the Google Maps fragment so a caller hears when the map is touched. After the normal map
 * view is built, a transparent full-size layout is laid over it. That layout sees each touch
 * first, calls the fragment's touchListener on press and release, and then lets the event
 * continue, so the map still pans and zooms.
 */
package com.rendaren.estekhdam.customViews;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.SupportMapFragment;
import com.rendaren.estekhdam.R;

public final class CustomSupportMapFragment extends SupportMapFragment {

    /**
     * Read on every down and up event with no check, so it should be assigned before the map can
     * be touched.
     */
    public TouchListener touchListener;

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // The returned map view is cast to ViewGroup below so that the overlay can be added as its
        // child.
        View mapView = super.onCreateView(inflater, container, bundle);
        FragmentActivity activity = requireActivity();
        // The overlay is added last, so it draws above the map, MATCH_PARENT in both directions.
        FrameLayout frameLayout = new TouchInterceptLayout(activity);
        frameLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.transparent));
        ((ViewGroup) mapView).addView(frameLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return mapView;
    }

    public interface TouchListener {
        void onTouch();
    }

    // Transparent overlay that notifies the listener on touch down and up before normal dispatch.
    public final class TouchInterceptLayout extends FrameLayout {

        public TouchInterceptLayout(Context context) {
            super(context);
        }

        @Override // android.view.ViewGroup
        public boolean dispatchTouchEvent(MotionEvent event) {
            int action = event.getAction();
            // Move, cancel and secondary-pointer actions pass straight through with no callback.
            if (action != MotionEvent.ACTION_DOWN) {
                if (action != MotionEvent.ACTION_UP) {
                    return super.dispatchTouchEvent(event);
                }
                TouchListener touchListener = CustomSupportMapFragment.this.touchListener;
                touchListener.onTouch();
                return super.dispatchTouchEvent(event);
            }
            TouchListener touchListener2 = CustomSupportMapFragment.this.touchListener;
            touchListener2.onTouch();
            // The overlay has no child and a plain FrameLayout does not consume the event, so
            // super returns false and the touch passes on to the map below. One tap therefore
            // calls onTouch twice, once on DOWN and once on UP.
            return super.dispatchTouchEvent(event);
        }
    }
}

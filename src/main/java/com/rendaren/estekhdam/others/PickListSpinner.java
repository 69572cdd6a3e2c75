/*
 * Replaces the spinner's own dropdown with a PickListDialog. A subclass constructor calls
 * attachDialog with its dialog and the list it will refill, and that call also routes touches to
 * onTouch. When a finger lifts, an adapter is set and the dialog is not yet added, prepareDialog
 * refills the items and the dialog shows on the Activity found under context. setTitle and
 * setPositiveButton write straight onto the dialog that pickDialog returns, so they take effect at
 * its next show.
 */
package com.rendaren.estekhdam.others;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.rendaren.estekhdam.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Spinner that opens a PickListDialog on tap instead of its own dropdown. Subclasses refill the
 * dialog's items from baseAdapter before each show.
 */
@SuppressLint("AppCompatCustomView")
public abstract class PickListSpinner extends Spinner implements View.OnTouchListener {
    public Context context;
    /**
     * Kept beside the superclass adapter because prepareDialog reads its rows from it, and onTouch
     * opens nothing while it is null.
     */
    public SpinnerAdapter baseAdapter;

    public PickListSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    protected abstract PickListDialog pickDialog();

    /** Refills the dialog's items and passes on the search setting, just before it shows. */
    protected abstract void prepareDialog();

    /**
     * The list must be an ArrayList, or the cast throws ClassCastException; the dialog reads it
     * back under the "items" key.
     */
    protected final void attachDialog(PickListDialog dialog, List items) {
        Bundle bundle = new Bundle();
        // the same list is refilled before each show
        bundle.putSerializable("items", (ArrayList) items);
        dialog.setArguments(bundle);
        setOnTouchListener(this);
    }

    public void setTitle(String title) {
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        titleView.setGravity(Gravity.RIGHT);
        Typeface typeface = ResourcesCompat.getFont(context, R.font.sans);
        titleView.setTypeface(typeface);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
        float density = context.getResources().getDisplayMetrics().density;
        // Turns dp into pixels, rounded to the nearest: at density 2.0 the top is 12 * 2 + 0.5 =
        // 24.5, cut to 24 px, and the right is 16 * 2 + 0.5, cut to 32 px.
        titleView.setPadding(0, (int) (12.0F * density + 0.5F), (int) (density * 16.0F + 0.5F), 0);
        pickDialog().titleView = titleView;
    }

    public void setPositiveButton(String text) {
        pickDialog().positiveButtonText = text;
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        // Set before super.setAdapter so the field is already filled for any tap that follows.
        this.baseAdapter = adapter;
        super.setAdapter(adapter);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        PickListDialog dialog = pickDialog();
        // isAdded stops a second tap from showing the dialog again while it is up, and returning
        // true for every event keeps Spinner from opening its own dropdown.
        if (!dialog.isAdded() && event.getAction() == MotionEvent.ACTION_UP && baseAdapter != null) {
            prepareDialog();
            dialog.show(findActivity(context).getFragmentManager(), "TAG");
        }
        return true;
    }

    /**
     * Unwraps ContextWrapper layers until an Activity turns up, and returns null when the chain
     * holds none.
     */
    public final Activity findActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }
}

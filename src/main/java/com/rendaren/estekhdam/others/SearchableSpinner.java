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
 * Spinner that opens a SpinnerDialog on tap instead of its own dropdown; in filter mode the dialog
 * has a search box. The pick is selected here by its position in the spinner's adapter.
 */
@SuppressLint("AppCompatCustomView")
public class SearchableSpinner extends Spinner implements View.OnTouchListener, SpinnerDialog.SelectionListener {
    public SpinnerDialog searchDialog;
    public boolean isFilterMode;
    public Context context;
    public List<String> items;
    public SpinnerAdapter baseAdapter;

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        items = new ArrayList<>();
        searchDialog = new SpinnerDialog();
        Bundle bundle = new Bundle();
        // the same list is refilled before each show
        bundle.putSerializable("items", (ArrayList<String>) items);
        searchDialog.setArguments(bundle);
        searchDialog.listener = this;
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
        titleView.setPadding(0, (int) (12.0F * density + 0.5F), (int) (density * 16.0F + 0.5F), 0);
        searchDialog.titleView = titleView;
    }

    public void setPositiveButton(String text) {
        searchDialog.positiveButtonText = text;
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        this.baseAdapter = adapter;
        super.setAdapter(adapter);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!searchDialog.isAdded() && event.getAction() == MotionEvent.ACTION_UP && baseAdapter != null) {
            items.clear();
            for (int i = 0; i < baseAdapter.getCount(); i++) items.add(String.valueOf(baseAdapter.getItem(i)));
            searchDialog.isFilterMode = isFilterMode;
            searchDialog.show(findActivity(context).getFragmentManager(), "TAG");
        }
        return true;
    }

    @Override
    public void onDialogItemSelected(Object item, int position) {
        setSelection(position);
    }

    public final Activity findActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }
}

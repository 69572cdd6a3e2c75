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
 * City spinner that opens a CitySelectDialog on tap instead of its own dropdown. The adapter's first
 * row is the "choose" placeholder and is left out of the dialog (like SkillDialog's skipFirstItem),
 * so a pick at dialog position p is spinner position p + 1.
 */
@SuppressLint("AppCompatCustomView")
public class CitiesSpinner extends Spinner implements View.OnTouchListener, CitySelectDialog.CitySelectionListener {
    public CitySelectDialog dialog;
    public boolean enableSearch;
    public Context context;
    public List items;
    public SpinnerAdapter baseAdapter;

    public CitiesSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        items = new ArrayList();
        dialog = new CitySelectDialog();
        Bundle bundle = new Bundle();
        // the same list is refilled before each show
        bundle.putSerializable("items", (ArrayList) items);
        dialog.setArguments(bundle);
        dialog.selectionListener = this;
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
        dialog.titleView = titleView;
    }

    public void setPositiveButton(String text) {
        dialog.positiveButtonText = text;
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        this.baseAdapter = adapter;
        super.setAdapter(adapter);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!dialog.isAdded() && event.getAction() == MotionEvent.ACTION_UP && baseAdapter != null) {
            items.clear();
            for (int i = 1; i < baseAdapter.getCount(); i++) items.add(baseAdapter.getItem(i));
            dialog.enableSearch = enableSearch;
            dialog.show(findActivity(context).getFragmentManager(), "TAG");
        }
        return true;
    }

    @Override
    public void onCitySelected(String city, int position) {
        setSelection(position + 1);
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

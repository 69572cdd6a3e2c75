/*
 * Turns a Spinner into a trigger for a SkillDialog, following the same pattern as the category
 * spinner. A tap opens the dialog, the picked item is selected, and an optional hintText prompt is
 * shown through a one-item adapter. The real adapter is kept in baseAdapter and swapped back in on
 * the first pick. The items list goes to the dialog as an argument and is refilled from
 * baseAdapter before each show.
 */
package com.rendaren.estekhdam.others;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.rendaren.estekhdam.R;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("AppCompatCustomView")
public class AddSkillSpinner extends Spinner implements View.OnTouchListener, SkillDialog.SelectionListener {
    /**
     * No setter exists here; it stays false unless the public field is assigned, and when true it
     * shifts positions by one.
     */
    public boolean hasHeaderItem = false;
    public String prompt;

    public SkillDialog dialog;

    public ArrayAdapter baseAdapter;
    public Context context;
    public List items;
    /**
     * Lets exactly one setAdapter call through unchanged, then resets itself.
     */
    public boolean skipAdapterUpdate;
    public boolean userSelected;

    public AddSkillSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SpinnerStyleable);
        int N = a.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int attr = a.getIndex(i);
            switch (attr) {
                // prompt text shown until an item is picked
                case R.styleable.SpinnerStyleable_hintText:
                    prompt = a.getString(attr);
                    break;
            }
        }
        a.recycle();
        items = new ArrayList();
        dialog = new SkillDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("items", (ArrayList) items);
        dialog.setArguments(bundle);
        dialog.listener = this;
        this.setOnTouchListener(this);
        // Whatever adapter the superclass constructor set, possibly null; a null value blocks the
        // dialog from opening in onTouch.
        this.baseAdapter = (ArrayAdapter) this.getAdapter();
        if (!TextUtils.isEmpty(prompt)) {
            ArrayAdapter fakeAdapter = new ArrayAdapter(this.context, android.R.layout.simple_list_item_1, new String[]{prompt});
            // Keeps the prompt adapter from replacing baseAdapter in the overridden setAdapter.
            skipAdapterUpdate = true;
            this.setAdapter(fakeAdapter);
        }
    }


    public void setImageHidden(Boolean imageHidden) {
        dialog.imageHidden = imageHidden;
    }


    public void setOnSearchTextChangedListener(SkillDialog.SearchTextListener listener) {
        dialog.searchTextListener = listener;
    }


    public void setPositiveButton(String text) {
        dialog.positiveButtonText = text;
    }

    public void setTitle(String title) {
        dialog.titleView = new TextView(context);
        dialog.titleView.setText(title);
        dialog.titleView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        dialog.titleView.setGravity(Gravity.RIGHT);
        Typeface typeface = ResourcesCompat.getFont(context, R.font.sans);
        dialog.titleView.setTypeface(typeface);
        dialog.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
        float density = context.getResources().getDisplayMetrics().density;
        // At density 3.0: top 12*3+0.5=36.5 -> 36px, right 16*3+0.5=48.5 -> 48px.
        dialog.titleView.setPadding(0, (int) (12.0F * density + 0.5F), (int) (density * 16.0F + 0.5F), 0);
        dialog.title = title;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Opens the dialog only on finger-up, when it is not already added and a real adapter
        // exists. Every touch is consumed, so the stock dropdown never appears.
        if (!dialog.isAdded() && event.getAction() == MotionEvent.ACTION_UP && this.baseAdapter != null) {
            items.clear();
            for (int i = 0; i < this.baseAdapter.getCount(); i++) items.add(this.baseAdapter.getItem(i));
            dialog.show(findActivity(context).getFragmentManager(), "TAG");
        }
        return true;
    }

    @Override
    public void onDialogItemSelected(Object item, int pos) {
        // Maps the chosen item to a spinner position through its index in items.
        setSelection(hasHeaderItem ? this.items.indexOf(item) + 1 : this.items.indexOf(item));
        if (!this.userSelected) {
            // Flag first, so setAdapter installs baseAdapter instead of the prompt. The second
            // setSelection targets the newly installed real adapter.
            this.userSelected = true;
            this.setAdapter(baseAdapter);
            setSelection(hasHeaderItem ? this.items.indexOf(item) + 1 : this.items.indexOf(item));
        }
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        if (!skipAdapterUpdate) {
            // Stores the caller's adapter as the real one and shows the prompt adapter instead
            // until a pick happens.
            this.baseAdapter = (ArrayAdapter) adapter;
            if (!TextUtils.isEmpty(prompt) && !this.userSelected)
                adapter = new ArrayAdapter(this.context, android.R.layout.simple_list_item_1, new String[]{prompt});

        } else skipAdapterUpdate = false;
        super.setAdapter(adapter);
    }

    @Override
    public Object getSelectedItem() {
        // Null while only the prompt is displayed.
        return TextUtils.isEmpty(prompt) || userSelected ? super.getSelectedItem() : null;
    }

    @Override
    public int getSelectedItemPosition() {
        // -1 while only the prompt is displayed.
        return TextUtils.isEmpty(prompt) || userSelected ? super.getSelectedItemPosition() : -1;
    }

    /**
     * Walks down ContextWrapper base contexts until it finds an Activity, or returns null.
     */
    public final Activity findActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }


}

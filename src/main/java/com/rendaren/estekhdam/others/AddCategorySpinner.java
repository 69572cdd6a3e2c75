/*
 * Turns a Spinner into a trigger for a CategoryDialog. Tapping the spinner opens the dialog
 * instead of the usual dropdown, and the picked item is then selected in the spinner. When a
 * hintText prompt is set, the spinner shows a one-item prompt adapter while the real adapter is
 * kept in baseAdapter. The first pick swaps the real adapter back in. Until then, getSelectedItem
 * and getSelectedItemPosition report no selection. The items list is handed to the dialog through
 * its arguments and is refilled from baseAdapter on each open, so it must match that adapter's
 * order.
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
public class AddCategorySpinner extends Spinner implements View.OnTouchListener, CategoryDialog.SelectionListener {
    /**
     * When true, spinner positions are one ahead of indexes in items, as if a header row sat at
     * position 0.
     */
    public boolean hasHeaderItem = false;
    public String prompt;

    public CategoryDialog dialog;

    public ArrayAdapter baseAdapter;
    public Context context;
    public List items;
    /**
     * One-shot flag: the next setAdapter call passes its adapter straight through without touching
     * baseAdapter, then the flag clears.
     */
    public boolean skipAdapterUpdate;
    /**
     * Stays false until the first dialog pick and is never reset; while false and a prompt exists,
     * the prompt adapter stays on screen.
     */
    public boolean userSelected;

    public AddCategorySpinner(Context context, AttributeSet attrs) {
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
        dialog = new CategoryDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("items", (ArrayList) items);
        dialog.setArguments(bundle);
        dialog.listener = this;
        this.setOnTouchListener(this);
        // Captures any adapter the Spinner constructor already installed, which may be null;
        // onTouch does nothing while this is null.
        this.baseAdapter = (ArrayAdapter) this.getAdapter();
        if (!TextUtils.isEmpty(prompt)) {
            ArrayAdapter fakeAdapter = new ArrayAdapter(this.context, android.R.layout.simple_list_item_1, new String[]{prompt});
            // Without the skip flag, the overridden setAdapter would store this prompt adapter as
            // baseAdapter and lose the real one.
            skipAdapterUpdate = true;
            this.setAdapter(fakeAdapter);
        }

    }

    /**
     * Sets the flag on both this spinner and the dialog, keeping them in step.
     */
    public void setHasHeaderItem(Boolean hasHeaderItem) {
        this.hasHeaderItem = hasHeaderItem;
        dialog.hasHeaderItem = hasHeaderItem;
    }

    public void setImageHidden(Boolean imageHidden) {
        dialog.imageHidden = imageHidden;
    }


    public void setOnSearchTextChangedListener(CategoryDialog.SearchTextListener listener) {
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
        // Converts dp to px rounding to nearest: at density 2.0, top is 12*2+0.5=24.5 -> 24px and
        // right is 16*2+0.5=32.5 -> 32px.
        dialog.titleView.setPadding(0, (int) (12.0F * density + 0.5F), (int) (density * 16.0F + 0.5F), 0);
        dialog.title = title;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Acts only on ACTION_UP, when the dialog is not already shown and a real adapter exists.
        // Returning true in every case consumes all touches, so the built-in dropdown never opens.
        if (!dialog.isAdded() && event.getAction() == MotionEvent.ACTION_UP && this.baseAdapter != null) {
            items.clear();
            for (int i = 0; i < this.baseAdapter.getCount(); i++) items.add(this.baseAdapter.getItem(i));
            dialog.show(findActivity(context).getFragmentManager(), "TAG");
        }
        return true;
    }

    @Override
    public void onDialogItemSelected(Object item, int pos) {
        // Position is the item's index in items, plus one with a header: index 2 becomes position
        // 3. The pos argument is not used.
        setSelection(hasHeaderItem ? this.items.indexOf(item) + 1 : this.items.indexOf(item));
        if (!this.userSelected) {
            // userSelected must be set before setAdapter, or the override would swap the prompt
            // adapter back in. The selection is then repeated, because the first call applied to
            // the one-item prompt adapter.
            this.userSelected = true;
            this.setAdapter(baseAdapter);
            setSelection(hasHeaderItem ? this.items.indexOf(item) + 1 : this.items.indexOf(item));
        }
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        // A normal call records the given adapter as baseAdapter. While a prompt exists and
        // nothing is picked yet, it shows the prompt adapter in its place.
        if (!skipAdapterUpdate) {
            this.baseAdapter = (ArrayAdapter) adapter;
            if (!TextUtils.isEmpty(prompt) && !this.userSelected)
                adapter = new ArrayAdapter(this.context, android.R.layout.simple_list_item_1, new String[]{prompt});

        } else skipAdapterUpdate = false;
        super.setAdapter(adapter);
    }

    @Override
    public Object getSelectedItem() {
        // Returns null while the prompt is showing, so callers cannot mistake the prompt for a
        // real item.
        return TextUtils.isEmpty(prompt) || userSelected ? super.getSelectedItem() : null;
    }

    @Override
    public int getSelectedItemPosition() {
        // Returns -1 in the same prompt-showing case.
        return TextUtils.isEmpty(prompt) || userSelected ? super.getSelectedItemPosition() : -1;
    }

    /**
     * Unwraps nested ContextWrappers recursively until it reaches an Activity; returns null if the
     * chain ends without one.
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

package com.rendaren.estekhdam.others;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * City spinner that opens a CitySelectDialog on tap instead of its own dropdown. The adapter's first
 * row is the "choose" placeholder and is left out of the dialog (like SkillDialog's skipFirstItem),
 * so a pick at dialog position p is spinner position p + 1.
 */
@SuppressLint("AppCompatCustomView")
public class CitiesSpinner extends PickListSpinner implements CitySelectDialog.CitySelectionListener {
    public CitySelectDialog dialog;
    public boolean enableSearch;
    public List items;

    public CitiesSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        items = new ArrayList();
        dialog = new CitySelectDialog();
        attachDialog(dialog, items);
        dialog.selectionListener = this;
    }

    @Override
    protected PickListDialog pickDialog() {
        return dialog;
    }

    @Override
    protected void prepareDialog() {
        items.clear();
        for (int i = 1; i < baseAdapter.getCount(); i++) items.add(baseAdapter.getItem(i));
        dialog.enableSearch = enableSearch;
    }

    @Override
    public void onCitySelected(String city, int position) {
        setSelection(position + 1);
    }
}

/*
 * ArrayAdapter whose first row, position 0, is shown but cannot be selected, while every later row
 * stays enabled.
 */
package app.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public final class HeaderDisabledAdapter extends ArrayAdapter<Object> {

    public HeaderDisabledAdapter(Context context, int resource, List<String> objects) {
        // The double cast only changes the list's declared element type for the superclass.
        super(context, resource, (List<Object>) (List) objects);
    }

    @Override
    public boolean isEnabled(int position) {
        if (position == 0)
            return false;
        else
            return true;
    }
}

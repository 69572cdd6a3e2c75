/*
 * Fills a spinner from a list of skill names and styles the first drop-down entry as a header,
 * with dark 16sp text on the accent colour. The SkillModel list is kept alongside the displayed
 * names.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.rendaren.estekhdam.R;
import com.rendaren.estekhdam.model.SkillModel;

import java.util.List;

public final class SkillSpinnerAdapter extends ArrayAdapter<CharSequence> {
    public final List<SkillModel> skills;

    @SuppressWarnings("unchecked")
    public SkillSpinnerAdapter(Context context, int resource, List<SkillModel> skills, List<String> skillsFilter) {
        // The double cast compiles through type erasure; the elements stay Strings, which are
        // CharSequences, so the adapter reads them as text.
        super(context, resource, (List<CharSequence>) (List<?>) skillsFilter);
        this.skills = skills;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);
        // The resource layout must contain spinnerTextView, or skillText is null and the styling
        // calls below throw.
        TextView skillText = (TextView) view.findViewById(R.id.spinnerTextView);

        if (position == 0) {
            skillText.setTextColor(ContextCompat.getColor(getContext(), R.color.textDark));
            skillText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            skillText.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        } else {
            // Other rows are built again with a null convertView, so they do not inherit the
            // header styling from a recycled first-row view.
            view = super.getDropDownView(position, null, parent);
        }
        return view;
    }
}

/*
 * Supplies a list of strings marked "-state" or "-city" to a spinner-style view, with a text
 * filter. The base ArrayAdapter keeps the full list, while getItem, getCount, isEnabled and
 * getView all read filteredCities, which filter replaces. State entries are disabled and drawn as
 * colored, centered headers. City entries show their text without the marker.
 */
package app.adapter

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.rendaren.estekhdam.R
import java.util.regex.Pattern

internal class CityArrayAdapter(
    context: Context,
    resource: Int,
    @JvmField val cities: List<String>,
    private val plainStyle: Boolean
): ArrayAdapter<String>(context, resource, cities){

    /**
     * Starts as the full list. Positions passed in by the view index into this list, not into
     * cities.
     */
    var filteredCities: List<String> = cities

    override fun isEnabled(position: Int): Boolean {
        return !(filteredCities[position].contains("-state"))
    }

    /**
     * Keeps only entries that contain text literally and also contain "-city", so states drop out.
     * For example, "ab" keeps "ab-city" and drops "ab-state". Empty text brings back the full
     * list, headers included.
     */
    fun filter(text: String){
        val matchingCities: MutableList<String> = mutableListOf()

        cities.forEach {
            // The typed text matches as plain characters, so "(" or "[" need no escaping.
            var found = Pattern.compile(text, Pattern.LITERAL).matcher(it).find()
            found = if(found && Pattern.compile("-city").matcher(it).find())
                true
            else false

            if(found)
                matchingCities.add(it)
        }

        filteredCities = matchingCities
        if(text.isEmpty())
            filteredCities = cities

        notifyDataSetChanged()
    }

    override fun getItem(position: Int): String {
        return filteredCities[position]
    }

    override fun getCount(): Int {
        return filteredCities.size
    }

    /**
     * Throws ClassCastException if context is not an AppCompatActivity. The marker is stripped
     * only for display, while getItem still returns the marked string.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflater = (context as AppCompatActivity).layoutInflater
        val v: View = inflater.inflate(R.layout.spinner_item_city, null, true)

        val city = filteredCities[position]
        // State entries act as centered, highlighted headers
        if(city.contains("-state".toRegex())){
            v.findViewById<TextView>(R.id.spinnerItemCityText).text = city.replace("-state", "")
            (v as LinearLayout).gravity = Gravity.CENTER

            val textColor = ContextCompat.getColor(context, R.color.textLight)
            v.findViewById<TextView>(R.id.spinnerItemCityText).setTextColor(textColor)

            val color = ContextCompat.getColor(context, R.color.colorPrimary);
            v.setBackgroundColor(color);
        }
        else{
            v.findViewById<TextView>(R.id.spinnerItemCityText).text = city.replace("-city", "")
        }

        // Applies to headers and cities alike: it centers the row and sets the sans font at 18sp.
        if(!plainStyle) {
            (v as LinearLayout).gravity = Gravity.CENTER
            val font = ResourcesCompat.getFont(context, R.font.sans)
            v.findViewById<TextView>(R.id.spinnerItemCityText).typeface = font
            v.findViewById<TextView>(R.id.spinnerItemCityText).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18F)
        }

        return v
    }

}

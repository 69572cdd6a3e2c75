package app.preferences

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.net.Uri
import android.os.Binder
import android.util.Base64
import android.view.View
import e4.CallableValue
import e4.JsArray
import e4.JsError
import e4.JsFunction
import e4.JsNumber
import e4.JsString
import e4.JsValue
import androidx.core.graphics.ColorUtils
import androidx.appcompat.app.AppCompatActivity
import java.net.URLEncoder
import com.rendaren.estekhdam.activities.WebViewShowActivity
import java.nio.charset.StandardCharsets
import com.google.android.material.resources.MaterialAttributes
import t.Interpreter
import u3.ArgumentChecks

object SettingsHelper {
    fun resolveViewAttr(view: View, attrId: Int): Int {
        return MaterialAttributes.resolveOrThrow(view.context, attrId, view.javaClass.canonicalName)
    }

    fun resolveThemeData(context: Context, resId: Int, defaultValue: Int) =
        MaterialAttributes.resolve(context, resId)?.data ?: defaultValue

    fun blendColor(source: Int, dest: Int, fraction: Float): Int {
        val fixedFraction = Math.round(Color.alpha(dest) * fraction)
        return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(dest, fixedFraction), source)
    }
    @JvmStatic fun setActiveStore(context: Context, store: String) {
        val sharedPref = context.getSharedPreferences("mySharedPref", Context.MODE_PRIVATE)
        with(sharedPref.edit()) {
            putString("active_store", store)
            apply()
        }
    }
    fun getActiveStore(context: Context): String {
        val sharedPref = context.getSharedPreferences("mySharedPref", Context.MODE_PRIVATE)
        return sharedPref.edit().run {
            val store = sharedPref.getString("active_store", "google").toString()
            store
        }
    }
    @JvmStatic fun openAutoLoginUrl(url: String, context: Context) {
        val sharedPref = context.getSharedPreferences("mySharedPref", Context.MODE_PRIVATE)
        val id = sharedPref.edit().run {
            val empId = sharedPref.getInt("user_id", -1)
            empId.toString()
        }

        val body = id.reversed() + "SALT_PLACEHOLDER"
        val encodedString: String = URLEncoder.encode(Base64.encodeToString(body.toByteArray(), Base64.NO_WRAP), "UTF-8")
        val urlSeparator = if (url.indexOf("?") > 0) "&" else "?"
        val urlParams = "utm_source=app&utm_medium=link&utm_campaign=app_link"
        val redirect = url + urlSeparator + urlParams
        val loginUrl = "https://service.example/api/app/auto/login/site"
        val encodedUrl = URLEncoder.encode(redirect, StandardCharsets.UTF_8.displayName());
        val uri = Uri.parse("$loginUrl?url=$encodedUrl&ud=$encodedString")
        // the app's own web page adds the stored token as the Authorization header
        val intent = Intent(context, WebViewShowActivity::class.java).putExtra("url", uri.toString()).putExtra("auth", true)
        context.startActivity(intent)

    }

    @JvmStatic fun isEmployer(activity: AppCompatActivity): Boolean {
        val sharedPref = activity.getSharedPreferences("mySharedPref", Context.MODE_PRIVATE)
        return sharedPref.edit().run {
            val isEmployer = sharedPref.getInt("employer", -1) == 1
            isEmployer
        }
    }
    @JvmStatic fun setEmployer(activity: AppCompatActivity, isEmployer: Int) {
        val sharedPref = activity.getSharedPreferences("mySharedPref", Context.MODE_PRIVATE)
        val editor: SharedPreferences.Editor = sharedPref.edit()
        editor.putInt("employer", isEmployer)
        editor.apply()
    }
    @JvmStatic fun openUrl(url: String, context: Context) {
        context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
    fun checkArgument(b: Boolean, message: Any?): Unit {
        if (!b) {
            throw IllegalArgumentException(message.toString())
        }
    }

    fun checkNonNegative(value: Int): Int {
        if (value < 0) {
            throw IllegalArgumentException()
        }
        return value
    }

    fun checkNonNegativeWithMessage(value: Int, message: String?): Int {
        if (value < 0) {
            throw IllegalArgumentException(message)
        }
        return value
    }

    fun <T : Any> checkNotNull(reference: T?, errorMessage: Any?): T {
        return reference ?: throw NullPointerException(errorMessage.toString())
    }

    fun checkState(b: Boolean, message: String?): Unit {
        if (!b) {
            throw IllegalStateException(message)
        }
    }

    /**
     * Returns whether the value equals 1.
     */
    fun isOne(value: Int) = value == 1

    /**
     * Interleaves the characters of textA and textB. textA must be as long as textB or one
     * character longer.
     */
    fun interleave(textA: String, textB: String): String {

        // assert the textA length is either equal to or 1 greater than textB
        val lengthDiff = textA.length - textB.length
        if (lengthDiff < 0 || lengthDiff > 1) {
            throw IllegalArgumentException("Invalid input received")
        }

        val result = StringBuilder(textA.length + textB.length)
        for (i in textA.indices) {
            result.append(textA[i])

            // only add a character if the other string still has remaining characters unused
            if (textB.length > i) {
                result.append(textB[i])
            }
        }

        return result.toString()
    }

    fun escapeJsString(string: JsString): String {

        val builder = StringBuilder(string.length())
        for (i in 0 until string.length()) {
            val charCode = string.codePointAt(i)
            when (charCode) {
                '"'.toInt() -> builder.append('\\').append('"')
                '\''.toInt() -> builder.append('\\').append('\'')
                '\\'.toInt() -> builder.append('\\').append('\\')
                '\b'.toInt() -> builder.append('\\').append('b')
                '\u000C'.toInt() -> builder.append('\\').append('f')
                '\n'.toInt() -> builder.append('\\').append('n')
                '\r'.toInt() -> builder.append('\\').append('r')
                '\t'.toInt() -> builder.append('\\').append('t')
                '\u0007'.toInt() -> builder.append('\\').append('a')
                '\u000B'.toInt() -> builder.append('\\').append('v')
                else -> {
                    // non-printable values are written as three-digit octal escapes, those above 0xff as \u escapes
                    if (charCode > 0xff) {
                        builder.append(String.format("\\u%04x", charCode))
                    } else if (charCode < 0x20 || charCode > 0x7e) {
                        builder.append('\\')
                            .append((48 + (charCode.ushr(6) and 3)).toChar())
                            .append((48 + (charCode.ushr(3) and 7)).toChar())
                            .append((48 + (charCode and 7)).toChar())
                    } else {
                        builder.append(charCode.toChar())
                    }
                }
            }
        }

        return builder.toString()
    }

    /**
     * Builds a new array from the entries of the input array, keyed by index, holding the callback
     * results.
     */
    fun filterArray(
        array: JsArray,
        interp: Interpreter,
        callbackArg: JsFunction,
        mapToValue: Boolean?,
        filterOnValue: Boolean?
    ): JsArray {

        // create the filtered array
        val filteredArray = JsArray()

        // loop over the index and value props in the input array
        for (index in array.keys()) {
            if (array.has(index)) {

                // call the callback function for each item in the list
                val callbackResult = callbackArg.call(
                    interp,
                    listOf(array.get(index), JsNumber(index.toDouble()), array)
                )

                // stop early when the callback result equals mapToValue
                if (callbackResult.value() == mapToValue) {
                    return filteredArray
                }

                // check to see if the results should be filtered
                if (filterOnValue != null && callbackResult.value() != filterOnValue) {
                    continue
                }

                // add the result to the output array
                filteredArray.put(index, callbackResult)
            }
        }

        return filteredArray
    }

    /**
     * Reduces the array with the callback, walking from the first element when leftToRight is
     * true and from the last element otherwise.
     */
    fun reduceArray(
        array: JsArray,
        interp: Interpreter,
        args: List<JsValue>,
        leftToRight: Boolean
    ): JsValue {

        ArgumentChecks.checkMinimumArgs("reduce", 1, args)
        ArgumentChecks.checkMaximumArgs("reduce", 2, args)

        // evaluate the first argument as the callback function
        val callbackArg = interp.resolve(args[0])
        if (callbackArg !is JsFunction) {
            throw IllegalArgumentException("Callback should be a method")
        }

        // check to see if an initial value was passed
        var previousValue: JsValue? = null
        if (args.size == 2) {
            previousValue = interp.resolve(args[1])
            if (previousValue is JsError) {
                throw IllegalArgumentException("Failed to parse initial value")
            }
        } else if (array.length() == 0) {
            throw IllegalStateException("Empty array with no initial value error")
        }

        val length = array.length()
        val startIndex = if (leftToRight) 0 else length - 1
        val endIndex = if (leftToRight) length - 1 else 0
        val step = if (leftToRight) 1 else -1

        // when no initial value is provided the first index is set to the previous result
        var index = startIndex
        if (previousValue == null) {
            previousValue = array.get(index)
            index += step
        }

        // loop over the elements in the array
        while ((endIndex - index) * step >= 0) {
            if (array.has(index)) { // ensure the index is present in the sparse array

                // call the callback function with the results
                previousValue = callbackArg.call(
                    interp,
                    listOf(previousValue, array.get(index), JsNumber(index.toDouble()), array)
                )
                // throw an exception if the reduce callback fails
                if (previousValue is JsError) {
                    throw IllegalStateException("Reduce operation failed")
                }
            }
            index += step
        }

        return previousValue!!
    }

    // run a block of code with cleared identity if a security exception is encountered
    fun callWithClearedIdentity(callable: CallableValue): Any? =
        try {
            callable.call()
        } catch (e: SecurityException) {
            val ident = Binder.clearCallingIdentity()
            try {
                callable.call()
            } finally {
                Binder.restoreCallingIdentity(ident)
            }
        }
}

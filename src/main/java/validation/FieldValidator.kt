package validation

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.google.android.gms.tasks.Task
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import java.util.concurrent.ScheduledFuture
import java.util.regex.Pattern

/**
 * Each constructor fits one role. The first suits the check chain, the second suits onComplete, the
 * third suits transcode; other calls fail their casts.
 */
@Suppress("UNCHECKED_CAST")
class FieldValidator : ResourceTranscoder<Drawable, ByteArray>, com.google.android.gms.tasks.OnCompleteListener<Any?> {
    public override fun transcode(
        resource: Resource<Drawable>,
        options: Options
    ): Resource<ByteArray>? {
        val drawable = resource.get()
        // A BitmapDrawable goes to the bitmap transcoder; drawables that are neither it nor a GifDrawable
        // give null.
        return if (drawable is BitmapDrawable) {
            (view as ResourceTranscoder<Bitmap, ByteArray>).transcode(
                com.bumptech.glide.load.resource.bitmap.BitmapResource.obtain(
                    drawable.getBitmap(),
                    first as com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
                )!!, options
            )
        } else if (drawable is com.bumptech.glide.load.resource.gif.GifDrawable) {
            (last as ResourceTranscoder<Drawable, ByteArray>).transcode(resource, options)
        } else {
            null
        }
    }

    /**
     * The EditText is read, and the TextView shows the first error; errors collects messages in
     * call order.
     */
    constructor(input: EditText, view: TextView) {
        this.input = input
        this.view = view
        errors = ArrayList<String>()
    }
    constructor(manager: k3.RequestManager?, key: String?, future: ScheduledFuture<*>?) : super() {
        first = manager
        view = key
        last = future; errors = ArrayList<String>()
    }

    constructor(   pool: com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool?,
                   bitmapTranscoder: ResourceTranscoder<*, *>?,
                   drawableTranscoder: ResourceTranscoder<*, *>?
    ) : super() {
        this.first = pool
        this.view = bitmapTranscoder
        this.last = drawableTranscoder; errors = ArrayList<String>()
    }

    // The fields hold different objects depending on the constructor used; the second and third
    // keep their first and last objects in first and last.
    lateinit var input: EditText
    @JvmField
    var view: Any?
    @JvmField
    val errors: ArrayList<String>
    private var first: Any? = null
    private var last: Any? = null

    public override fun onComplete(task: Task<Any?>) {
        val manager = first as k3.RequestManager
        val key = view as String
        val future = last as ScheduledFuture<*>
        // The key is removed under manager.pendingResponses's lock, then the future is cancelled without
        // interrupting a running task.
        synchronized(manager.pendingResponses) { manager.pendingResponses.remove(key) }
        future.cancel(false)
    }

    fun required(name: String?): FieldValidator {
        val text: CharSequence? = input.text
        // Whitespace-only text counts as filled.
        if (text.isNullOrEmpty()){
            errors.add("\u0644\u0637\u0641\u0627 " + name + " \u0631\u0627 \u0648\u0627\u0631\u062f \u0646\u0645\u0627\u06cc\u06cc\u062f")
        }

        return this
    }

    fun maxLength(
        length: Int,
        name: String?
    ): FieldValidator {
        // Strictly greater, so text of exactly length passes.
        if (input.text.length > length)
            errors.add(" " + name + " \u0646\u0628\u0627\u06cc\u062f \u0628\u06cc\u0634\u062a\u0631 \u0627\u0632 " + length + " \u06a9\u0627\u0631\u0627\u06a9\u062a\u0631 \u0628\u0627\u0634\u062f")
        return this
    }

    fun minLength(
        length: Int,
        name: String?
    ): FieldValidator {
        // Strictly less, so text of exactly length passes.
        if (input.text.length < length)
            errors.add(" " + name + " \u0646\u0628\u0627\u06cc\u062f \u06a9\u0645\u062a\u0631 \u0627\u0632 " + length + " \u06a9\u0627\u0631\u0627\u06a9\u062a\u0631 \u0628\u0627\u0634\u062f")
        return this
    }

    fun validateMobile(title: String?): FieldValidator {
        // One or more leading zeros, then 9 and nine more digits
        val pattern = Pattern.compile("^[0]+[9]\\d{9}$")
        val text = input.text
        // "09123456789" and "009123456789" match; "9123456789" fails with no leading zero.
        if (!pattern.matcher(text).matches()) {
            errors.add(title + " \u0648\u0627\u0631\u062f \u0634\u062f\u0647 \u0635\u062d\u06cc\u062d \u0646\u0645\u06cc \u0628\u0627\u0634\u062f")
        }
        return this
    }

    /**
     * Returns true and hides the view when no error was added; otherwise shows only the first
     * message.
     */
    fun displayErrors(): Boolean {
        if (errors.size == 0) {
            (view as TextView).setText("")
            (view as TextView).setVisibility(View.GONE)
            return true
        }
        (view as TextView).setText(errors[0])
        (view as TextView).setVisibility(View.VISIBLE)
        return false
    }

}

// Stand-in: an internal type of Google's measurement SDK, which no served package offers; only the members the bundled copy in src/main/java calls.
package e4

/** A value of the measurement script interpreter. */
interface JsValue {
    fun value(): Any?
}

class JsString(private val string: String) : JsValue {
    fun length(): Int = string.length

    fun codePointAt(index: Int): Int = string.codePointAt(index)

    override fun value(): Any? = string
}

class JsNumber(private val number: Double) : JsValue {
    override fun value(): Any? = number
}

class JsError(private val message: String) : JsValue {
    override fun value(): Any? = message
}

/** A sparse array: entries by index, its length one past the highest index. */
class JsArray : JsValue {
    private val entries = sortedMapOf<Int, JsValue>()

    fun keys(): List<Int> = entries.keys.toList()

    fun has(index: Int): Boolean = entries.containsKey(index)

    fun get(index: Int): JsValue = entries.getValue(index)

    fun put(index: Int, value: JsValue) {
        entries[index] = value
    }

    fun length(): Int = if (entries.isEmpty()) 0 else entries.lastKey() + 1

    override fun value(): Any? = this
}

interface JsFunction : JsValue {
    fun call(interp: t.Interpreter, args: List<JsValue?>): JsValue
}

fun interface CallableValue {
    fun call(): Any?
}

// Stand-in: an internal type of Google's measurement SDK, which no served package offers; only the members the bundled copy in src/main/java calls.
package t

import e4.JsValue

/** Evaluates script values. */
interface Interpreter {
    fun resolve(value: JsValue): JsValue
}

package t

import e4.JsValue

/** Evaluates script values. */
interface Interpreter {
    fun resolve(value: JsValue): JsValue
}

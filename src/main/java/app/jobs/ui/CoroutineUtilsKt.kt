// Internal kotlinx.coroutines members are used below, so their visibility checks are suppressed.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.jobs.ui

import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.CompletedWithCancellation
import kotlinx.coroutines.DispatchedTask
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import java.io.Closeable
import java.util.Collections
import kotlin.coroutines.Continuation

/**
 * With a null cause, an exception from close() propagates. Otherwise it is added to cause as a
 * suppressed exception and swallowed, so cause stays the primary error.
 */
fun Closeable.closeFinally(cause: Throwable?): Unit = when {
    cause == null -> close()
    else ->
        try {
            close()
        } catch (closeException: Throwable) {
            cause.addSuppressed(closeException)
        }
}

const val RESUMED = 1

/**
 * True only for RESUMED (1) and 2; every other Int gives false.
 */
fun Int.isCompletedState(): Boolean = this == RESUMED || this == 2

fun <T> lazy(initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)

fun <T> singletonListOf(element: T): List<T> = Collections.singletonList(element)

/**
 * Size 0 or 1 gives an immutable list: [a] becomes singletonList(a), which no longer follows later
 * changes to the source. Lists of two or more are returned as the same instance, not copied.
 */
fun <T> List<T>.toCompactList(): List<T> = when(size) {
    0 -> emptyList()
    1 -> singletonListOf(this[0])
    else -> this
}

/**
 * clear() runs before addAll, so passing the list itself as collection leaves it empty.
 */
fun <T> replaceAll(list: ArrayList<T>, collection: Collection<T>): Unit = with(list) {
    clear()
    addAll(collection)
}

// Resumes the continuation with the task's result; when undispatched, the thread context is set around the call.
internal fun <T> DispatchedTask<T>.resumeWith(
    continuation: Continuation<T>,
    useMode :Boolean
) {
    // takeState() is read once. A non-null exceptional result becomes Result.failure; otherwise
    // getSuccessfulResult supplies the success value.
    val state = takeState()
    val exception = getExceptionalResult(state)
    val result: Result<T> = if (exception != null) Result.failure(exception) else Result.success(getSuccessfulResult(state))
    // With useMode, the cast throws unless the continuation is a DispatchedContinuation. Its inner
    // continuation is resumed directly, and finally restores the thread context even if resumeWith
    // throws.
    if (useMode){
        val continuationStateUndispatched  = continuation as DispatchedContinuation<T>
        val context = continuationStateUndispatched.context
        val oldValue = updateThreadContext(context, continuationStateUndispatched.countOrElement)
        try {
            continuationStateUndispatched.continuation.resumeWith(result)
        }finally {
            restoreThreadContext(context,oldValue)
        }
    }else {
        continuation.resumeWith(result)
    }
}

fun throwIndexOverflow(): Nothing = throw ArithmeticException("Index overflow has happened.")

/**
 * On success without a handler the bare value is the state, and on failure the handler is dropped.
 */
fun <T> Result<T>.toState(onCancellation: ((cause: Throwable) -> Unit)?): Any? = fold(
    onSuccess = { if (onCancellation != null) CompletedWithCancellation(it, onCancellation) else it },
    onFailure = { CompletedExceptionally(it) }
)

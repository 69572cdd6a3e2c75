// Stand-in: an internal type of kotlinx.coroutines that version 1.10 no longer has, which no served package offers; only the members the bundled copy in src/main/java calls.
package kotlinx.coroutines

/**
 * A result paired with the handler to run if it is cancelled. kotlinx.coroutines 1.9 dropped
 * this internal class; app.jobs.ui.toState still builds it.
 */
internal class CompletedWithCancellation(
    @JvmField val result: Any?,
    @JvmField val onCancellation: (cause: Throwable) -> Unit
)

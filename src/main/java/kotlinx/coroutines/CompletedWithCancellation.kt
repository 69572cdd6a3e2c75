package kotlinx.coroutines

/**
 * A result paired with the handler to run if it is cancelled. kotlinx.coroutines 1.8 dropped
 * this internal class; app.jobs.ui.toState still builds it.
 */
internal class CompletedWithCancellation(
    @JvmField val result: Any?,
    @JvmField val onCancellation: (cause: Throwable) -> Unit
)

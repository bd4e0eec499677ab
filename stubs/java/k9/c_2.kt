// Stand-in for the Kotlin stdlib's ContinuationImpl (internal to the stdlib): a state-machine
// continuation that carries a context and can be wrapped by that context's interceptor.
package k9

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

abstract class c_2(
    completion: Continuation<Any?>?,
    private val contextOrNull: CoroutineContext?
) : a_2(completion) {
    override val context: CoroutineContext
        get() = contextOrNull!!

    private var intercepted: Continuation<Any?>? = null

    /** This continuation as wrapped by the context's interceptor (made once), or itself without one. */
    fun intercepted(): Continuation<Any?> =
        intercepted ?: (context[ContinuationInterceptor]?.interceptContinuation(this) ?: this)
            .also { intercepted = it }

    override fun releaseIntercepted() {
        val wrapped = intercepted
        if (wrapped != null && wrapped !== this) {
            context[ContinuationInterceptor]!!.releaseInterceptedContinuation(wrapped)
        }
        intercepted = null
    }
}

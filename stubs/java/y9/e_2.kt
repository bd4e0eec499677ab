// Stand-in for kotlinx.coroutines' startCoroutineCancellable tail (internal to the library): resumes
// a continuation with a value through kotlinx's public resumeCancellableWith.
package y9

import kotlin.coroutines.Continuation
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

object e_2 {
    /** Resumes [continuation] with [value]; if its job is cancelled first, with that cancellation. */
    @OptIn(InternalCoroutinesApi::class)
    @JvmStatic
    fun <T> a(continuation: Continuation<T>, value: T, onCancellation: ((Throwable) -> Unit)?) =
        continuation.resumeCancellableWith(Result.success(value), onCancellation)
}

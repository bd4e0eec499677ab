// Stand-in for kotlinx.coroutines' LazyStandaloneCoroutine (private to the library): a c1_2 that
// keeps its block and runs it only when it is started (start(), join(), ...).
package w9

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

class w0_2(parentContext: CoroutineContext, block: (CoroutineScope, Continuation<Unit>) -> Any?) :
    c1_2(parentContext, false) {
    @Suppress("UNCHECKED_CAST")
    private val continuation =
        (block as suspend CoroutineScope.() -> Unit).createCoroutineUnintercepted(this, this)

    @OptIn(InternalCoroutinesApi::class)
    override fun onStart() {
        continuation.intercepted().resumeCancellableWith(Result.success(Unit))
    }
}

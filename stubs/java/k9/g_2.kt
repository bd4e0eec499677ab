// Stand-in for the Kotlin stdlib's RestrictedContinuationImpl (internal to the stdlib): a
// state-machine continuation whose context is always EmptyCoroutineContext.
package k9

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

abstract class g_2(completion: Continuation<Any?>?) : a_2(completion) {
    init {
        if (completion != null) {
            require(completion.context === EmptyCoroutineContext) {
                "Coroutines with restricted suspension must have EmptyCoroutineContext"
            }
        }
    }

    override val context: CoroutineContext
        get() = EmptyCoroutineContext
}

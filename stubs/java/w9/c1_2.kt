// Stand-in for kotlinx.coroutines' StandaloneCoroutine (private to the library): the coroutine that
// launch makes, a Job that completes when its block does and reports a failure it is not asked for.
package w9

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.handleCoroutineException

@OptIn(InternalCoroutinesApi::class)
open class c1_2(parentContext: CoroutineContext, active: Boolean) :
    AbstractCoroutine<Unit>(parentContext, false, active) {
    /** The context it was made with, without itself. */
    val c: CoroutineContext = parentContext

    /** Makes it a child of [parent], if any. */
    fun s(parent: Job?) = initParentJob(parent)

    /** Completes it with a raw result: a value, or a g9.f_2.a_2 failure. */
    @JvmName("resumeWithRaw")
    fun resumeWith(result: Any?) =
        resumeWith(if (result is g9.f_2.a_2) Result.failure(result.a) else Result.success(Unit))

    override fun handleJobException(exception: Throwable): Boolean {
        handleCoroutineException(context, exception)
        return true
    }
}

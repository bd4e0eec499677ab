// Stand-in for the Kotlin stdlib's BaseContinuationImpl (kotlin.coroutines.jvm.internal), which is
// internal to the stdlib and cannot be subclassed: the base of a state-machine continuation.
package k9

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

abstract class a_2(val completion: Continuation<Any?>?) : Continuation<Any?> {
    /**
     * Runs the next step with [result] (a value, or a g9.f_2.a_2 failure) and gives its value, or
     * COROUTINE_SUSPENDED when it suspends; a failure is thrown.
     */
    abstract fun invokeSuspend(result: Any?): Any?

    open fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        throw UnsupportedOperationException("create(Any?;Continuation) has not been overridden")

    protected open fun releaseIntercepted() {
    }

    // Steps this continuation and then, while the completion is one of these too, that one, and
    // finally resumes the outermost completion with the outcome.
    final override fun resumeWith(result: Result<Any?>) {
        var current = this
        var param: Any? = raw(result)
        while (true) {
            val completion = current.completion!!
            val outcome: Result<Any?> = try {
                val value = current.invokeSuspend(param)
                if (value === COROUTINE_SUSPENDED) return
                Result.success(value)
            } catch (exception: Throwable) {
                Result.failure(exception)
            }
            current.releaseIntercepted()
            if (completion is a_2) {
                current = completion
                param = raw(outcome)
            } else {
                completion.resumeWith(outcome)
                return
            }
        }
    }

    private fun raw(result: Result<Any?>): Any? =
        result.exceptionOrNull()?.let { g9.f_2.a_2(it) } ?: result.getOrNull()
}

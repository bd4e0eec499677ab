/*
 * Starts coroutines under a numeric start mode and dispatches member calls on script objects.
 * launchCoroutine merges the scope's context with the given context and adds the default
 * dispatcher when no interceptor is present. The start mode then decides whether the block runs
 * through the interceptor, runs on the calling thread, or does not run at all. callObjectFunction
 * looks the name up on the object first, falls back to hasOwnProperty, and throws for any other
 * name.
 */
package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.internal.resumeCancellableWith
import n5.n_2
import n5.q_2
import q.c_2
import w9.c1_2
import w9.w0_2

/**
 * Starts [block] as a new coroutine of [scope] and returns it; [start] selects how it is started.
 */
@OptIn(InternalCoroutinesApi::class)
fun launchCoroutine(
    scope: CoroutineScope,
    context: CoroutineContext = EmptyCoroutineContext,
    start: Int = 1,
    block: (CoroutineScope, Continuation<Unit>) -> Any?
): Job {
    // Entries in context replace entries of the scope's context that have the same key, because
    // plus lets the right side win.
    var newContext = scope.coroutineContext.plus(context)
    val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
    // Falls back to the default dispatcher when the context has no interceptor.
    if (newContext !== defaultDispatcher && newContext.get(ContinuationInterceptor) == null) {
        newContext = newContext.plus(defaultDispatcher)
    }
    t.g_2.i(start)
    val coroutine: c1_2 = if (start == 2) {
        w0_2(newContext, block)
    } else {
        c1_2(newContext, true)
    }
    coroutine.s(coroutine.c.get(Job))
    when (t.g_2.g(start)) {
        // Mode 0 starts the block through the interceptor with cancellable resumption; an
        // exception thrown while starting is passed to the coroutine as a failure instead of
        // escaping.
        0 -> try {
            block.createCoroutineUnintercepted(coroutine, coroutine).interceptContinuationIfNeeded()
                .resumeCancellableWith(Result.success(Unit))
        } catch (e: Throwable) {
            coroutine.resumeWith(failureResult(e))
        }
        // Mode 1 leaves the block unstarted and only returns the coroutine.
        1 -> {
        }
        // Mode 2 also goes through the interceptor, but resumes with plain resumeWith instead of
        // the cancellable variant.
        2 -> block.createCoroutineUnintercepted(coroutine, coroutine).interceptContinuationIfNeeded()
            .resumeWith(Result.success(Unit))
        3 -> {
            // Mode 3 runs the block on the calling thread, with the coroutine as both receiver and
            // continuation. The value y9.o_2.b returns is handed back to y9.o_2.a in finally, so
            // the pair is called even when the block throws.
            val result: Any? = try {
                val coroutineContext = coroutine.context
                val oldValue = y9.o_2.b(coroutineContext, null)
                try {
                    block.invoke(coroutine, coroutine)
                } finally {
                    y9.o_2.a(coroutineContext, oldValue)
                }
            } catch (e: Throwable) {
                failureResult(e)
            }
            // A block that suspends completes the coroutine later on its own; only a direct value
            // or a caught failure is passed to resumeWith here.
            if (result === COROUTINE_SUSPENDED) {
                return coroutine
            }
            coroutine.resumeWith(result)
        }
        else -> throw NoWhenBranchMatchedException()
    }
    return coroutine
}

/**
 * Calls the member named by [f] on [thisArg]; besides its own members only hasOwnProperty is known.
 */
fun callObjectFunction(
    thisArg: n5.j_2,
    f: n_2,
    context: u1.g_2,
    jsArgs: List<n_2>
): n_2 {
    val property = f as q_2
    // A member found on the object takes priority over the hasOwnProperty fallback, even when that
    // member is not callable, in which case the call throws.
    if (thisArg.e(property.a)) {
        val member = thisArg.d(property.a)
        if (member is n5.h_2) {
            return member.a(context, jsArgs)
        }
        throw IllegalArgumentException(String.format("%s is not a function", property.a))
    }
    if ("hasOwnProperty" == property.a) {
        c_2.l("hasOwnProperty", 1, jsArgs)
        // The first argument is converted through context before the lookup; if the object has
        // that member the result is n_2.H, otherwise n_2.I.
        return if (thisArg.e(context.g(jsArgs[0]).q())) n_2.H else n_2.I
    }
    throw IllegalArgumentException(String.format("Object has no function %s", property.a))
}

fun Int.clamp(min: Int, max: Int): Int {
    return if (this < min) min else if (this > max) max else this
}

/*
 * Helpers that wrap a two-argument suspending block in a continuation, rethrow failure results,
 * intercept continuations, write log lines only when the tag's level is enabled, and map small
 * ordinals. createCoroutineUnintercepted builds a wrapper whose invokeSuspend runs the block once,
 * and each step uses throwIfFailure to rethrow a failure before going on. failureResult builds the
 * value that throwIfFailure recognises.
 */
package app.coroutines

import android.util.Log
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Wraps this block into a continuation that calls it with [receiver] and reports to [completion],
 * without interception.
 */
@Suppress("UNCHECKED_CAST")
fun <R, T> ((R, Continuation<T>) -> Any?).createCoroutineUnintercepted(
    receiver: R,
    completion: Continuation<T>
): Continuation<Unit> {
    val block = this
    // A block that is already a k9.a_2 builds its own coroutine through create; any other block
    // gets one of the wrappers below.
    val coroutine: Any = if (block is k9.a_2) {
        block.create(receiver, completion)
    } else {
        val context = completion.context
        // With context EmptyCoroutineContext the wrapper is a k9.g_2 taking no context; otherwise a
        // k9.c_2 that carries it.
        if (context === EmptyCoroutineContext) {
            object : k9.g_2(completion as Continuation<Any?>) {
                private var label = 0

                /**
                 * On the first resume (label 0) this runs the block with this wrapper as its
                 * continuation and returns whatever the block gives. On the second resume (label
                 * 1) it passes the block's result on. Any later resume throws.
                 */
                override fun invokeSuspend(result: Any?): Any? =
                    when (label) {
                        0 -> {
                            label = 1
                            throwIfFailure(result)
                            block.invoke(receiver, this)
                        }
                        1 -> {
                            label = 2
                            throwIfFailure(result)
                            result
                        }
                        else -> throw IllegalStateException("This coroutine had already completed")
                    }
            }
        } else {
            object : k9.c_2(completion as Continuation<Any?>, context) {
                private var label = 0

                override fun invokeSuspend(result: Any?): Any? =
                    when (label) {
                        0 -> {
                            label = 1
                            throwIfFailure(result)
                            block.invoke(receiver, this)
                        }
                        1 -> {
                            label = 2
                            throwIfFailure(result)
                            result
                        }
                        else -> throw IllegalStateException("This coroutine had already completed")
                    }
            }
        }
    }
    return coroutine as Continuation<Unit>
}

fun failureResult(exception: Throwable): Any = g9.f_2.a_2(exception)

/**
 * Only a k9.c_2 continuation is asked for its intercepted form; any other continuation is returned
 * unchanged.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Continuation<T>.interceptContinuationIfNeeded(): Continuation<T> =
    ((this as? k9.c_2)?.intercepted() ?: this) as Continuation<T>

fun logWarning(tag: String, message: String) {
    // Log.isLoggable is checked first, so the message is written only when the tag is enabled at
    // WARN; logVerbose below does the same at VERBOSE.
    if (Log.isLoggable(tag, Log.WARN)) Log.w(tag, message)
}

fun logVerbose(tag: String, message: String) {
    if (Log.isLoggable(tag, Log.VERBOSE)) Log.v(tag, message)
}

fun throwIfFailure(result: Any?) {
    if (result is g9.f_2.a_2) throw result.a
}

// Maps a zero-based position to its value among 1..5; any other position gives 1.
fun ordinalToValue(ordinal: Int): Int {
    val values = intArrayOf(1, 2, 3, 4, 5)
    for (index in 0 until 5) {
        val value = values[index]
        if (value == 0) {
            throw NullPointerException()
        }
        // Position p matches the value p + 1, so ordinal 2 gives 3; ordinal 7 or -1 matches
        // nothing and falls through to 1.
        if (value - 1 == ordinal) {
            return value
        }
    }
    return 1
}

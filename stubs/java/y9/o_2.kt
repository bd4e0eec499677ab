// Stand-in for kotlinx.coroutines' updateThreadContext/restoreThreadContext (internal to the
// library): sets the thread-local values of a context's ThreadContextElements around a call.
package y9

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

object o_2 {
    /** Sets the values of [context]'s thread elements on this thread; gives the old ones for [a]. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun b(context: CoroutineContext, countOrElement: Any?): Any? {
        val old = ArrayList<Pair<ThreadContextElement<Any?>, Any?>>()
        context.fold(Unit) { _, element ->
            @Suppress("UNCHECKED_CAST")
            if (element is ThreadContextElement<*>) {
                val threadElement = element as ThreadContextElement<Any?>
                old.add(threadElement to threadElement.updateThreadContext(context))
            }
        }
        return old
    }

    /** Puts back on this thread the old values [oldState] that [b] gave, last set first. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun a(context: CoroutineContext, oldState: Any?) {
        val old = oldState as? List<Pair<ThreadContextElement<Any?>, Any?>> ?: return
        for ((element, value) in old.asReversed()) element.restoreThreadContext(context, value)
    }
}

/*
 * Exercises launchCoroutine, createCoroutineUnintercepted and callObjectFunction, with clamp and
 * ordinalToValue, by calling each directly and checking the results synchronously. The shared
 * quiet context runs blocks on the unconfined dispatcher, so a launch finishes inside the call. It
 * also sends uncaught failures into the handled list for later checks.
 */
package app.coroutines;

import static org.junit.Assert.*;

import java.util.*;
import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.*;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.*;
import n5.*;
import org.junit.Test;

/** The coroutine and script helpers of app.coroutines. */
public class CoroutineScriptSupportTest {
    /**
     * Filled by the exception handler inside quiet; each test instance has its own list, so a test
     * sees only its own failures.
     */
    private final List<Throwable> handled = new ArrayList<>();
    private final CoroutineContext quiet = Dispatchers.getUnconfined().plus(
            CoroutineExceptionHandlerKt.CoroutineExceptionHandler((c, e) -> { handled.add(e); return Unit.INSTANCE; }));

    @Test
    public void launchRunsDefaultAndLazyAndFails() {
        int[] runs = {0};
        // With mode 1 on the unconfined dispatcher, the block runs and the job completes before
        // launchCoroutine returns.
        Job job = CoroutineScriptSupportKt.launchCoroutine(GlobalScope.INSTANCE, quiet, 1, (s, c) -> ++runs[0]);
        assertTrue(job.isCompleted());
        assertEquals(1, runs[0]);
        // With mode 2 the block waits for start(), and start() returns true because this call is
        // the one that starts the job.
        Job lazy = CoroutineScriptSupportKt.launchCoroutine(GlobalScope.INSTANCE, quiet, 2, (s, c) -> ++runs[0]);
        assertEquals("not yet started", 1, runs[0]);
        assertTrue(lazy.start());
        assertEquals(2, runs[0]);
        assertTrue(lazy.isCompleted());
        IllegalStateException boom = new IllegalStateException("boom");
        Throwable[] cause = {null};
        Job failing = CoroutineScriptSupportKt.launchCoroutine(GlobalScope.INSTANCE, quiet, 1, (s, c) -> { throw boom; });
        // The job already failed synchronously, so invokeOnCompletion calls back at once with the
        // thrown exception as the cause.
        failing.invokeOnCompletion(e -> { cause[0] = e; return Unit.INSTANCE; });
        assertSame(boom, cause[0]);
        // Only boom reached the handler, so the two earlier launches reported nothing.
        assertEquals(Collections.singletonList(boom), handled);
    }

    @Test
    public void uninterceptedResumesOnceThenRefuses() {
        List<Object> results = new ArrayList<>();
        int[] runs = {0};
        Continuation<Object> completion = new Continuation<Object>() {
            public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
            public void resumeWith(Object result) { results.add(result); }
        };
        Continuation<Unit> c = CoroutineIntrinsicsKt.<String, Object>createCoroutineUnintercepted(
                (r, k) -> { runs[0]++; return IntrinsicsKt.getCOROUTINE_SUSPENDED(); },
                "receiver", completion);
        // The block runs once and returns COROUTINE_SUSPENDED, so completion is not called yet.
        c.resumeWith(Unit.INSTANCE);
        assertEquals(List.of(), results);
        ((Continuation) c).resumeWith("value");
        // This third resume does not rerun the block: runs stays 1, and completion receives a
        // failure holding an IllegalStateException.
        c.resumeWith(Unit.INSTANCE);
        assertEquals(1, runs[0]);
        assertEquals("value", results.get(0));
        assertTrue(((Result.Failure) results.get(1)).exception instanceof IllegalStateException);
    }

    @Test
    public void callObjectFunctionAndNumbers() {
        q_2 answer = new q_2("42");
        Map<String, n_2> members = new HashMap<>();
        members.put("f", new h_2() {
            public n_2 a(u1.g_2 context, List<n_2> args) { return answer; }
        });
        members.put("x", new q_2("not callable"));
        j_2 obj = new j_2(members);
        u1.g_2 ctx = new u1.g_2();
        // Member "f" holds an h_2, and callObjectFunction returns what its a method returns, here
        // the same answer instance.
        assertSame(answer, CoroutineScriptSupportKt.callObjectFunction(obj, new q_2("f"), ctx, List.of()));
        // hasOwnProperty is expected to be answered for the object: n_2.H when the named member
        // exists, n_2.I when it does not.
        assertSame(n_2.H, CoroutineScriptSupportKt.callObjectFunction(obj, new q_2("hasOwnProperty"), ctx, List.of(new q_2("x"))));
        assertSame(n_2.I, CoroutineScriptSupportKt.callObjectFunction(obj, new q_2("hasOwnProperty"), ctx, List.of(new q_2("y"))));
        // Both a member that cannot be called and a name that is absent are expected to throw
        // IllegalArgumentException.
        for (String name : new String[] {"x", "nope"}) {
            assertThrows(IllegalArgumentException.class,
                    () -> CoroutineScriptSupportKt.callObjectFunction(obj, new q_2(name), ctx, List.of()));
        }
        // clamp keeps the value inside the closed range: 5 falls to the upper bound 3, and -1
        // rises to the lower bound 0.
        assertEquals(3, CoroutineScriptSupportKt.clamp(5, 0, 3));
        assertEquals(0, CoroutineScriptSupportKt.clamp(-1, 0, 3));
        // Expected mapping: 0 gives 1, 4 gives 5, and 5 wraps back to 1.
        assertEquals(1, CoroutineIntrinsicsKt.ordinalToValue(0));
        assertEquals(5, CoroutineIntrinsicsKt.ordinalToValue(4));
        assertEquals(1, CoroutineIntrinsicsKt.ordinalToValue(5));
    }
}

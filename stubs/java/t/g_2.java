// Stand-in for the R8-generated helpers that stand for kotlinx.coroutines' CoroutineStart (no public
// form): a start mode is the value ordinal + 1 (1 DEFAULT, 2 LAZY, 3 ATOMIC, 4 UNDISPATCHED); 0 is null.
package t;

public final class g_2 {
    private g_2() {
    }

    /** Checks that start mode {@code start} is set (not 0) and gives it back. */
    public static int i(int start) {
        if (start == 0) {
            throw new NullPointerException("start");
        }
        return start;
    }

    /** The branch a when over the start mode takes: its ordinal 0..3, or -1 for no known mode. */
    public static int g(int start) {
        return start >= 1 && start <= 4 ? start - 1 : -1;
    }
}

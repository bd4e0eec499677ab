// Stand-in for kotlin.Result's failed outcome (Result.Failure, internal to the Kotlin stdlib, so it
// has no public form): app.coroutines passes results around in raw form, a value or one of these.
package g9;

public final class f_2 {
    private f_2() {
    }

    /** A failed result holding its exception in {@link #a}. */
    public static final class a_2 {
        public final Throwable a;

        public a_2(Throwable exception) {
            this.a = exception;
        }
    }
}

// Stand-in for a JS-runtime type that has no public form: the base type of a script value.
package n5;

public abstract class n_2 {
    /** The value true. */
    public static final n_2 H = bool(true);
    /** The value false. */
    public static final n_2 I = bool(false);

    /** This value converted to a string. */
    public abstract String q();

    private static n_2 bool(final boolean value) {
        return new n_2() {
            @Override
            public String q() {
                return String.valueOf(value);
            }
        };
    }
}

// Stand-in for a JS-runtime type that has no public form: the context a script is evaluated in.
package u1;

public class g_2 {
    /** Evaluates {@code value} in this context; a value that is already evaluated gives itself. */
    public n5.n_2 g(n5.n_2 value) {
        return value;
    }
}

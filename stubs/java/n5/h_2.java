// Stand-in for a JS-runtime type that has no public form: a function value.
package n5;

import java.util.List;

public abstract class h_2 extends n_2 {
    /** Calls this function in {@code context} with {@code args} and gives its value. */
    public abstract n_2 a(u1.g_2 context, List<n_2> args);

    @Override
    public String q() {
        return "function";
    }
}

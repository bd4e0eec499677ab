// Stand-in for a JS-runtime helper that has no public form: the check of a built-in's argument count.
package q;

import java.util.List;

public final class c_2 {
    private c_2() {
    }

    /** Throws IllegalArgumentException unless {@code args} holds exactly {@code count} arguments. */
    public static void l(String name, int count, List<?> args) {
        if (args.size() != count) {
            throw new IllegalArgumentException(String.format(
                    "%s expects %d argument(s) but got %d", name, count, args.size()));
        }
    }
}

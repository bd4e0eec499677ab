// Stand-in for a JS-runtime type that has no public form: an object value with own members.
package n5;

import java.util.LinkedHashMap;
import java.util.Map;

public class j_2 extends n_2 {
    private final Map<String, n_2> members;

    public j_2(Map<String, n_2> members) {
        this.members = new LinkedHashMap<>(members);
    }

    /** Whether the object has an own member named {@code key}. */
    public boolean e(String key) {
        return members.containsKey(key);
    }

    /** The own member named {@code key}, or null without one. */
    public n_2 d(String key) {
        return members.get(key);
    }

    @Override
    public String q() {
        return "[object Object]";
    }
}

// Stand-in for a JS-runtime type that has no public form: a string value.
package n5;

public class q_2 extends n_2 {
    public final String a;

    public q_2(String value) {
        this.a = value;
    }

    @Override
    public String q() {
        return a;
    }
}

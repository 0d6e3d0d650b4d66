// Stand-in for androidx.biometric's prompt fragment, which keeps its view state in p0.
package androidx.biometric;

public class o_2 {
    public final w_2 p0 = new w_2();
}

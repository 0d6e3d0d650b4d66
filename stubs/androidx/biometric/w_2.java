// Stand-in for androidx.biometric's view state, which holds the result's live value in e.
package androidx.biometric;

public class w_2 {
    public t_2 e;
}

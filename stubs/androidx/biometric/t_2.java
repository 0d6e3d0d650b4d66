// Stand-in for androidx.biometric's live value of an authentication result: n stores the value.
package androidx.biometric;

public class t_2 {
    public r_2 value;

    public void n(r_2 value) {
        this.value = value;
    }
}

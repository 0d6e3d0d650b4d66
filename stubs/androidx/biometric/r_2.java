// Stand-in for androidx.biometric's authentication result.
package androidx.biometric;

public class r_2 {
}

package common;

import android.os.IInterface;

// Gives a remote service the account it acts for.
public interface AccountAccessor extends IInterface {
}

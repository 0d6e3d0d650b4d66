/*
 * Wraps a service binder in a Messenger once it has checked the binder's interface.
 */
package messaging;

import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

// The Messenger behind a service's binder; a binder of another interface is refused.
public final class MessengerHandle {
    public final Messenger messenger;

    public MessengerHandle(IBinder binder) throws RemoteException {
        // This asks the remote side, so it may throw RemoteException, which the constructor passes
        // on.
        String descriptor = binder.getInterfaceDescriptor();
        // A service of another interface fails here, before any message is sent.
        if (!"android.os.IMessenger".equals(descriptor)) {
            throw new RemoteException("Invalid interface descriptor: " + descriptor);
        }
        this.messenger = new Messenger(binder);
    }

    public void send(Message message) throws RemoteException {
        this.messenger.send(message);
    }
}

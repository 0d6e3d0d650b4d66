package connection;

import apimanager.ListenerHolder;

// Takes config responses for the listeners in holder; no holder drops them.
public final class ResponseCallback {
    public ListenerHolder holder;
}

package handlers;

// An event that drives a native animation of the view with viewTag.
public final class AnimatedEvent {
    public final int viewTag;
    public final String eventName;

    public AnimatedEvent(int viewTag, String eventName) {
        this.viewTag = viewTag;
        this.eventName = eventName;
    }
}

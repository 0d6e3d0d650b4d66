// Stand-in for React Native's native animated module: k queues an animated event.
package com.facebook.react.animated;

import handlers.AnimatedEvent;

import java.util.ArrayList;
import java.util.List;

public class x_2 {
    public final List<AnimatedEvent> events = new ArrayList<>();

    public void k(AnimatedEvent event) {
        this.events.add(event);
    }
}

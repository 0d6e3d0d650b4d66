/*
 * Stores a state as a volatile int, so other threads see each write.
 */
package core;

public final class TaskStatus {
    public volatile int state;
}

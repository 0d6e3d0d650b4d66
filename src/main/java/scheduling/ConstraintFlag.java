/*
 * Lists the constraint flags a PriorityConfig can carry; DEVICE_IDLE is the only one.
 */
package scheduling;

public enum ConstraintFlag {
    DEVICE_IDLE
}

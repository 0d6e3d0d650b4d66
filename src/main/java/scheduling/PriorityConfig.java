/*
 * Holds one priority's scheduling values for SchedulerConfig: delta, maxAllowedDelay and a set of
 * ConstraintFlag values, all set once in the constructor.
 */
package scheduling;

import java.util.Set;

public final class PriorityConfig {
    public final long delta;
    public final long maxAllowedDelay;
    public final Set<ConstraintFlag> flags;

    public PriorityConfig(long delta, long maxAllowedDelay, Set<ConstraintFlag> flags) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
        this.flags = flags;
    }
}

/*
 * Pairs a TimeSource clock with a map from Priority to PriorityConfig, storing the map reference
 * exactly as given.
 */
package scheduling;

import priority.Priority;
import time.TimeSource;

import java.util.Map;

public final class SchedulerConfig {
    public final TimeSource clock;
    public final Map<Priority, PriorityConfig> values;

    public SchedulerConfig(TimeSource clock, Map<Priority, PriorityConfig> values) {
        this.clock = clock;
        this.values = values;
    }
}

/*
 * Three priority levels; their ordinals follow declaration order: DEFAULT 0, HIGHEST 1, VERY_LOW
 * 2.
 */
package priority;

public enum Priority {
    DEFAULT,
    HIGHEST,
    VERY_LOW
}

/*
 * A single-value enum, so INSTANCE is the one shared empty context.
 */
package contexts;

public enum EmptyContext {
    INSTANCE
}

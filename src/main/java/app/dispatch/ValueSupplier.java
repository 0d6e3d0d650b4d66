/*
 * Supplies one value on demand, such as a flag's current setting.
 */
package app.dispatch;

public interface ValueSupplier {
    Object getValue();
}

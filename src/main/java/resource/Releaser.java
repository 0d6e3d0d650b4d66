/*
 * Closes a given resource quietly, whatever type it is.
 */
package resource;

public interface Releaser {
    void closeQuietly(Object resource);
}

/*
 * Reads an int count out of a given container object.
 */
package cache;

public interface CountExtractor {
    int extractCount(Object container);
}

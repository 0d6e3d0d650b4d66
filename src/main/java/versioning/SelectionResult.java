/*
 * Result of resolveModule: the local and remote versions found and the selection made.
 */
package versioning;

public final class SelectionResult {
    public int localVersion;
    public int remoteVersion;
    public int selection;
}

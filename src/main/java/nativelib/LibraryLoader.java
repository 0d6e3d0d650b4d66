/*
 * An interface for loading a native library by name, returning a boolean.
 */
package nativelib;

public interface LibraryLoader {
    boolean loadNativeLibrary(String libraryName);
}

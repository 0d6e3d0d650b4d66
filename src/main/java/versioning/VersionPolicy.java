/*
 * Chooses a module version from a VersionSource and returns a SelectionResult.
 */
package versioning;

import android.content.Context;

public interface VersionPolicy {
    SelectionResult resolveModule(Context context, String moduleId, VersionSource versions);
}

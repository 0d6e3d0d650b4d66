package versioning;

import android.content.Context;

// Implemented by the caller: the module versions found locally and remotely, 0 for none.
public interface VersionSource {
    int getLocalVersion(Context context, String moduleId);

    int getRemoteVersion(Context context, String moduleId, boolean forceStaging);
}

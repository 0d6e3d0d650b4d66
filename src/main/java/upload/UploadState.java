package upload;

import core.TaskStatus;

// A pending upload: dropped once cancelled or finished (status state 3).
public final class UploadState {
    public volatile boolean cancelled;
    public final TaskStatus status = new TaskStatus();
}

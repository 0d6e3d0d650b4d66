package app.dispatch;

import android.app.job.JobParameters;

// Implemented by the caller's job service.
public interface JobCompletion {
    void onJobFinished(JobParameters params);
}

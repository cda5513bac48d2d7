// Stand-in for the upload job service of Google's data transport (not part of this build, see
// TransportWorker): a started job has nothing to upload and finishes at once.
package unnamed;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class JobInfoSchedulerService extends JobService {
    /** The scheduler's state; 0 while nothing is scheduled. */
    public static int s;

    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}

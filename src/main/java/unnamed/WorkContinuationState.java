/*
 * Keeps a work manager handle and the list of work requests, and at construction copies the string
 * form of each request's id into ids and allIds, in request order. The enqueued flag starts false
 * and is not changed in this class.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class WorkContinuationState {
    public static final String TAG = WorkLogger.makeTag("WorkContinuationImpl");
    public final ArrayList allIds;
    public final ArrayList ids;
    public final List workRequests;
    public final WorkManagerHandle workManagerImpl;
    public boolean enqueued;

    public WorkContinuationState(WorkManagerHandle workManager, List work) {
        workManagerImpl = workManager;
        workRequests = work;
        ids = new ArrayList(work.size());
        allIds = new ArrayList();
        int i = 0;

        for (int s = work.size(); i < s; ++i) {
            String str = ((WorkRequestEntry) work.get(i)).id.toString();
            ids.add(str);
            allIds.add(str);
        }

    }

    public static HashSet newHashSet(WorkContinuationState continuation) {
        HashSet set = new HashSet();
        return set;
    }
}

/*
 * Callback interface for the lifecycle of a load: start, progress, completion, failure with its
 * IOException and a cancelled flag, and cancellation. Each call is identified by an index and a
 * period id.
 */
package unnamed;

import java.io.IOException;

public interface LoadEventListener {
    void onStart(int index, PeriodId periodId, LoadDetails details, LoadData data);

    void onFailure(int index, PeriodId periodId, LoadDetails details, LoadData data, IOException error, boolean cancelled);

    void onProgress(int index, PeriodId periodId, LoadDetails details, LoadData data, int progress);

    void onComplete(int index, PeriodId periodId, LoadDetails details, LoadData data);

    void onCancel(int index, PeriodId periodId, LoadData data);
}

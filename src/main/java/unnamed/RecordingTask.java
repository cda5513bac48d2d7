/*
 * Service task that hands its work to the service's dispatcher. Starting sends the default event,
 * and each later event is passed on unchanged.
 */
package unnamed;

import android.os.Bundle;

public final class RecordingTask extends ServiceTaskBase {
    public final RecorderService service;

    public RecordingTask(RecorderService service0, int tag, Bundle args) {
        super(service0, tag, args);
        service = service0;
    }

    @Override
    public final boolean start() {
        service.dispatcher.dispatch(TaskEvent.DEFAULT);
        return true;
    }

    @Override
    public final void onEvent(TaskEvent event) {
        service.dispatcher.dispatch(event);
        long tNow = System.currentTimeMillis();
    }
}

/*
 * Runnable that executes one of the two tasks held in a channel's state. Action 0 runs secondTask
 * and any other action value runs firstTask.
 */
package unnamed;

public final class TaskRunnable implements Runnable {
    public final int action;
    public final ChannelData2 channelData;

    public TaskRunnable(ChannelData2 channelData, int action) {
        this.action = action;
        this.channelData = channelData;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                ChannelData2 data = this.channelData;
                ((ChannelState) data.state).secondTask.execute();
                return;
            default:
                ChannelData2 channel = this.channelData;
                ((ChannelState) channel.state).firstTask.execute();
                return;
        }
    }
}

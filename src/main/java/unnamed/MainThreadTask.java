package unnamed;

/**
 * Work that a background thread posts to the main thread. Kind 5 (from the FFT thread,
 * TaskRunnable kind 0 of a RecordingThread): the new audio of the recording goes through the
 * spectrum analyzers, and each channel's spectrum and meter values go to the thread's listener.
 */
public final class MainThreadTask implements Runnable {
    public final int kind;
    public final Object target;

    public MainThreadTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 5) {
            RecordingThread thread = (RecordingThread) ((TaskRunnable) target).target;
            AudioDataHolder holder = thread.manager.dataHolder;
            // A replaced or stopped thread delivers nothing more.
            if (holder == null || thread != AudioController.currentThread || !holder.flushToChannels()) return;
            for (int i = 0; i < holder.channelBuffers.size() && i < holder.channelConfigs.size(); i++) {
                SpectrumAnalyzer analyzer = holder.channelBuffers.get(i);
                Channel channel = holder.channelConfigs.get(i);
                if (analyzer.spectrum == null) continue;
                thread.bufferListener.onAudioBlock(analyzer.spectrum, channel);
                thread.bufferListener.onMeterLevel(analyzer.peakLevel, analyzer.peakFrequency, analyzer.rms, analyzer.level, channel);
            }
        }
    }
}

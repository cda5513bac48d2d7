/*
 * Two-step task. Kind 0 wraps the same processor in a new kind-1 task and hands it to the
 * processor's executor. Any other kind calls process() directly, so starting with kind 0 makes
 * process() run wherever that executor runs its tasks.
 */
package unnamed;

public final class ProcessRunnable implements Runnable {
    public final ProcessorBase processor;
    public final int kind;

    public ProcessRunnable(ProcessorBase paramS, int paramInt) {
        this.kind = paramInt;
        this.processor = paramS;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // Hands the processing step over to the processor's executor
                ProcessRunnable task = new ProcessRunnable(this.processor, 1);

                this.processor.executor.execute(task);
                return;
            }
            default:
                this.processor.process();
                return;
        }
    }
}

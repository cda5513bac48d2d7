/*
 * Signal provider whose kind number picks both the task submitted to the serial executor and the
 * priority it reports. Kinds 0 to 4 each have their own task and priority, and any other value
 * uses the default pair.
 */
package unnamed;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;

public final class ListenableTaskSource implements ProviderStatus {
  public static String label;
  public final int kind;
  public final SerialExecutor taskFactory;

  /**
   * This constructor always sets kind 3, whose task receives this source itself.
   */
  public ListenableTaskSource(Context context, SerialExecutor taskFactory) {
    this.kind = 3;
    this.taskFactory = taskFactory;
  }

  @Override // unnamed.ProviderStatus
  public final ListenableFuture getFuture() {
    // Kinds 0 and 4 build a new SignalTask from a number, while kinds 1, 2 and the default submit
    // shared SignalTask constants.
    return switch (this.kind) {
      case 0 -> this.taskFactory.submit(new SignalTask(2));
      case 1 -> this.taskFactory.submit(SignalTask.KIND_1);
      case 2 -> this.taskFactory.submit(SignalTask.KIND_2);
      case 3 -> this.taskFactory.submit(new SignalTask(this));
      case 4 -> this.taskFactory.submit(new SignalTask(6));
      default -> this.taskFactory.submit(SignalTask.KIND_DEFAULT);
    };
  }

  @Override // unnamed.ProviderStatus
  public final int getPriority() {
    // Each priority pairs with the task of the same kind in getFuture.
    return switch (this.kind) {
      case 0 -> 55;
      case 1 -> 20;
      case 2 -> 24;
      case 3 -> 27;
      case 4 -> 45;
      default -> 51;
    };
  }

  public ListenableTaskSource(SerialExecutor taskFactory, int kind) {
      this.kind = kind;
      this.taskFactory = taskFactory;
  }
}

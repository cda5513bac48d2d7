// Stand-in for the ads SDK's signal task graph (the ads SDK is not served): a settable future of
// one task's result; the same future as ResultFuture.
package unnamed;

public class TaskFuture extends ResultFuture {
}

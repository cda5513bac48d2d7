package unnamed;

/** Delivers a request's response to its listener on the delivery thread, then runs the follow-up action. */
public final class PostResponseTask implements Runnable {
    public final ApiRequest request;
    public final MultiPlayer listener;
    public final DeliveryAction action;
    public final int kind;

    public PostResponseTask(ApiRequest request, MultiPlayer listener, DeliveryAction action, int kind) {
        this.request = request;
        this.listener = listener;
        this.action = action;
        this.kind = kind;
    }

    @Override
    public void run() {
        request.addMarker("done");
        if (action != null) {
            action.run();
        }
    }
}

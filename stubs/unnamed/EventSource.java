// Stand-in for Google data transport's uploader (not served; the name is the app files' one): it
// holds the event stores, the context and the failure handler, and executeNow hands an upload to
// the TransportHub stand-in, which makes none.
package unnamed;

public final class EventSource {
    public Object store;
    public Object fallback;
    public Object eventStore;
    public Object healthStore;
    public Object context;
    public Object handler;
    public Object delegate;

    public void executeNow(EventContext eventContext, int attempt) {
        TransportHub.getInstance().uploader.upload(eventContext, attempt);
    }
}

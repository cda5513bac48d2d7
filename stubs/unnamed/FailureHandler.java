// Part of the data transport stand-in (Google's data transport runtime is not served): a later
// attempt of an upload goes to the TransportHub stand-in, which makes none.
package unnamed;

public final class FailureHandler {
    public void handle(EventContext context, int attempt, boolean force) {
        TransportHub.getInstance().uploader.upload(context, attempt);
    }
}

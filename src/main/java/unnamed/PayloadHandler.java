package unnamed;

/** Handles a payload item (MultiTask's default kind). */
public interface PayloadHandler {
    void handle(PayloadItem item);
}

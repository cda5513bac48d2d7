/*
 * Single-method callback; implementers receive one EventPayload per onEvent call.
 */
package unnamed;

public interface EventCallback {
    void onEvent(EventPayload ev);
}

/*
 * Callback for a notification plus a flag, delivered as a plain notice, as an event from an
 * EventSource, or as completion with an int code.
 */
package unnamed;

public interface ResultListener {
   void onNotify(final Notification notification, final boolean flag);

   void onEvent(final EventSource source, final Notification notification, final boolean flag);

   void onCompleted(final Notification notification, final boolean flag, final int code);
}

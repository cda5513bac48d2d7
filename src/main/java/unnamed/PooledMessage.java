package unnamed;

import android.os.Message;

/** A handler message taken from HandlerMessenger's pool; it goes back to the pool once sent or recycled. */
public final class PooledMessage {
    public Message message;

    public void send() {
        message.sendToTarget();
        recycle();
    }

    public void recycle() {
        message = null;
        synchronized (HandlerMessenger.messagePool) {
            HandlerMessenger.messagePool.add(this);
        }
    }
}

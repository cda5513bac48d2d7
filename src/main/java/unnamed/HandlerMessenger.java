/*
 * Wraps an Android Handler and returns its messages inside PooledMessage holders. Holders come
 * from one static pool shared by every instance and are reused last-in first-out, and a new holder
 * is made whenever the pool is empty.
 */
package unnamed;

import android.os.Handler;

import java.util.ArrayList;

public final class HandlerMessenger
{
    /**
     * Initial capacity 50 is not a limit, and every access in this class synchronizes on the list
     * itself.
     */
    public static final ArrayList messagePool;
    public final Handler handler;
    
    static
    {
        messagePool = new ArrayList(50);
    }
    
    public HandlerMessenger(Handler handler) {
        this.handler = handler;
    }
    
    public static PooledMessage obtain() {
        ArrayList arrayList = HandlerMessenger.messagePool;
        synchronized (arrayList) {
            if (arrayList.isEmpty()) {
                return new PooledMessage();
            }
            return (PooledMessage) arrayList.remove(arrayList.size() - 1);
        }
    }
    
    public final PooledMessage obtainMessage(int what) {
        PooledMessage pooledMessage = HandlerMessenger.obtain();
        // The holder may be recycled, but its Message is always obtained fresh from the handler,
        // replacing whatever it held before.
        pooledMessage.message = this.handler.obtainMessage(what);
        return pooledMessage;
    }
    
    public final PooledMessage obtainMessageWithObject(int what, Object obj) {
        PooledMessage pooledMessage = HandlerMessenger.obtain();
        pooledMessage.message = this.handler.obtainMessage(what, obj);
        return pooledMessage;
    }
    
    /** The same as obtainMessageWithObject. */
    public final PooledMessage obtain(int what, Object obj) {
        return obtainMessageWithObject(what, obj);
    }

    public final void post(Runnable runnable) {
        this.handler.post(runnable);
    }
    
    public final void removeMessages(int what) {
        // Passes what != 0 to Comparisons.check before clearing pending messages with that code.
        Comparisons.check(what != 0);
        this.handler.removeMessages(what);
    }
    
    public final void sendEmptyMessage(int what) {
        this.handler.sendEmptyMessage(what);
    }
}

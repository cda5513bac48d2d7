/*
 * Tests that PlayingQueueStore writes the current and the original playing queue under their keys.
 * A new store on the same context must read both back in order. An item that sits in both queues
 * must come back as one shared object. A second save under a key replaces the earlier queue.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The music service's saved queues, as they come back after a restart. */
@RunWith(RobolectricTestRunner.class)
public class PlayingQueueStoreTest {

    /**
     * Only id, title and path differ between songs built here; the path is /music/<title>.flac,
     * which the test reads back to tell items apart.
     */
    static Song song(long id, String title) {
        return new Song(id, title, 1, 2020, 180000L, "/music/" + title + ".flac", 0L, 7L, "Album", 3L, "Artist");
    }

    @Test
    public void bothQueuesComeBackInOrderSharingTheirEntries() {
        Context context = RuntimeEnvironment.getApplication();
        PlayingQueueStore store = new PlayingQueueStore(context);
        PlayingQueueItem a = new PlayingQueueItem(song(1, "a"));
        PlayingQueueItem b = new PlayingQueueItem(song(2, "b"));
        // The played order is b, a while the original order is a, b, so each item appears in both
        // lists at a different position.
        ArrayList queue = new ArrayList();
        queue.add(b);
        queue.add(a);
        ArrayList original = new ArrayList();
        original.add(a);
        original.add(b);
        store.saveQueue("cvplayer_playing_queue", queue);
        store.saveQueue("cvplayer_original_playing_queue", original);

        // A separate store instance reads what the first one saved, as the service does after a
        // restart.
        PlayingQueueStore restored = new PlayingQueueStore(context);
        ArrayList q = restored.loadQueue(context, "cvplayer_playing_queue");
        ArrayList o = restored.loadQueue(context, "cvplayer_original_playing_queue");
        assertEquals(2, q.size());
        assertEquals(b.uidInQueue, ((PlayingQueueItem) q.get(0)).uidInQueue);
        assertEquals("/music/b.flac", ((PlayingQueueItem) q.get(0)).song.path);
        // Both queues are loaded from the same restored store, and the shared items come back as
        // identical objects, not equal copies: q[0] and o[1] are both b.
        assertSame(q.get(0), o.get(1));
        assertSame(q.get(1), o.get(0));

        // saving again replaces the stored queue
        queue.remove(0);
        store.saveQueue("cvplayer_playing_queue", queue);
        // After removing b only a is saved, and a fresh store finds one item, so the old two-item
        // queue was overwritten rather than appended to.
        assertEquals(1, new PlayingQueueStore(context).loadQueue(context, "cvplayer_playing_queue").size());
    }
}

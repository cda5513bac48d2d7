/*
 * Calls callback.onScrollIdle once per scroll. b marks the list as scrolled when either delta is
 * non-zero. a fires the callback when the state returns to idle and clears the flag, so idle
 * states without movement, or b calls with both deltas zero, trigger nothing.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollIdleListener extends ScrollListenerBase
{
    public final ScrollCallback callback;
    public boolean scrolled;

    public ScrollIdleListener( ScrollCallback callback )
    {
        this.callback = callback;
        this.scrolled = false;
    }

    @Override
    public final void a( int state, RecyclerView recyclerView )
    {
        if( state == RecyclerView.SCROLL_STATE_IDLE && scrolled )
        {
            scrolled = false;
            this.callback.onScrollIdle();
        }
    }

    @Override
    public final void b( RecyclerView recyclerView, int dx, int dy )
    {
        if( dx != 0 || dy != 0 )
        {
            this.scrolled = true;
        }
    }
}

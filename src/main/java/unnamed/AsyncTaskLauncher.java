package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs a {@link LaunchRunnable} on the default executor or, if the flags ask for it,
 * on a dedicated thread pool.
 */
public final class AsyncTaskLauncher {

    public final ConfigHolder2 config;
    public final ListenerSet listeners;

    public AsyncTaskLauncher( ConfigHolder2 config, ListenerSet listeners ) {
        this.config = config;
        this.listeners = listeners;
    }

    //**********************************************************************************************
    public final void launch( Context context
        , LaunchRequest req
    ) {
        SFlagMana sSettings = SFlagMana.instance;
        // Each flag must be present and Boolean or Integer as cast, else unboxing throws.
        if ( !( Boolean ) sSettings.flags.get( FlagKeys.launchEnabled ) ) {
            return;
        }

        Executor executor = DefaultExecutors.shared;

        if( ( Boolean ) sSettings.flags.get( FlagKeys.customPool ) ) {  // dedicated pool of fixed size
            BoundedThreadFactory transformed = new BoundedThreadFactory( ( Integer ) sSettings.flags.get( FlagKeys.threadSetting ) );
            int poolSize = ( Integer ) sSettings.flags.get( FlagKeys.poolSize );

            // Core and max are the same size with an unbounded queue, so at most poolSize threads
            // run and extra tasks wait. The 10 s keep-alive is extended to core threads, so an
            // idle pool releases all of its threads.
            ThreadPoolExecutor pool =new ThreadPoolExecutor( poolSize,
                poolSize, 10L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), transformed);
            pool.allowCoreThreadTimeOut( true );
            executor = pool;
        }
        executor.execute( new LaunchRunnable(this, context, req, 16) );
    }

}

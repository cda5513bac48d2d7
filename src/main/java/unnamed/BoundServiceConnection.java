package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Connection made by LoggerFactory.bindToService: keeps the bound music service in
 * LoggerFactory.musicService, then hands the event on to the caller's callback.
 */
public final class BoundServiceConnection implements ServiceConnection {
    public final ServiceConnection callback;

    public BoundServiceConnection(ServiceConnection callback) {
        this.callback = callback;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        LoggerFactory.musicService = ((MusicBinder) service).service;
        if (callback != null) {
            callback.onServiceConnected(name, service);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        if (callback != null) {
            callback.onServiceDisconnected(name);
        }
        LoggerFactory.musicService = null;
    }
}

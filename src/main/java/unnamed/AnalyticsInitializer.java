/*
 * Builds an app-info message with the package name, type 2 and a nested details message that
 * carries the settings string as its name and the value 2. It then passes that message to a new
 * AnalyticsClient, built on the stored context and looper, and starts the client's service
 * connection.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class AnalyticsInitializer {
    public final Context context;

    public final Looper looper;

    /**
     * Instantiate a AnalyticsInitializer.
     * @param  context         The Android application Context.
     * @param  looper          The {@link Looper} handed to the client.
     */
    public AnalyticsInitializer(Context context, Looper looper) {
        this.context = context;
        this.looper = looper;
    }

    public final void initialize(String settings) {
        BufferCodecBase builder = AppInfoMessage.newBuilder();
        // copyOnWrite comes before every write to builder.instance, including the later setDetails
        // call.
        builder.copyOnWrite();
        ((AppInfoMessage) builder.instance).setPackageName(this.context.getPackageName());
        builder.copyOnWrite();
        ((AppInfoMessage) builder.instance).setType(2);

        BufferCodecBase trackingBuilder = ProtoDetailsMessage.newBuilder();
        trackingBuilder.copyOnWrite();
        ((ProtoDetailsMessage) trackingBuilder.instance).setName(settings);
        trackingBuilder.copyOnWrite();
        ((ProtoDetailsMessage) trackingBuilder.instance).addValue(2);

        builder.copyOnWrite();
        ((AppInfoMessage) builder.instance).setDetails((ProtoDetailsMessage) trackingBuilder.build());

        AnalyticsClient initializer = new AnalyticsClient(this.context, this.looper, (AppInfoMessage) builder.build());
        // The connected flag is read and set under the client's lock, so connect runs at most once
        // per client.
        synchronized (initializer.lock) {
            if (!initializer.connected) {
                initializer.connected = true;
                ((ServiceConnector) initializer.service).connect();
            }
        }
    }
}

package unnamed;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultHttpDataSource;

/** Kind 2: makes the HTTP data sources of the player's streams (ValueHolder kind 4 wraps them for content and file URIs). */
public final class HttpSourceFactory implements DataSource.Factory {
    public final int kind;

    public HttpSourceFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public DataSource createDataSource() {
        return new DefaultHttpDataSource.Factory().createDataSource();
    }
}

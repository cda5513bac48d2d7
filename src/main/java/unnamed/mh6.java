package unnamed;

import org.json.JSONObject;

/**
 * The settings used when the JSON has no known version: the defaults, valid for one hour.
 */
public final class mh6 implements y92 {
    public static final cs6 E = new rn6(0);

    @Override
    public t92 d(kg0 timeProvider, JSONObject json) {
        return new t92(timeProvider.getCurrentTimeMillis() + 3600000L, new m81(8, 4), new qc(true, false, false), 10.0, 1.2, 60);
    }
}

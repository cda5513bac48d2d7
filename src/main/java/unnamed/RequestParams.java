/*
 * Immutable request snapshot built from a RequestParamsBuilder. Most fields are taken directly
 * from the builder. The nested config is rebuilt as a new RequestConfig, with its format converted
 * through Formats.toCode and its forced flag merged with the builder's. The context, the source
 * options and the resolver are chosen with fallbacks. matchesPattern tests targetName against a
 * regular expression held in ConfigRegistry.
 */
package unnamed;

import android.location.Location;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;

public final class RequestParams {
    public final BaseParams baseParams;
    public final RequestContext context;
    public final ArrayList entries;
    public final ArrayList extraEntries;
    public final Bundle extras;
    public final FlagSet flags;
    public final ResponseHandler handler;
    public final RequestHistory history;
    public final Bundle interval;
    public final boolean listener;
    public final JSONArray map;
    public final SizeLimit maxCount;
    public final RequestMeta meta;
    public final boolean offset;
    public final RequestOptions options;
    public final RequestConfig pattern;
    public final RequestPolicy policy;
    public final AtomicLong resolver;
    public final RequestScope scope;
    public final SourceOptions source;
    public final boolean tag;
    public final String targetName;
    public final int verified;
    public final boolean enabled;

    public RequestParams(RequestParamsBuilder builder) {
        this.meta = builder.meta;
        this.targetName = builder.targetName;
        this.maxCount = builder.maxCount;
        this.extras = builder.config.metadata;
        int versionCode = builder.config.versionCode;
        long createdAt = builder.config.createdAt;
        Bundle configExtras = builder.config.extras;
        int kind = builder.config.kind;
        boolean primary = builder.config.primary;
        int category = builder.config.category;
        // The request counts as forced if either the nested config or the builder itself sets the
        // flag.
        boolean forced = builder.config.forced || builder.forced;
        String label = builder.config.label;
        QueryOptions query = builder.config.query;
        Location location = builder.config.location;
        String content = builder.config.content;
        Bundle customExtras = builder.config.customExtras;
        Bundle targeting = builder.config.targeting;
        String agent = builder.config.agent;
        String origin = builder.config.origin;
        boolean exempt = builder.config.exempt;
        ParcelableKeyValue keyValue = builder.config.keyValue;
        int priority = builder.config.priority;
        String sourceName = builder.config.sourceName;
        int format = Formats.toCode(builder.config.format);
        String requestId = builder.config.requestId;
        int limit = builder.config.limit;
        long startTime = builder.config.startTime;
        long deadline = builder.config.deadline;
        int retries = builder.config.retries;
        // Arguments must follow the RequestConfig constructor order. The tags, categories and
        // related values are read directly from builder.config in place.
        this.pattern = new RequestConfig(versionCode, createdAt, configExtras, kind, builder.config.tags, primary, category, forced, label, query, location, content, customExtras, targeting, builder.config.categories, agent, origin, exempt, keyValue, priority, sourceName, builder.config.related, format, requestId, limit, startTime, deadline, retries);
        // The context comes from the builder if set, else from the builder's source options, else
        // it is null.
        this.context = builder.context != null ? builder.context : builder.sourceOptions != null ? builder.sourceOptions.context : null;
        this.entries = builder.entries;
        this.extraEntries = builder.extraEntries;
        SourceOptions sourceOptions = null;
        // Source options are kept only when entries exist. In that case the builder's own options
        // are used, or a default built from nested empty OptionSets. With null entries, source is
        // null even if the builder supplied options.
        if (this.entries != null) {
            sourceOptions = builder.sourceOptions == null ? new SourceOptions(new OptionSet(new OptionSet())) : builder.sourceOptions;
        }
        this.source = sourceOptions;
        this.scope = builder.scope;
        this.verified = builder.verified;
        this.flags = builder.flags;
        this.baseParams = builder.baseParams;
        this.options = builder.options;
        this.handler = builder.handler;
        // History is held as a new RequestHistory built around the builder's history object.
        this.history = new RequestHistory(builder.history);
        this.listener = builder.listener;
        this.enabled = builder.enabled;
        this.policy = builder.policy;
        this.tag = builder.tag;
        this.interval = builder.interval;
        // A non-zero deadline in the rebuilt config seeds a fresh counter, so a deadline of 5000
        // gives AtomicLong(5000). A zero deadline reuses builder.resolver, which may be null.
        this.resolver = this.pattern.deadline != 0 ? new AtomicLong(this.pattern.deadline) : builder.resolver;
        this.offset = builder.offset;
        this.map = builder.map;
    }

    public final boolean matchesPattern() {
        // String.matches requires the whole target name to fit the registry pattern; a match on a
        // substring is not enough.
        return this.targetName.matches((String) ConfigRegistry.INSTANCE.values.get(ConfigFlags.TARGET_PATTERN));
    }
}

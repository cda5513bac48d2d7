/*
 * Picks how Topics API requests are built and responses parsed from a variant number fixed at
 * construction, deferring to TopicsRequestBase for the variants it does not handle.
 */
package unnamed;

import android.adservices.topics.GetTopicsRequest;
import android.adservices.topics.GetTopicsResponse;
import android.adservices.topics.TopicsManager;

public final class TopicsRequestFactory extends TopicsRequestBase
{
    public final int variant;

    public TopicsRequestFactory(TopicsManager manager, int variant) {
        super(manager);
        this.variant = variant;
    }

    @Override
    public GetTopicsRequest createRequest(TopicsRequest request) {
        // Variants 0, 1, 2 and 4 build a request that carries only the record-observation flag.
        switch (variant) {
            case 0:
            case 1:
            case 2:
            case 4: {
                GetTopicsRequest build =
                        TopicsApi.asBuilder(TopicsApi.newBuilder())
                                .setShouldRecordObservation(request.shouldRecordObservation)
                                .build();
                return build;
            }
            default:
                return super.createRequest(request);
        }
    }

    @Override
    public TopicsResult parseResponse(GetTopicsResponse response) {
        // Only variants 0 and 2 use TopicsResponseParser.
        switch (variant) {
            case 0:
            case 2:
                return TopicsResponseParser.parse(response);
            default:
                return super.parseResponse(response);
        }
    }
}

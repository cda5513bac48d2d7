/*
 * Writes a ComplianceInfo into an EncoderContext as two named fields: its privacy context and the
 * fixed product-id origin EVENT_OVERRIDE. The shared INSTANCE and both field descriptors are
 * created once, when the class loads.
 */
package unnamed;

import java.io.IOException;

public final class EventEncoder implements ValueEncoder {
    public static final EventEncoder INSTANCE;
    public static final EncodingField PRIVACY_CONTEXT_KEY;
    public static final EncodingField PRODUCT_ID_ORIGIN_KEY;

    static {
        EventEncoder eventEncoder = new EventEncoder();
        INSTANCE = eventEncoder;
        PRIVACY_CONTEXT_KEY = EncodingField.named("privacyContext");
        PRODUCT_ID_ORIGIN_KEY = EncodingField.named("productIdOrigin");
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // obj must be a ComplianceInfoImpl and obj2 an EncoderContext, or the casts throw
        // ClassCastException.
        ComplianceInfo compliance = (ComplianceInfo) obj;
        EncoderContext context = (EncoderContext) obj2;
        PrivacyInfo privacy = ((ComplianceInfoImpl) compliance).privacyContext;
        context.add(PRIVACY_CONTEXT_KEY, privacy);
        context.add(PRODUCT_ID_ORIGIN_KEY, IdOrigin.EVENT_OVERRIDE);
    }
}

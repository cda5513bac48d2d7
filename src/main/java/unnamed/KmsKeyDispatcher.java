/*
 * Bundles many small callbacks into one class: each instance carries an int kind, and the methods
 * that vary switch on it. get reads a kind's flag value, and accept routes an object to one of
 * three callback types. parseKey turns key objects into AEAD primitives, while serializeKey and
 * toKeyData turn KMS keys and parameters into serialized key data or a key template. iterate, the
 * two version lookups, readBoolean and toKeyData ignore kind. The static instances are created at
 * class load and carry no state beyond their kind.
 */
package unnamed;

import android.content.Context;

import java.security.GeneralSecurityException;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;

/**
 * A method called on an instance whose kind has no case of its own falls to that method's default
 * branch.
 */
public final class KmsKeyDispatcher implements ValueSupplier, ModuleVersionSource, ResultCallback4, ReaderFunction, ContextProvider, SplitStrategy, KeySerializerFunction, ParametersSerializerFunction, PrimitiveConstructorFunction
{
    public static final KmsKeyDispatcher kind5;
    public static final KmsKeyDispatcher kind0;
    public static final KmsKeyDispatcher kind2;
    public static final KmsKeyDispatcher kind3;
    public static final KmsKeyDispatcher kind4;
    public static final KmsKeyDispatcher kind7;
    public static final KmsKeyDispatcher kind6;
    public static final KmsKeyDispatcher kind8;
    public static final KmsKeyDispatcher kind9;
    public static final KmsKeyDispatcher kind10;
    public static final KmsKeyDispatcher kind11;
    public static final KmsKeyDispatcher kind12;
    public static final KmsKeyDispatcher kind13;
    public static final KmsKeyDispatcher kind14;
    public static final KmsKeyDispatcher kind15;
    public static final KmsKeyDispatcher kind27;
    public static final KmsKeyDispatcher kind16;
    public static final KmsKeyDispatcher kind17;
    public static final KmsKeyDispatcher kind23;
    public static final KmsKeyDispatcher kind24;
    public static final KmsKeyDispatcher kind25;
    public static final KmsKeyDispatcher kind26;
    public static final KmsKeyDispatcher kind28;
    public static final KmsKeyDispatcher kind29;
    /**
     * Picks the branch in get, accept, parseKey and serializeKey; it never changes after
     * construction.
     */
    public final int kind;

    // Always selects kind 19, whatever the argument.
    public KmsKeyDispatcher(final int unused) {
        super();
        this.kind = 19;
    }

    /**
     * The byte parameter only tells this constructor apart from the one-argument form; its value
     * is ignored.
     */
    public KmsKeyDispatcher(final int kind, final byte marker) {
        super();
        this.kind = kind;
    }

    static {
        // Shared instances exist for kinds 0, 2 to 17 and 23 to 29. Kind 19 comes only from the
        // one-argument constructor, and no instance here has kind 1 or 18 to 22.
        kind0 = new KmsKeyDispatcher(0, (byte) 0);
        kind2 = new KmsKeyDispatcher(2, (byte) 0);
        kind3 = new KmsKeyDispatcher(3, (byte) 0);
        kind4 = new KmsKeyDispatcher(4, (byte) 0);
        kind5 = new KmsKeyDispatcher(5, (byte) 0);
        kind6 = new KmsKeyDispatcher(6, (byte) 0);
        kind7 = new KmsKeyDispatcher(7, (byte) 0);
        kind8 = new KmsKeyDispatcher(8, (byte) 0);
        kind9 = new KmsKeyDispatcher(9, (byte) 0);
        kind10 = new KmsKeyDispatcher(10, (byte) 0);
        kind11 = new KmsKeyDispatcher(11, (byte) 0);
        kind12 = new KmsKeyDispatcher(12, (byte) 0);
        kind13 = new KmsKeyDispatcher(13, (byte) 0);
        kind14 = new KmsKeyDispatcher(14, (byte) 0);
        kind15 = new KmsKeyDispatcher(15, (byte) 0);
        kind16 = new KmsKeyDispatcher(16, (byte) 0);
        kind17 = new KmsKeyDispatcher(17, (byte) 0);
        kind23 = new KmsKeyDispatcher(23, (byte) 0);
        kind24 = new KmsKeyDispatcher(24, (byte) 0);
        kind25 = new KmsKeyDispatcher(25, (byte) 0);
        kind26 = new KmsKeyDispatcher(26, (byte) 0);
        kind27 = new KmsKeyDispatcher(27, (byte) 0);
        kind28 = new KmsKeyDispatcher(28, (byte) 0);
        kind29 = new KmsKeyDispatcher(29, (byte) 0);
    }

    // Reads the flag value that belongs to this kind; unknown kinds yield -1.
    @Override
    public Object get() {
        // The result type depends on kind. Kinds 0, 3, 7, 8, 10, 11, 12, 14 and 15 return Boolean;
        // kinds 2 and 4 and the -1 default return Integer; kind 13 returns Long. Callers must cast
        // to match.
        switch (this.kind) {
            case 0: {
                List registered = FlagRegistry.registered;
                FeatureFlags flags = (FeatureFlags) FeatureSupplier.INSTANCE.holder.value;
                return (Boolean) FeatureFlags.featureFlag.get();
            }
            case 2: {
                List registered = FlagRegistry.registered;
                LimitFlags flags = (LimitFlags) LimitSupplier.INSTANCE.holder.value;
                // The long flag is narrowed to int: 5000L gives 5000, while values outside the int
                // range wrap around.
                return (int) ((Long) LimitFlags.limitFlag.get()).longValue();
            }
            case 3: {
                List registered = FlagRegistry.registered;
                ToggleFlags flags = (ToggleFlags) ToggleSupplier.INSTANCE.holder.value;
                return (Boolean) ToggleFlags.toggleFlag.get();
            }
            case 4: {
                List registered = FlagRegistry.registered;
                MeasurementSupplier.INSTANCE.get();
                // Builds the flag from its leading number, a default of 1000 and its name, then
                // narrows the long to int as kind 2 does.
                return (int) ((Long) MeasurementFlags.factory.createLong(70, 1000L, "measurement.upload.max_events_per_bundle").get())
                        .longValue();
            }
            case 7: {
                List registered = FlagRegistry.registered;
                AttributionSupplier.INSTANCE.get();
                // Kinds 7, 8, 10 and 11 each build a boolean flag that defaults to true; only the
                // leading number and the name differ.
                return (Boolean) AttributionFlags.factory.createBoolean(1, "measurement.rb.attribution.client2", true).get();
            }
            case 8: {
                List registered = FlagRegistry.registered;
                AttributionSupplier.INSTANCE.get();
                return (Boolean) AttributionFlags.factory.createBoolean(8, "measurement.rb.attribution.uuid_generation", true).get();
            }
            case 10: {
                List registered = FlagRegistry.registered;
                AttributionSupplier.INSTANCE.get();
                return (Boolean) AttributionFlags.factory.createBoolean(4,
                        "measurement.rb.attribution.service.enable_max_trigger_uris_queried_at_once", true).get();
            }
            case 11: {
                List registered = FlagRegistry.registered;
                AttributionSupplier.INSTANCE.get();
                return (Boolean) AttributionFlags.factory.createBoolean(2, "measurement.rb.attribution.service.trigger_uris_high_priority", true)
                        .get();
            }
            case 12: {
                List registered = FlagRegistry.registered;
                OptionFlags flags = (OptionFlags) OptionSupplier.INSTANCE.holder.value;
                return (Boolean) OptionFlags.optionFlag.get();
            }
            case 13: {
                List registered = FlagRegistry.registered;
                MeasurementSupplier.INSTANCE.get();
                // Unlike kinds 2 and 4, this long is returned without narrowing; its default is
                // 10000.
                return (Long) MeasurementFlags.factory.createLong(0, 10000L, "measurement.ad_id_cache_time").get();
            }
            case 14: {
                SwitchFlags flags = (SwitchFlags) SwitchSupplier.INSTANCE.holder.value;
                boolean booleanValue = (Boolean) SwitchFlags.switchFlag.get();
                // Kinds 14 and 15 unbox the flag and box it again into a new Boolean.
                return new Boolean(booleanValue);
            }
            case 15: {
                GateFlags flags = (GateFlags) GateSupplier.INSTANCE.holder.value;
                boolean booleanValue = (Boolean) GateFlags.gateFlag.get();
                return new Boolean(booleanValue);
            }
            default:
                // Kinds with no flag, such as 5, 6 or 9, return Integer -1 rather than null.
                return -1;
        }
    }
    
    @Override
    public final Iterator iterate(final TextSplitter splitter, final CharSequence sequence) {
        // Ignores kind; each call creates a new SplitIterator over the given sequence.
        return new SplitIterator(splitter, sequence);
    }
    
    @Override
    public final void accept(final Object obj) {
        // Kind 5 calls onUpdate and kind 6 calls onStateChanged. Every other kind treats obj as a
        // ChangeHandler, and an object of the wrong type throws ClassCastException.
        switch (this.kind) {
            case 5:
                ((UpdateReceiver) obj).onUpdate();
                return;
            case 6:
                ((StateObserver) obj).onStateChanged();
                return;
            default:
                ((ChangeHandler) obj).handle();
                return;
        }
    }
    
    @Override
    public int getLocalVersion(final Context context, final String s) {
        // Both version lookups pass straight through to DynamicModuleLoader, whatever the kind.
        return DynamicModuleLoader.localVersion(context, s);
    }
    
    @Override
    public int getRemoteVersion(final Context context, final String s, final boolean b) {
        return DynamicModuleLoader.remoteVersion(context, s, b);
    }
    
    @Override
    public final Object readBoolean(final BooleanReader reader) {
        // Reads one boolean and returns it boxed, whatever the kind.
        final boolean value = reader.readBool();
        return new Boolean(value);
    }
    
    @Override
    public Object parseKey(final KeyBase key) {

        // Kind 23 delegates to PrimitiveFactory, and kinds 24 and 25 build AEADs from the key's
        // secret bytes and output prefix. Any other kind treats the key as a KMS envelope key.
        switch (this.kind) {
            case 23: {
                return PrimitiveFactory.create((PrimitiveKeyObject) key);
            }
            case 24: {
                final BasicAeadKey aeadKey = (BasicAeadKey) key;
                aeadKey.getClass();
                // Passes the secret as bytes and the output prefix as it stands, while kind 25
                // converts its prefix to bytes as well.
                return new FallbackAead(((SecretData) aeadKey.keyMaterial.value).toByteArray(), aeadKey.outputPrefix);
            }
            case 25: {
                final CipherAeadKey cipherKey = (CipherAeadKey) key;
                final PrimitiveEntry keyHandle = CipherAeadRegistration.entry;
                // Probes for a cipher first. If that throws GeneralSecurityException, the key gets
                // a FallbackAead built with a leading 2 instead of a JceAead.
                try {
                    // cipherInstance() may throw GeneralSecurityException without declaring it.
                    if (false) {
                        throw (GeneralSecurityException) null;
                    }
                    JceAead.cipherInstance();
                } catch (final GeneralSecurityException ex) {
                    return new FallbackAead(2, ((SecretData) cipherKey.keyMaterial.value).toByteArray(), cipherKey.outputPrefix.toByteArray());
                }
                // A second cipherInstance call supplies the cipher whose provider the JceAead is
                // built with.
                final Cipher cipher = JceAead.cipherInstance();
                return new JceAead(((SecretData) cipherKey.keyMaterial.value).toByteArray(), cipherKey.outputPrefix.toByteArray(), cipher.getProvider());
            }
            default: {
                final KmsEnvelopeAeadKey envelopeKey = (KmsEnvelopeAeadKey) key;
                final KeyTemplateDefinition definition = KmsEnvelopeRegistration.entry;
                // The envelope key's DEK parameters are validated first, and any validation
                // exception propagates from here.
                ParametersValidator.validate(envelopeKey.parameters.dekParameters);
                throw null;
            }
        }
    }
    
    @Override
    public final ValueHolder toKeyData(final ParametersBase parameters) throws GeneralSecurityException {
        // Builds a key template for the KMS AEAD key type; its value is a serialized key-format
        // message holding only the parameters' key URI.
        final KmsAeadParameters kmsParameters = (KmsAeadParameters) parameters;
        final SerializationEntry serialization = KmsAeadSerialization.serializer;
        final KeyTemplateBuilder templateBuilder = KeyTemplateMessage.newBuilder();
        templateBuilder.setTypeUrl("type.googleapis.com/google.crypto.tink.KmsAeadKey");
        final BufferCodecBase formatBuilder = KmsAeadKeyFormatProto.newBuilder();
        final String keyUri = kmsParameters.keyUri;
        // copyOnWrite comes before each direct write to a builder's instance, an order every
        // builder mutation in this class keeps.
        formatBuilder.copyOnWrite();
        ((KmsAeadKeyFormatProto) formatBuilder.instance).setKeyUri(keyUri);
        templateBuilder.setValue(((KmsAeadKeyFormatProto) formatBuilder.build()).toByteString());
        final KmsAeadVariant variant = kmsParameters.variant;
        PrefixType prefixType;
        // TINK maps to the TINK prefix and NO_PREFIX to RAW. Any other variant throws
        // GeneralSecurityException naming its label before the prefix is set.
        if (KmsAeadVariant.TINK != variant) {
            if (KmsAeadVariant.NO_PREFIX != variant) {
                throw new GeneralSecurityException("Unable to serialize variant: ".concat(variant.label));
            }
            prefixType = PrefixType.RAW;
        }
        else {
            prefixType = PrefixType.TINK;
        }
        templateBuilder.setOutputPrefixType(prefixType);
        return ValueHolder.create((KeyTemplateMessage) templateBuilder.build());
    }
    


    @Override
    public SerializedKeyData serializeKey(final KeyBase key) throws GeneralSecurityException {
        // Kind 27 serializes a KMS AEAD key. Every other kind treats the key as a KMS envelope key
        // and throws ClassCastException if it is not one.
        switch (this.kind) {
            case 27: {
                final KmsAeadKey aeadKey = (KmsAeadKey) key;
                final SerializationEntry serialization = KmsAeadSerialization.serializer;
                final BufferCodecBase keyBuilder = KmsAeadKeyProto.newBuilder();
                final BufferCodecBase formatBuilder = KmsAeadKeyFormatProto.newBuilder();
                final String keyUri = aeadKey.parameters.keyUri;
                formatBuilder.copyOnWrite();
                ((KmsAeadKeyFormatProto) formatBuilder.instance).setKeyUri(keyUri);
                // The key URI goes into a format message, which is set as the key message's
                // params; the key message's bytes become the serialized value.
                final KmsAeadKeyFormatProto format = (KmsAeadKeyFormatProto) formatBuilder.build();
                keyBuilder.copyOnWrite();
                ((KmsAeadKeyProto) keyBuilder.instance).setParams(format);
                final ByteStringData value = ((KmsAeadKeyProto) keyBuilder.build()).toByteString();
                final KmsAeadVariant variant = aeadKey.parameters.variant;
                PrefixType prefixType;
                if (KmsAeadVariant.TINK != variant) {
                    if (KmsAeadVariant.NO_PREFIX != variant) {
                        throw new GeneralSecurityException("Unable to serialize variant: ".concat(variant.label));
                    }
                    prefixType = PrefixType.RAW;
                }
                else {
                    prefixType = PrefixType.TINK;
                }
                // Uses the same type URL that toKeyData writes into templates, and passes the 5
                // and the key's idRequirement unchanged.
                return SerializedKeyData.create("type.googleapis.com/google.crypto.tink.KmsAeadKey", value, 5, prefixType, aeadKey.idRequirement);
            }
            default: {
                final KmsEnvelopeAeadKey envelopeKey = (KmsEnvelopeAeadKey) key;
                final SerializationEntry serialization = KmsEnvelopeSerialization.serializer;
                final BufferCodecBase keyBuilder = KmsEnvelopeKeyProto.newBuilder();
                // The envelope format comes from KmsEnvelopeSerialization.toFormat, so its
                // contents follow that helper.
                final KmsEnvelopeAeadKeyProto format = KmsEnvelopeSerialization.toFormat(envelopeKey.parameters);
                keyBuilder.copyOnWrite();
                ((KmsEnvelopeKeyProto) keyBuilder.instance).setParams(format);
                final ByteStringData value = ((KmsEnvelopeKeyProto) keyBuilder.build()).toByteString();
                final SpeakerLabeler variant = envelopeKey.parameters.variant;
                PrefixType prefixType;
                // Same prefix mapping as kind 27, but the variant here is a SpeakerLabeler, and an
                // unknown one is named by its string form rather than by a label field.
                if (SpeakerLabeler.TINK != variant) {
                    if (SpeakerLabeler.NO_PREFIX != variant) {
                        throw new GeneralSecurityException("Unable to serialize variant: " + variant);
                    }
                    prefixType = PrefixType.RAW;
                }
                else {
                    prefixType = PrefixType.TINK;
                }
                return SerializedKeyData.create("type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey", value, 5, prefixType, envelopeKey.idRequirement);
            }
        }
    }
}

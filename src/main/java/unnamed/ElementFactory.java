/*
 * Builds one media element from a channel's stream parameters, with the type chosen by kind: a
 * SliceBuffer for 0, a registered element for 1, and a FrameBuffer otherwise. The enabled flag
 * decides whether the source is connected as input. The parameters are read from the source in
 * every branch, so source must be non-null even when enabled is false.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class ElementFactory implements ElementSupplier {
    public final int kind;
    public final ChannelState source;
    public final String name;
    public final boolean enabled;

    public ElementFactory(ChannelState source, String name, boolean enabled, int kind) {
        this.kind = kind;
        this.source = source;
        this.name = name;
        this.enabled = enabled;
    }

    @Override
    public final MediaElement createResult() {
        MediaElement player;
        switch (this.kind) {
            case 0 -> {
                ChannelState input = enabled ? source : null;
                StreamParams params = source.params;
                // static read ahead of construction
                Object sentinel = SliceBuffer.LOCK;
                player = new SliceBuffer(
                    name, input,
                    params.bytesPerSlice, params.slicesPerFrame,
                    params.sampleRate, params.refCount
                );
            }
            case 1 -> {
                RegistryBuilder factory = new RegistryBuilder(2);
                ChannelState input = enabled ? source : null;
                StreamParams params = source.params;
                // The source is attached after construction and only when enabled, and each call
                // creates its own builder.
                AttachableElement element = new RegisteredElement(name, params.bytesPerSlice, params.slicesPerFrame, true, factory);
                if (input != null) {
                    element.attach(input);
                }
                player = element;
            }
            default -> {
                ChannelState input = enabled ? source : null;
                StreamParams params = source.params;
                // static read ahead of construction
                Object sentinel = FrameBuffer.LOCK;
                FrameBuffer rb2 = new FrameBuffer(
                    name, input,
                    params.bytesPerSlice, params.slicesPerFrame, params.idsPerFrame
                );
                // The source keeps only a weak reference, so tracking the buffer does not stop it
                // from being garbage collected.
                source.bufferRefs.add(new WeakReference<>(rb2));
                player = rb2;
            }
        }
        return player;
    }
}

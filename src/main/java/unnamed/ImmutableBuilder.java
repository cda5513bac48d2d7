package unnamed;

/**
 * An immutable list builder.
 */
public final class ImmutableBuilder extends ArrayUtil {

    @Override
    public final ArrayUtil add(final Object object) {
        append(object);

        return this;
    }

    /**
     * Returns a newly created immutable list with the elements added to this builder.
     */
    public final EmptyImmutableList build() {
        // Only the first size slots of contents go into the built list.
        built = true;
        return Boxes.fromArray(contents, size);
    }

    public ImmutableBuilder(final int i) {
        super(i);
    }
}

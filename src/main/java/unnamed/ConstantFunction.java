package unnamed;

public final class ConstantFunction implements ValueMapper {
    public final int value;

    public ConstantFunction(int value) {
        this.value = value;
    }

    @Override // unnamed.ValueMapper
    public final Object apply(Object obj) {
        return Integer.valueOf(this.value);
    }
}

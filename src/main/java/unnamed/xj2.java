package unnamed;

/**
 * A flow receiver that may take no value: it holds the failure s that ended its flow and throws it
 * on every value (AudioUtil.consumeChannel throws s at once, before reading anything).
 */
public final class xj2 implements zo0 {
    public final Throwable s;

    public xj2(Throwable s) {
        this.s = s;
    }

    @Override
    public void h(Object value) {
        throw new IllegalStateException("Flow exception transparency is violated", s);
    }
}

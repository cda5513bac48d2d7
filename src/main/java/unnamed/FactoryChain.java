package unnamed;

/** Message info factories asked in order; the first that knows a message class answers. */
public final class FactoryChain {
    public MessageInfoFactory[] factories;
}

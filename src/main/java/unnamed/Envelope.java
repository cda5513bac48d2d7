package unnamed;

/** A key template message whose serialized body a ValueHolder of kind 0 keeps (ValueHolder.create). */
public interface Envelope {
    byte[] body();
}

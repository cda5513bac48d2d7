package unnamed;

/** Makes the message info of the message classes it supports. */
public interface MessageFactory {
    boolean supports(Class cls);

    RawMessageInfo createMessage(Class cls);
}

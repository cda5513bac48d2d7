package unnamed;

/** A message that a MessageSchema writes as a group. */
public interface MessageBase {
}

package unnamed;

/** Makes the schema information of a protobuf message class. */
public interface MessageInfoFactory {
}

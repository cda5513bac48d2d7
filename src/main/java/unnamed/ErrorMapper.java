package unnamed;

/** Maps a value (or an error) to a result. */
public interface ErrorMapper {
    Object apply(Object input) throws Exception;
}

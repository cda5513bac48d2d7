package unnamed;

/** Uploads data (a) and gives the server's answer. */
public interface qq3 {
    Object a(rq3 data) throws Exception;
}

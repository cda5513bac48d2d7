package unnamed;

/** The receiver of a flow's values (AudioUtil.consumeChannel hands each received element to h). */
public interface zo0 {
    void h(Object value);
}

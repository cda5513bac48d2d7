package unnamed;

/**
 * The screen that lists the measurements and shows their results (ResponseActivity).
 */
public interface ResponseContract {
}

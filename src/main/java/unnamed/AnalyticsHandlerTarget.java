package unnamed;

/**
 * Takes the handler that analytics events are passed on to.
 */
public interface AnalyticsHandlerTarget {
    void d(BreadcrumbEventHandler handler);
}

/*
 * Filter with two separate boolean checks on a RequestData: accepts and rejects.
 */
package unnamed;

public interface RequestFilter {
   boolean accepts(RequestData request);

   boolean rejects(RequestData request);
}

/*
 * Abstract subclass of KeyParser that adds no members.
 */
package unnamed;

public abstract class LegacyBase extends KeyParser {
}

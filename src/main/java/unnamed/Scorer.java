/*
 * Strategy interface that maps one object to an int score.
 */
package unnamed;

public interface Scorer {

    int score(Object first);
}

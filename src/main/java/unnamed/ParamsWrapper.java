/*
 * Passes its owner and argument array unchanged to ArrayTask's constructor.
 */
package unnamed;

public class ParamsWrapper extends ArrayTask {

    public ParamsWrapper(TaskHost owner, Object[] args) {
        super(owner, args);
    }
}

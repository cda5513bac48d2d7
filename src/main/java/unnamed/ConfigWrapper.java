/*
 * Adds nothing of its own and passes its callback and flag straight to CallbackBase.
 */
package unnamed;

public class ConfigWrapper extends CallbackBase {
    public ConfigWrapper(Callback2 callback2, boolean flag) {
        super(callback2, flag);
    }
}

/*
 * Abstract base that passes null to its BinderStub3 superclass and declares a constant set to
 * zero.
 */
package unnamed;

public abstract class BaseProxy extends BinderStub3 implements ProxyInterface {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    protected BaseProxy() {
        super(null);
    }

}

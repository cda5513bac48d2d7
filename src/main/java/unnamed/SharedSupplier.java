/*
 * A shared INSTANCE whose get returns the holder's value, cast to UploadOnBackgroundedFlags.
 */
package unnamed;

public final class SharedSupplier implements Supplier2 {
    public static final SharedSupplier INSTANCE = new SharedSupplier();
    public final MemoizedSupplier holder;

    public SharedSupplier() {
        holder = new MemoizedSupplier(new UploadOnBackgroundedFlags());
    }

    @Override
    public Object get() {
        return (UploadOnBackgroundedFlags)this.holder.value;
    }
}

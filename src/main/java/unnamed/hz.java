package unnamed;

/** The marker a suspending call returns when it suspended instead of finishing. */
public final class hz {
    public static final Object COROUTINE_SUSPENDED = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();

    private hz() {
    }
}

// Stand-in for Google Play services sign-in (not part of this build; sign-in is not rebuilt): the binder flag of the account accessor.
package unnamed;

public final class AccountAccessorStub {
    public static final int BINDER_FLAG = 1;

    private AccountAccessorStub() {
    }
}

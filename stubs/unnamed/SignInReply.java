// Stand-in for Google Play services sign-in (not part of this build; sign-in is not rebuilt): the reply to a sign-in.
package unnamed;

public final class SignInReply {
    public final ConnectionStatus connectionResult;
    public final ResolveAccountReply resolveReply;

    public SignInReply(ConnectionStatus connectionResult, ResolveAccountReply resolveReply) {
        this.connectionResult = connectionResult;
        this.resolveReply = resolveReply;
    }
}

// Stand-in for where a consent setting came from in the ads SDK's consent store (not served);
// symbol is its letter in the stored consent string.
package unnamed;

public enum ConsentState {
    UNSET('-'), TCF('0'), API('1'), MANIFEST('2'), INITIALIZATION('3');

    public final char symbol;

    ConsentState(char symbol) {
        this.symbol = symbol;
    }
}

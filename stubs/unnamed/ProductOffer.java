// Stand-in for the billing library's one-time purchase offer (the billing library is not served).
package unnamed;

public final class ProductOffer {
    public final String offerToken;
    public final String formattedPrice;

    public ProductOffer(String offerToken, String formattedPrice) {
        this.offerToken = offerToken;
        this.formattedPrice = formattedPrice;
    }
}

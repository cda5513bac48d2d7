// Stand-in for the consent types of the ads SDK's consent store (not served).
package unnamed;

public enum ConsentType {
    AD_STORAGE, ANALYTICS_STORAGE, AD_USER_DATA, AD_PERSONALIZATION
}

package unnamed;

import com.calvirio.hifiapps.MainActivity;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.util.Date;

/**
 * The steps of the consent and banner handling of the start screen, told apart by kind:
 * 1 the consent status is up to date: a required consent form is loaded, and if ads may be
 * requested the banner is prepared and shown; 2 the update failed; 3 the form was loaded and is
 * shown; 4 no form could be loaded; 5 the ads SDK is initialised. Every step goes to the ads
 * debug log.
 */
public final class ConsentCallback implements ConsentInformation.OnConsentInfoUpdateSuccessListener,
        ConsentInformation.OnConsentInfoUpdateFailureListener, UserMessagingPlatform.OnConsentFormLoadSuccessListener,
        UserMessagingPlatform.OnConsentFormLoadFailureListener, ConsentForm.OnConsentFormDismissedListener,
        OnInitializationCompleteListener {
    public final PluginDataManager manager;
    public final MainActivity activity;
    public final int kind;

    public ConsentCallback(PluginDataManager manager, MainActivity activity, int kind, boolean unused) {
        this.manager = manager;
        this.activity = activity;
        this.kind = kind;
    }

    private void log(String text) {
        PluginDataManager.debugLog.append(manager.timeFormat.format(new Date()) + " " + text + "\n");
    }

    private void showAdsIfAllowed() {
        if (manager.consentManager.canRequestAds()) {
            manager.prepareAdViews2(activity);
            manager.addBannerAdToActivity2(activity, "2");
        }
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        ConsentInformation info = manager.consentManager;
        log("onConsentInfoUpdateSuccess ConsentStatus=" + info.getConsentStatus());
        if (info.isConsentFormAvailable() && info.getConsentStatus() == ConsentInformation.CONSENT_STATUS_REQUIRED) {
            manager.requestForm(activity);
        } else {
            showAdsIfAllowed();
        }
    }

    @Override
    public final void onConsentInfoUpdateFailure(FormError formError) {
        log("onConsentInfoUpdateFailure " + formError.getErrorCode() + " " + formError.getMessage());
    }

    @Override
    public final void onConsentFormLoadSuccess(ConsentForm consentForm) {
        log("onConsentFormLoadSuccess");
        consentForm.show(activity, new ConsentCallback(manager, activity, 3, false));
    }

    @Override
    public final void onConsentFormLoadFailure(FormError formError) {
        log("onConsentFormLoadFailure " + formError.getErrorCode() + " " + formError.getMessage());
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        log("onConsentFormDismissed" + (formError == null ? "" : " " + formError.getMessage()));
        showAdsIfAllowed();
    }

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        log("onInitializationComplete adapters=" + status.getAdapterStatusMap().size());
    }
}

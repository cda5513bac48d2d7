/*
 * Queries the content providers that answer the emoji font load action and skips any provider with
 * no application info or that is not a system app. The first one that qualifies gets a font
 * request built from its authority, its package and its signing certificates. That request is
 * wrapped in a FontMetadataLoader inside the returned config, and null comes back when no provider
 * qualifies.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;

import androidx.core.provider.FontRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Finds the system app that provides the emoji font and builds the config that loads it from
 * there; null when no such provider is installed.
 */
public final class EmojiConfigFactory {
    public static EmojiConfig create(Context context) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> providers = packageManager.queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0);
        for (ResolveInfo info : providers) {
            ProviderInfo provider = info.providerInfo;
            // A provider installed as a user app is passed over, so the font only ever comes from
            // a system package.
            if (provider == null || provider.applicationInfo == null
                    || (provider.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                continue;
            }
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(provider.packageName, PackageManager.GET_SIGNATURES);
                List<byte[]> signatures = new ArrayList<>();
                for (Signature signature : packageInfo.signatures) {
                    signatures.add(signature.toByteArray());
                }
                // All of the package's signatures go into one certificate set, and the request
                // gets that set as a one-element list.
                FontRequest request = new FontRequest(provider.authority, provider.packageName, "emojicompat-emoji-font", Collections.singletonList(signatures));
                return new EmojiConfig(new FontMetadataLoader(context, request));
            } catch (PackageManager.NameNotFoundException e) {
                // provider gone since the query: try the next one
            }
        }
        return null;
    }
}

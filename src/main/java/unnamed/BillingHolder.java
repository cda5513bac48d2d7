/*
 * Rebuilds the product list from the shared SkuInfo map on every call, with no cached copy.
 * getView fills a recycled or inflated row, treats a null item from getItem as the placeholder
 * row, and passes buy clicks to ClickActionHandler with kind 0 and the product.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.calvirio.hifiapps.ApplicationHifiApps;
import com.calvirio.hifiapps.BillingActivity2023;

import java.util.ArrayList;

/**
 * The shop list: one row (list_row_shop) per product the store listed, with its name, description
 * and price and a buy button; a product that the licence checker counts as owned shows
 * "purchased" instead of the button. Until the store has listed products, one row says so.
 */
public final class BillingHolder extends BaseAdapter {
    public final BillingActivity2023 billingActivity;
    public final android.content.Context context;

    public BillingHolder(BillingActivity2023 billingActivity, android.content.Context context) {
        this.billingActivity = billingActivity;
        this.context = context;
    }

    /**
     * Builds a new list on each call in the map's iteration order, so positions match between
     * getCount and getItem only while that order does not change.
     */
    private ArrayList products() {
        ArrayList list = new ArrayList();
        for (Object info : ApplicationHifiApps.apsManager.prefsHolder.skuDetails.values()) {
            list.add(((SkuInfo) info).product);
        }
        return list;
    }

    @Override
    public final int getCount() {
        // At least 1, so with no products the count is 1 and getItem(0) returns null, which gives
        // the placeholder row.
        return Math.max(1, products().size());
    }

    @Override
    public final Object getItem(int position) {
        ArrayList list = products();
        return position < list.size() ? list.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Every branch sets all three texts and the button visibility, so a reused convertView
        // shows nothing left over from its earlier product.
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(LayoutResources.list_row_shop, parent, false);
        TextView title = row.findViewById(IdRes.textViewLRShop_title);
        TextView detail = row.findViewById(IdRes.textViewLRShop_detail);
        TextView price = row.findViewById(IdRes.textViewLRShop_price);
        Button buy = row.findViewById(IdRes.buttonLRShop_buy);
        StoreProduct product = (StoreProduct) getItem(position);
        if (product == null) {
            title.setText(AudioUtil2.pickLocalized("No products listed by Google Play yet.", "Google Play hat noch keine Produkte gelistet."));
            detail.setText("");
            price.setText("");
            buy.setVisibility(View.GONE);
            return row;
        }
        title.setText(product.title);
        detail.setText(product.description);
        boolean owned = ApplicationHifiApps.apsManager.prefsHolder.isOwned(context, product.productId);
        ProductOffer offer = product.getPrimaryOffer();
        // Owned takes priority over price. An unowned product without a primary offer shows an
        // empty price but keeps its buy button.
        price.setText(owned ? AudioUtil2.pickLocalized("purchased", "gekauft") : offer != null ? offer.formattedPrice : "");
        buy.setVisibility(owned ? View.GONE : View.VISIBLE);
        buy.setOnClickListener(new ClickActionHandler(this, 0, product));
        return row;
    }
}

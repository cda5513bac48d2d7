/*
 * Parcelable pair of a View and a Map carried across a binder as object wrappers. The constructor
 * unwraps both from IBinders, and writeToParcel wraps them again as fields 1 and 2 inside a
 * header-delimited block.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import java.util.Map;

public final class ViewMapHolder extends ParcelableBase {
    public final Map bindings;

    public final View anchorView;

    public static final Parcelable.Creator<ViewMapHolder> CREATOR = new ParcelableCreators(8);

    public ViewMapHolder(IBinder iBinder, IBinder iBinder2) {
        this.anchorView = (View)ObjectWrapperFactory.unwrap(ObjectWrapperFactory.asInterface(iBinder));
        this.bindings = (Map)ObjectWrapperFactory.unwrap(ObjectWrapperFactory.asInterface(iBinder2));
    }

    @Override
    public final void writeToParcel(Parcel parcel, int position) {
        // The incoming position argument is overwritten by the value beginHeader returns, which
        // endHeader takes to close the block.
        position = LazyFactory.beginHeader(parcel, 20293);
        LazyFactory.writeWrapper(parcel, 1, new ObjectWrapperFactory(this.anchorView));
        LazyFactory.writeWrapper(parcel, 2, new ObjectWrapperFactory(this.bindings));
        LazyFactory.endHeader(parcel, position);
    }
}

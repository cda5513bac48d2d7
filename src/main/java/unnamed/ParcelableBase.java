/*
 * Parcelable base that fixes describeContents at 0, so no special contents such as file
 * descriptors are reported.
 */
package unnamed;

import android.os.Parcelable;

public abstract class ParcelableBase implements Parcelable {
  @Override // unnamed.ParcelableContract
  public final int describeContents() {
    return 0;
  }
}

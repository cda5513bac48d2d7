package unnamed;

public abstract class ParcelableBase implements ParcelableContract {
  @Override // unnamed.ParcelableContract
  public final int describeContents() {
    return 0;
  }
}

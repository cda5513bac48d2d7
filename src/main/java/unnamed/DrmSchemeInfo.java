/*
 * Parcelable value holding a scheme UUID, an optional label and scheme type, and a data byte
 * array. Equality covers all four fields, and the hash is computed lazily and cached.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Objects;
import java.util.UUID;

/* Initialization data for a specific DRM protection scheme.
 */
public final class DrmSchemeInfo implements Parcelable {

	public static final Creator<DrmSchemeInfo> CREATOR = new TypedCreator(8);

	public final String label;

	/**
	 * 0 means not yet computed, so a hash that works out to 0 is recomputed on every call.
	 */
	public int hashCache;

	public final String schemeType;

	public final byte[] data;

	public final UUID uuid;

	@Override
	public final boolean equals(Object object) {
		// The type check runs first, so null yields false.
		if (!(object instanceof DrmSchemeInfo)) {
			return false;
		}
		if (object == this) {
			return true;
		}
		DrmSchemeInfo drmSchemeInfo = (DrmSchemeInfo) object;
		return Objects.equals(this.label, drmSchemeInfo.label)
				&& Objects.equals(this.schemeType, drmSchemeInfo.schemeType)
				&& Objects.equals(this.uuid, drmSchemeInfo.uuid)
				&& Arrays.equals(this.data, drmSchemeInfo.data);
	}

	@Override
	public final int hashCode() {
		if (this.hashCache == 0) {
			// uuid must be non-null here, while a null label or null data contributes 0.
			int result = this.uuid.hashCode() * 31;
			String requiredString = this.label;

			int withLabel = (result + (requiredString == null ? 0 : requiredString.hashCode())) * 31;

			String str = this.schemeType;
			this.hashCache = Arrays.hashCode(this.data) + AbrConfig2.hashMix(str, withLabel, 31);
		}

		return this.hashCache;
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		UUID uUID = this.uuid;
		// The write order must match the parcel constructor: UUID high half, low half, label,
		// scheme type, then data.
		dest.writeLong(uUID.getMostSignificantBits());
		dest.writeLong(uUID.getLeastSignificantBits());
		dest.writeString(this.label);
		dest.writeString(this.schemeType);
		dest.writeByteArray(this.data);
	}

	public DrmSchemeInfo(Parcel parcel) {
		// Java evaluates arguments left to right, so the first long read becomes the most
		// significant half, matching writeToParcel.
		this.uuid = new UUID(parcel.readLong(), parcel.readLong());
		this.label = parcel.readString();
		String str = parcel.readString();
		String info = AudioUtil3.debugInfo;
		this.schemeType = str;
		this.data = parcel.createByteArray();
	}

	public DrmSchemeInfo(UUID uuid, String label, String schemeType, byte[] data) {
		this.uuid = uuid;
		this.label = label;
		// Only this constructor normalizes schemeType; the parcel constructor keeps the string
		// exactly as read.
		this.schemeType = MimeUtils.normalize(schemeType);
		this.data = data;
	}
}

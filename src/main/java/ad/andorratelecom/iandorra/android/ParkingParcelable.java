/*
 * Carries one parking's display data between screens. writeToParcel flattens the public fields,
 * and the private constructor, reached through CREATOR, reads them back in the same order.
 */
package ad.andorratelecom.iandorra.android;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One parking zone as the parking screens show it, passed between them in intents and bundles.
 */
public class ParkingParcelable implements Parcelable {

	/**
	 * A drawable resource id; ParkingView uses it as the image of the free-places button.
	 */
	public int iconS;
	public int parkingPlaces;
	public String parkingStatus;
	public String parkingDetail;
	public String parkingName;
	public String parkingComu;
	public String parkingtelephone;
	public double latitudP;
	public double longitudP;
	/**
	 * Milliseconds, which ParkingView formats as a short date with a medium time.
	 */
	public long update;

	public ParkingParcelable() {
	}

	/**
	 * Reads must follow writeToParcel's order exactly. The parcel stores no names, so swapping two
	 * reads of the same type would silently exchange their values.
	 */
	private ParkingParcelable(final Parcel in) {
		iconS = in.readInt();
		parkingPlaces = in.readInt();
		parkingStatus = in.readString();
		parkingDetail = in.readString();
		parkingName = in.readString();
		parkingComu = in.readString();
		parkingtelephone = in.readString();
		latitudP = in.readDouble();
		longitudP = in.readDouble();
		update = in.readLong();
	}

	@Override
	public void writeToParcel(final Parcel out, final int flags) {
		out.writeInt(iconS);
		out.writeInt(parkingPlaces);
		out.writeString(parkingStatus);
		out.writeString(parkingDetail);
		out.writeString(parkingName);
		out.writeString(parkingComu);
		out.writeString(parkingtelephone);
		out.writeDouble(latitudP);
		out.writeDouble(longitudP);
		out.writeLong(update);
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are set.
		return 0;
	}

	/**
	 * Android finds this creator through the field named CREATOR to rebuild instances from a
	 * parcel.
	 */
	public static final Parcelable.Creator<ParkingParcelable> CREATOR = new Parcelable.Creator<ParkingParcelable>() {
		@Override
		public ParkingParcelable createFromParcel(final Parcel in) {
			return new ParkingParcelable(in);
		}

		@Override
		public ParkingParcelable[] newArray(final int size) {
			return new ParkingParcelable[size];
		}
	};
}

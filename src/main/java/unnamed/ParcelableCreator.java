/*
 * Parcelable.Creator that rebuilds zzalp objects through zzalp's Parcel constructor and allocates
 * typed zzalp arrays on request.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.zzalp;

public final class ParcelableCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new zzalp(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzalp[size];
    }
}

// Stand-in for Google Mobile Ads' internal class zzalp, which can't be had here: a parcelable ad value rebuilt from a Parcel.
package com.google.android.gms.internal.ads;

import android.os.Parcel;

public final class zzalp {
    public zzalp(Parcel parcel) {
    }
}

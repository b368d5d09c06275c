// Stand-in for Google Play services' internal measurement class zzjd, which can't be had here: an immutable byte string.
package com.google.android.gms.internal.measurement;

public abstract class zzjd {
}

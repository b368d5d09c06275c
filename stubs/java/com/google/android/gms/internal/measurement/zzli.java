// Stand-in for Google Play services' internal measurement interface zzli, which can't be had here: a protocol message.
package com.google.android.gms.internal.measurement;

public interface zzli {
}

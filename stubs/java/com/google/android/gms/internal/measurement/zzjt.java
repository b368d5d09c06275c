// Stand-in for Google Play services' internal measurement interface zzjt, which can't be had here: a protocol field descriptor.
package com.google.android.gms.internal.measurement;

public interface zzjt<T extends zzjt<T>> extends Comparable<T> {
    /** The field number. */
    int zza();

    /** The field's wire type. */
    zzmx zzb();

    /** Whether the field is repeated. */
    boolean zzc();
}

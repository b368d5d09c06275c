// Stand-in for Google Play services' internal measurement class zzmx, which can't be had here: a protocol field's wire type and the Java type it holds.
package com.google.android.gms.internal.measurement;

public enum zzmx {
    DOUBLE(zzmy.DOUBLE), FLOAT(zzmy.FLOAT), INT64(zzmy.LONG), UINT64(zzmy.LONG), INT32(zzmy.INT),
    FIXED64(zzmy.LONG), FIXED32(zzmy.INT), BOOL(zzmy.BOOLEAN), STRING(zzmy.STRING),
    GROUP(zzmy.MESSAGE), MESSAGE(zzmy.MESSAGE), BYTES(zzmy.BYTE_STRING), UINT32(zzmy.INT),
    ENUM(zzmy.ENUM), SFIXED32(zzmy.INT), SFIXED64(zzmy.LONG), SINT32(zzmy.INT), SINT64(zzmy.LONG);

    private final zzmy javaType;

    zzmx(zzmy javaType) {
        this.javaType = javaType;
    }

    public final zzmy zza() {
        return javaType;
    }
}

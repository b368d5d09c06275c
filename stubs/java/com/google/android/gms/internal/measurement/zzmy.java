// Stand-in for Google Play services' internal measurement class zzmy, which can't be had here: the Java type a protocol field holds.
package com.google.android.gms.internal.measurement;

public enum zzmy {
    INT, LONG, FLOAT, DOUBLE, BOOLEAN, STRING, BYTE_STRING, ENUM, MESSAGE
}

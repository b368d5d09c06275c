package unnamed;

import com.google.android.gms.internal.measurement.zzjd;
import com.google.android.gms.internal.measurement.zzjt;
import com.google.android.gms.internal.measurement.zzkf;
import com.google.android.gms.internal.measurement.zzkl;
import com.google.android.gms.internal.measurement.zzkp;
import com.google.android.gms.internal.measurement.zzli;
import com.google.android.gms.internal.measurement.zzmx;
import com.google.android.gms.internal.measurement.zzmy;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Holds protocol field values keyed by descriptor. Equality and hashing use only the stored
 * values, never the flags.
 */
public final class FieldSet<T extends zzjt<T>> {
    /**
     * Shared empty instance, made immutable at construction.
     */
    public static final FieldSet DEFAULT_INSTANCE = new FieldSet(true);

    public final SmallSortedMap<T, Object> fields;
    public boolean hasLazyField;
    public boolean isImmutable;

    public FieldSet() {
        this.fields = new FieldArrayMap(16);
    }

    /**
     * The argument is not read. The result always starts empty and immutable.
     */
    public FieldSet(boolean z) {
        FieldArrayMap map = new FieldArrayMap(0);
        this.fields = map;
        if (!this.isImmutable) {
            ((FieldArrayMap) this.fields).makeImmutable();
            this.isImmutable = true;
        }
        if (!this.isImmutable) {
            ((FieldArrayMap) this.fields).makeImmutable();
            this.isImmutable = true;
        }
    }

    // Throws if the value does not match the field's declared java type.
    public static final void verifyType(zzjt descriptor, Object obj) {
        zzmx fieldType = descriptor.zzb();
        Charset charset = zzkl.a;
        Objects.requireNonNull(obj);
        zzmx doubleType = zzmx.DOUBLE;
        zzmy intType = zzmy.INT;
        int ordinal = fieldType.zza().ordinal();
        boolean z = false;
        switch (ordinal) {
            case 0:
                z = obj instanceof Integer;
                break;
            case 1:
                z = obj instanceof Long;
                break;
            case 2:
                z = obj instanceof Float;
                break;
            case 3:
                z = obj instanceof Double;
                break;
            case 4:
                z = obj instanceof Boolean;
                break;
            case 5:
                z = obj instanceof String;
                break;
            case 6:
                if ((obj instanceof zzjd) || (obj instanceof byte[])) {
                    z = true;
                    break;
                }
                z = false;
                break;
            case 7:
                if ((obj instanceof Integer) || (obj instanceof zzkf)) {
                    z = true;
                    break;
                }
                z = false;
                break;
            case 8:
                if ((obj instanceof zzli) || (obj instanceof zzkp)) {
                    z = true;
                    break;
                }
                z = false;
                break;
        }
        if (!z) {
            throw new IllegalArgumentException(String.format("Wrong object type used with protocol message reflection.\nField number: %d, field java type: %s, value type: %s\n", new Object[]{Integer.valueOf(descriptor.zza()), descriptor.zzb().zza(), obj.getClass().getName()}));
        }
    }

    /**
     * A repeated descriptor needs a List, and every element is checked. The list is copied first,
     * so later changes to the caller's list do not reach the stored value.
     */
    public final void setField(T t, Object obj) {
        if (!t.zzc()) {
            verifyType(t, obj);
        } else if (obj instanceof List) {
            ArrayList arrayList = new ArrayList();
            arrayList.addAll((List) obj);
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                Object obj2 = arrayList.get(i);
                verifyType(t, obj2);
            }
            obj = arrayList;
        } else {
            throw new IllegalArgumentException("Wrong object type used with protocol message reflection.");
        }
        // The flag is only ever set here, never cleared. A list value never sets it.
        if (obj instanceof zzkp) {
            this.hasLazyField = true;
        }
        this.fields.put(t, obj);
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        FieldSet fieldSet = new FieldSet();
        for (int i = 0; i < this.fields.getArrayEntryCount(); i++) {
            Map.Entry e = this.fields.getArrayEntry(i);
            fieldSet.setField((zzjt) e.getKey(), e.getValue());
        }
        SmallSortedMap<T, Object> map = this.fields;
        // Entries beyond the array part live in the overflow map and must be copied as well.
        for (Map.Entry entry : map.overflowEntries.isEmpty() ? EmptyIterable.INSTANCE : map.overflowEntries.entrySet()) {
            fieldSet.setField((zzjt) entry.getKey(), entry.getValue());
        }
        // This is assigned last because setField can only raise the flag, and the source's value
        // must win.
        fieldSet.hasLazyField = this.hasLazyField;
        return fieldSet;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FieldSet)) {
            return false;
        }
        return this.fields.equals(((FieldSet) obj).fields);
    }

    @Override
    public final int hashCode() {
        return this.fields.hashCode();
    }
}

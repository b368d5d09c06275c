/*
 * Holds protocol-message field values keyed by descriptor in a SmallSortedMap, checking each value
 * against the descriptor's declared java type before it is stored. setField either checks one
 * value or copies a List and checks every element, and it marks hasLazyField when a stored value
 * is a zzkp. DEFAULT_INSTANCE is an empty set whose map is made immutable in its constructor.
 * clone replays setField over both array and overflow entries, so each copied value is
 * re-verified, while equals and hashCode look only at the map.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzjd;
import com.google.android.gms.internal.measurement.zzjt;
import com.google.android.gms.internal.measurement.zzkf;
import com.google.android.gms.internal.measurement.zzkp;
import com.google.android.gms.internal.measurement.zzli;
import com.google.android.gms.internal.measurement.zzmx;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class FieldSet<T extends zzjt<T>> {
    public static final FieldSet DEFAULT_INSTANCE = new FieldSet(true);

    public final SmallSortedMap<T, Object> fields;
    public boolean hasLazyField;
    public boolean isImmutable;

    public FieldSet() {
        this.fields = new FieldArrayMap(16);
    }

    /**
     * The argument is ignored, and isImmutable is still false on a new object, so this form always
     * ends with an empty, immutable map.
     */
    public FieldSet(boolean dummy) {
        this.fields = new FieldArrayMap(0);
        if (!this.isImmutable) {
            this.fields.makeImmutable();
            this.isImmutable = true;
        }
    }

    // Throws if the value does not match the field's declared java type.
    public static final void verifyType(zzjt descriptor, Object value) {
        zzmx fieldType = descriptor.zzb();
        // A null value throws here, before the type switch, so nulls never reach the map.
        Objects.requireNonNull(value);
        boolean isValid = false;
        // A java type with no matching case leaves isValid false, so the value is rejected.
        switch (fieldType.zza()) {
            case INT:
                isValid = value instanceof Integer;
                break;
            case LONG:
                isValid = value instanceof Long;
                break;
            case FLOAT:
                isValid = value instanceof Float;
                break;
            case DOUBLE:
                isValid = value instanceof Double;
                break;
            case BOOLEAN:
                isValid = value instanceof Boolean;
                break;
            case STRING:
                isValid = value instanceof String;
                break;
            case BYTE_STRING:
                isValid = (value instanceof zzjd) || (value instanceof byte[]);
                break;
            case ENUM:
                isValid = (value instanceof Integer) || (value instanceof zzkf);
                break;
            case MESSAGE:
                isValid = (value instanceof zzli) || (value instanceof zzkp);
                break;
        }
        if (!isValid) {
            throw new IllegalArgumentException(String.format("Wrong object type used with protocol message reflection.\nField number: %d, field java type: %s, value type: %s\n", descriptor.zza(), descriptor.zzb().zza(), value.getClass().getName()));
        }
    }

    public final void setField(T descriptor, Object value) {
        // When zzc() is true the value must be a List, and anything else is rejected by the final
        // branch.
        if (!descriptor.zzc()) {
            verifyType(descriptor, value);
        } else if (value instanceof List) {
            // The caller's list is copied so later changes to it don't alter the stored value, and
            // an empty list is stored as an empty copy.
            ArrayList arrayList = new ArrayList();
            arrayList.addAll((List) value);
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                verifyType(descriptor, arrayList.get(i));
            }
            value = arrayList;
        } else {
            throw new IllegalArgumentException("Wrong object type used with protocol message reflection.");
        }
        // For a List value this is now an ArrayList, so only a single zzkp value sets the flag.
        if (value instanceof zzkp) {
            this.hasLazyField = true;
        }
        // A second put for the same descriptor replaces the earlier value.
        this.fields.put(descriptor, value);
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // The copy starts mutable, even when this set is the immutable DEFAULT_INSTANCE.
        FieldSet fieldSet = new FieldSet();
        for (int i = 0; i < this.fields.getArrayEntryCount(); i++) {
            Map.Entry e = this.fields.getArrayEntry(i);
            fieldSet.setField((zzjt) e.getKey(), e.getValue());
        }
        // With no overflow entries, EmptyIterable is used so that no entry set is built.
        for (Map.Entry entry : this.fields.overflowEntries.isEmpty() ? EmptyIterable.INSTANCE : this.fields.overflowEntries.entrySet()) {
            fieldSet.setField((zzjt) entry.getKey(), entry.getValue());
        }
        // The source's flag is copied over whatever the replayed setField calls set.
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
        // Only the maps are compared, so hasLazyField and isImmutable don't affect equality.
        return this.fields.equals(((FieldSet) obj).fields);
    }

    @Override
    public final int hashCode() {
        return this.fields.hashCode();
    }
}

/*
 * Tests FieldSet using a minimal descriptor. Field returns its number, zzmx type and repeated flag
 * from zza, zzb and zzc, and orders by number. One test checks that values of the wrong type are
 * refused with IllegalArgumentException. The other fills 21 fields and checks that a clone equals
 * its source and keeps sorted entries in the array, with the rest in overflow.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.android.gms.internal.measurement.zzjt;
import com.google.android.gms.internal.measurement.zzmx;

import java.util.Arrays;

import org.junit.Test;

public class FieldSetTest {
    private static final class Field implements zzjt<Field> {
        final int number;
        final zzmx type;
        final boolean repeated;

        Field(int number, zzmx type, boolean repeated) {
            this.number = number;
            this.type = type;
            this.repeated = repeated;
        }

        @Override
        public int zza() {
            return number;
        }

        @Override
        public zzmx zzb() {
            return type;
        }

        @Override
        public boolean zzc() {
            return repeated;
        }

        @Override
        public int compareTo(Field other) {
            // Orders fields ascending by number. The subtraction cannot overflow for the numbers 1
            // to 30 used here.
            return number - other.number;
        }
    }

    @Test
    public void wrongTypeRefused() {
        FieldSet<Field> set = new FieldSet<>();
        // A non-repeated STRING field refuses an Integer, and a repeated INT32 field refuses a
        // list that contains a String.
        assertThrows(IllegalArgumentException.class,
                () -> set.setField(new Field(1, zzmx.STRING, false), 5));
        assertThrows(IllegalArgumentException.class,
                () -> set.setField(new Field(2, zzmx.INT32, true), Arrays.asList(5, "x")));
    }

    @Test
    public void cloneEqualsSourceBeyondArray() throws Exception {
        FieldSet<Field> set = new FieldSet<>();
        // Added highest first, so the full array keeps handing entries to the overflow map.
        for (int i = 20; i > 0; i--) {
            set.setField(new Field(i, zzmx.INT32, false), i);
        }
        set.setField(new Field(30, zzmx.INT64, true), Arrays.asList(1L, 2L));
        FieldSet<?> copy = (FieldSet<?>) set.clone();
        assertEquals(set, copy);
        assertEquals(21, copy.fields.size());
        // Of the 21 fields, 16 sit in the array and 5 in overflow. Entry 0 is field 1, so the
        // array stays sorted even though fields were added in reverse order.
        assertEquals(16, copy.fields.getArrayEntryCount());
        assertEquals(1, copy.fields.getArrayEntry(0).getKey().zza());
    }
}

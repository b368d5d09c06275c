/*
 * Feeds DvbDecoder hand-built subtitle segments and checks the cues it returns. PAGE contains four
 * segments: a page composition, a region composition, a CLUT definition and an object data
 * segment. Together they make one region that is painted into an 8-by-2 bitmap. The other tests
 * check that a reset clears the stored page and that a segment overrunning the data leaves the
 * earlier page intact.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.dvb.DvbDecoder;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DvbDecoderTest {
    // Page 1: region 0 at (100, 50); region 0: 8x2, 4-bit depth, CLUT 0, object 1 at (2, 0);
    // CLUT 0: 4-bit entry 1 = Y 200, Cr 128, Cb 128; object 1: one 2-bit code 2 (black through
    // the 2-to-4 map), four 2-bit code 3 (grey 127), one 4-bit code 1, end of line.
    private static final int[] PAGE = {
        0x0F, 0x10, 0, 1, 0, 8, 5, 0x07, 0, 0xFF, 0, 100, 0, 50,
        0x0F, 0x11, 0, 1, 0, 16, 0, 0x07, 0, 8, 0, 2, 0x4B, 0, 0, 0x03, 0, 1, 0, 2, 0, 0,
        0x0F, 0x12, 0, 1, 0, 8, 0, 0x0F, 1, 0x5F, 200, 128, 128, 0,
        0x0F, 0x13, 0, 1, 0, 14, 0, 1, 0x01, 0, 7, 0, 0, 0x10, 0x89, 0xC0, 0x11, 0x10, 0x00, 0xF0};

    private static List<Cue> decode(DvbDecoder decoder, boolean reset, int[]... parts) {
        int length = 0;
        for (int[] part : parts) {
            length += part.length;
        }
        byte[] data = new byte[length];
        int i = 0;
        for (int[] part : parts) {
            for (int b : part) {
                // The cast keeps only the low 8 bits of each value, which is why values such as
                // 0xFF and 200 can be written as plain ints.
                data[i++] = (byte) b;
            }
        }
        return decoder.decode(data, length, reset).getCues(0);
    }

    private static DvbDecoder newDecoder() {
        // Initialisation data holds two 16-bit page ids: composition page 1 and ancillary page 2.
        // Every PAGE segment uses page id 1, so all of them are accepted.
        return new DvbDecoder(Collections.singletonList(new byte[] {0, 1, 0, 2}));
    }

    @Test
    public void pagePaintsRegionBitmap() {
        List<Cue> cues = decode(newDecoder(), false, PAGE);
        assertEquals(1, cues.size());
        Cue cue = cues.get(0);
        // With no display definition segment, the default width of 719 applies, so a region at x
        // 100 gives a position of 100/719.
        assertEquals(100f / 719, cue.position, 1e-6);
        Bitmap bitmap = cue.bitmap;
        assertEquals(8, bitmap.getWidth());
        for (int y = 0; y < 2; y++) {
            // Both rows match because the object's bottom field length is 0, so the top field is
            // drawn twice. Column 1 lies left of the object at x 2 and stays transparent. Column 2
            // is black, column 6 is the last of the four greys, and column 7 is Y 200, which is
            // 0xC8.
            assertEquals(0, bitmap.getPixel(1, y));
            assertEquals(0xFF000000, bitmap.getPixel(2, y));
            assertEquals(0xFF7F7F7F, bitmap.getPixel(6, y));
            assertEquals(0xFFC8C8C8, bitmap.getPixel(7, y));
        }
    }

    @Test
    public void resetDropsPage() {
        DvbDecoder decoder = newDecoder();
        decode(decoder, false, PAGE);
        assertEquals(0, decode(decoder, true).size());
    }

    @Test
    public void overlongSegmentEndsParse() {
        // A new page (acquisition point) would drop the region, but its stated length overruns.
        int[] overlong = {0x0F, 0x10, 0, 1, 0, 100, 5, 0x17, 0, 0xFF, 0, 0, 0, 0};
        // The segment claims 100 bytes but only 8 follow its 6-byte header, so parsing stops there
        // and the earlier page's single cue remains.
        assertEquals(1, decode(newDecoder(), false, PAGE, overlong).size());
    }
}

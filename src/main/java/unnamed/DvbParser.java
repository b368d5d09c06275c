/*
 * Holds one DVB subtitle service's state and turns its segments into painted pixels. The
 * constructor creates the SubtitleService, which keeps regions, CLUTs, objects, the display and
 * the page composition, keyed by id. The static parsers read CLUT and object data segment bodies
 * from a ParsableBitArray into ClutDefinition and ObjectData. paintPixelDataSubBlock then decodes
 * one field of an object's pixel data as run-length strings, maps each code to a CLUT colour for
 * the region depth, and draws one-pixel-high rectangles onto a Canvas. The default display, CLUT
 * and paints are built once per parser.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.SparseArray;

import com.google.android.exoplayer2.util.ParsableBitArray;

/**
 * The state of a DVB subtitle stream (ETSI EN 300 743) and the parsing and painting of its CLUT
 * and object data segments.
 */
public final class DvbParser {

    public final SubtitleService subtitleService;
    /** Used when the stream sends no display definition segment: a 720x576 display. */
    public final DisplayDefinition defaultDisplayDefinition =
            new DisplayDefinition(719, 575, 0, 719, 0, 575);
    /**
     * Id 0 with the three default tables. parseClutDefinition builds new arrays on every call, so
     * its edits never reach these.
     */
    public final ClutDefinition defaultClutDefinition = new ClutDefinition(0,
            defaultClut2Bit(), defaultClut4Bit(), defaultClut8Bit());
    /**
     * SRC replaces the destination pixel, alpha included, so a transparent CLUT entry clears what
     * lies beneath instead of blending over it.
     */
    public final Paint defaultPaint = newPaint(PorterDuff.Mode.SRC);
    /** The region fill goes beneath the objects already painted. */
    public final Paint fillRegionPaint = newPaint(PorterDuff.Mode.DST_OVER);
    public final Canvas canvas = new Canvas();
    public Bitmap bitmap;

    public DvbParser(int subtitlePageId, int ancillaryPageId) {
        subtitleService = new SubtitleService(subtitlePageId, ancillaryPageId);
    }

    private static Paint newPaint(PorterDuff.Mode mode) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        // Anti-aliasing is off so each run rectangle covers whole pixels, with no blended edges.
        paint.setAntiAlias(false);
        paint.setXfermode(new PorterDuffXfermode(mode));
        return paint;
    }

    private static int argb(int a, int r, int g, int b) {
        // Each component must be 0 to 255, or it spills into the next channel. Alpha 255 sets the
        // sign bit, giving the negative int Android uses for opaque colours.
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    // Default 2-bit CLUT: transparent, white, black, grey.
    private static int[] defaultClut2Bit() {
        return new int[] {0, argb(255, 255, 255, 255), argb(255, 0, 0, 0), argb(255, 127, 127, 127)};
    }

    // Default 4-bit CLUT: entry 0 transparent; b1, b2, b3 give red, green, blue at full level
    // below 8 and at half level from 8 on.
    private static int[] defaultClut4Bit() {
        int[] entries = new int[16];
        for (int i = 1; i < 16; i++) {
            // Example: entry 9 has b1 set and is 8 or more, so it is red at 127: argb(255, 127, 0,
            // 0). Entry 0 stays 0, the array's initial value.
            int level = i < 8 ? 255 : 127;
            entries[i] = argb(255, (i & 1) != 0 ? level : 0, (i & 2) != 0 ? level : 0,
                    (i & 4) != 0 ? level : 0);
        }
        return entries;
    }

    // Default 8-bit CLUT, per the bits b8 and b4 (0x80, 0x08) of the entry.
    private static int[] defaultClut8Bit() {
        int[] entries = new int[256];
        for (int i = 1; i < 256; i++) {
            if (i < 8) {
                // Entries 1 to 7 are the primaries and their mixes at alpha 64. Entry 0 stays
                // fully transparent.
                entries[i] = argb(64, (i & 1) != 0 ? 255 : 0, (i & 2) != 0 ? 255 : 0,
                        (i & 4) != 0 ? 255 : 0);
                continue;
            }
            boolean b8 = (i & 0x80) != 0;
            boolean b4 = (i & 0x08) != 0;
            // Low bits (b1..b3) weigh 1/3 and high bits (b5..b7) 2/3, halved when b8 is set.
            int low = b8 ? 43 : 85;
            int high = b8 ? 85 : 170;
            // Example: 0x91 has b8 set and b4 clear, so base is 127, low 43 and high 85. Red has
            // bits 0x01 and 0x10, giving 127+43+85 = 255, while green and blue stay 127 and alpha
            // is 255. Entry 0x08 has only b4 set, so it is black at alpha 128.
            int base = b8 && !b4 ? 127 : 0;
            int alpha = !b8 && b4 ? 128 : 255;
            entries[i] = argb(alpha,
                    base + ((i & 0x01) != 0 ? low : 0) + ((i & 0x10) != 0 ? high : 0),
                    base + ((i & 0x02) != 0 ? low : 0) + ((i & 0x20) != 0 ? high : 0),
                    base + ((i & 0x04) != 0 ? low : 0) + ((i & 0x40) != 0 ? high : 0));
        }
        return entries;
    }

    /**
     * Parses a CLUT definition segment body of the given length. Entries it leaves out keep the
     * default CLUT's values.
     */
    public static ClutDefinition parseClutDefinition(ParsableBitArray data, int length) {
        int id = data.readBits(8);
        data.skipBits(8); // version number, reserved
        // The id and version bytes already read count against length. Each entry then costs 4 or 6
        // bytes, and the loop runs until the count is used up.
        int remaining = length - 2;
        int[] clut2Bit = defaultClut2Bit();
        int[] clut4Bit = defaultClut4Bit();
        int[] clut8Bit = defaultClut8Bit();
        while (remaining > 0) {
            int entryId = data.readBits(8);
            boolean in2Bit = data.readBit();
            boolean in4Bit = data.readBit();
            boolean in8Bit = data.readBit();
            // After the entry id and the three depth flags, 4 reserved bits come before the
            // full-range flag, so every entry header is exactly 2 bytes.
            data.skipBits(4);
            int y;
            int cr;
            int cb;
            int t;
            if (data.readBit()) {
                y = data.readBits(8);
                cr = data.readBits(8);
                cb = data.readBits(8);
                t = data.readBits(8);
                remaining -= 6;
            } else {
                // Reduced range keeps only the top bits: a 6-bit Y of 63 becomes 252, and a 2-bit
                // T of 3 becomes 192.
                y = data.readBits(6) << 2;
                cr = data.readBits(4) << 4;
                cb = data.readBits(4) << 4;
                t = data.readBits(2) << 6;
                remaining -= 4;
            }
            int color;
            if (y == 0) {
                // A Y of zero means full transparency.
                color = 0;
            } else {
                // ITU-R BT.601 Y'CbCr to RGB; T is transparency, so alpha is its complement.
                int r = clamp(Math.round(y + 1.402f * (cr - 128)));
                int g = clamp(Math.round(y - 0.344136f * (cb - 128) - 0.714136f * (cr - 128)));
                int b = clamp(Math.round(y + 1.772f * (cb - 128)));
                // Example: Y, Cr and Cb all at 128 give grey 128 in every channel, and with T at 0
                // the alpha is 255.
                color = argb(255 - t, r, g, b);
            }
            // One colour can land in any mix of the three tables, as the entry's flags choose.
            if (in2Bit) {
                clut2Bit[entryId] = color;
            }
            if (in4Bit) {
                clut4Bit[entryId] = color;
            }
            if (in8Bit) {
                clut8Bit[entryId] = color;
            }
        }
        return new ClutDefinition(id, clut2Bit, clut4Bit, clut8Bit);
    }

    /**
     * Rounding can leave the range: Y 255 with Cr 255 gives red 255 + 1.402 × 127 ≈ 433, which is
     * cut to 255.
     */
    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }

    /**
     * Parses an object data segment body. Only pixel-coded objects carry field data; a bottom
     * field of length zero repeats the top field.
     */
    public static ObjectData parseObjectData(ParsableBitArray data) {
        // The fixed header is 3 bytes: a 16-bit id, 4-bit version, 2-bit coding method, the
        // non-modifying flag and one reserved bit.
        int id = data.readBits(16);
        data.skipBits(4); // version number
        int codingMethod = data.readBits(2);
        boolean nonModifyingColorFlag = data.readBit();
        data.skipBits(1);
        // Objects of any other coding method keep these empty arrays, with bottom and top as the
        // same instance.
        byte[] topFieldData = new byte[0];
        byte[] bottomFieldData = topFieldData;
        if (codingMethod == 0) {
            int topLength = data.readBits(16);
            int bottomLength = data.readBits(16);
            topFieldData = new byte[topLength];
            data.readBytes(topFieldData, 0, topLength);
            if (bottomLength > 0) {
                bottomFieldData = new byte[bottomLength];
                data.readBytes(bottomFieldData, 0, bottomLength);
            } else {
                // Both fields then refer to the same array, so a change to one shows in the other.
                bottomFieldData = topFieldData;
            }
        }
        return new ObjectData(id, nonModifyingColorFlag, topFieldData, bottomFieldData);
    }

    /**
     * Paints one field's pixel data sub-block from (x, y), each line two canvas lines below the
     * last. Codes of fewer bits than the region depth go through the map tables. With no paint
     * the object has a non-modifying colour: pixels of CLUT entry 1 are left untouched.
     */
    public static void paintPixelDataSubBlock(byte[] pixelData, int[] clutEntries, int depth,
            int x, int y, Paint paint, Canvas canvas) {
        // A null paint marks non-modifying mode. A fresh SRC paint is made here because the runs
        // still need one to draw with.
        boolean nonModifying = paint == null;
        if (nonModifying) {
            paint = newPaint(PorterDuff.Mode.SRC);
        }
        ParsableBitArray data = new ParsableBitArray(pixelData);
        // The default map tables, until the sub-block sends its own.
        int[] map2To4 = {0x0, 0x7, 0x8, 0xF};
        // The tables are rebuilt on each call, so a table sent in one sub-block never carries into
        // the next. map4To8 spreads each nibble over both halves, so 0xA becomes 0xAA.
        int[] map2To8 = {0x00, 0x77, 0x88, 0xFF};
        int[] map4To8 = new int[16];
        for (int i = 0; i < 16; i++) {
            map4To8[i] = i * 0x11;
        }
        int column = x;
        while (data.bitsLeft() >= 8) {
            int dataType = data.readBits(8);
            switch (dataType) {
                case 0x10:
                    // 2-bit codes go through map2To8 in an 8-bit region (depth 3) and through
                    // map2To4 in a 4-bit one (depth 2). At any other depth they are used raw.
                    column = paint2BitString(data, clutEntries,
                            depth == 3 ? map2To8 : depth == 2 ? map2To4 : null, nonModifying, column, y,
                            paint, canvas);
                    // 2-bit and 4-bit strings may stop mid-byte, so the reader skips to the next
                    // byte before reading the next data type. 8-bit strings always end on a byte
                    // boundary.
                    data.byteAlign();
                    break;
                case 0x11:
                    column = paint4BitString(data, clutEntries, depth == 3 ? map4To8 : null,
                            nonModifying, column, y, paint, canvas);
                    data.byteAlign();
                    break;
                case 0x12:
                    column = paint8BitString(data, clutEntries, nonModifying, column, y, paint, canvas);
                    break;
                case 0x20:
                    // Map tables are overwritten in place: 4 entries of 4 bits, 4 of 8 bits, or 16
                    // of 8 bits.
                    readMapTable(data, map2To4, 4);
                    break;
                case 0x21:
                    readMapTable(data, map2To8, 8);
                    break;
                case 0x22:
                    readMapTable(data, map4To8, 8);
                    break;
                case 0xF0:
                    // end of object line
                    column = x;
                    // Only the row moves on; the column restarts at the object's left edge.
                    y += 2;
                    break;
                default:
                    // An unknown data type consumes just its type byte, and parsing goes on with
                    // the next byte.
                    break;
            }
        }
    }

    private static void readMapTable(ParsableBitArray data, int[] table, int bitsPerEntry) {
        for (int i = 0; i < table.length; i++) {
            table[i] = data.readBits(bitsPerEntry);
        }
    }

    // Paints a run and returns the column after it.
    private static int paintRun(int[] clutEntries, int[] map, boolean nonModifying, int code,
            int runLength, int x, int y, Paint paint, Canvas canvas) {
        // A run of length 0 draws nothing. In non-modifying mode entry 1 is skipped, yet the
        // column always advances by the run length.
        int entry = map == null ? code : map[code];
        if (runLength > 0 && !(nonModifying && entry == 1)) {
            paint.setColor(clutEntries[entry]);
            // Each run is one canvas row high and runLength pixels wide.
            canvas.drawRect(x, y, x + runLength, y + 1, paint);
        }
        return x + runLength;
    }

    private static int paint2BitString(ParsableBitArray data, int[] clutEntries, int[] map,
            boolean nonModifying, int x, int y, Paint paint, Canvas canvas) {
        while (true) {
            int code = data.readBits(2);
            int runLength = 1;
            // A nonzero code paints a single pixel. After code 00, a 1 gives 3 to 10 pixels of a
            // new code, and 01 gives one pixel of code 0. After 00, two more bits give, in order:
            // end, two pixels of 0, 12 to 27 pixels of a new code, or 29 to 284 pixels of a new
            // code. Example: 00 1 101 10 paints 8 pixels of code 2.
            if (code == 0) {
                if (data.readBit()) {
                    runLength = 3 + data.readBits(3);
                    code = data.readBits(2);
                } else if (data.readBit()) {
                    runLength = 1;
                } else {
                    switch (data.readBits(2)) {
                        case 0:
                            return x; // end of string
                        case 1:
                            runLength = 2;
                            break;
                        case 2:
                            runLength = 12 + data.readBits(4);
                            code = data.readBits(2);
                            break;
                        default:
                            runLength = 29 + data.readBits(8);
                            code = data.readBits(2);
                            break;
                    }
                }
            }
            x = paintRun(clutEntries, map, nonModifying, code, runLength, x, y, paint, canvas);
        }
    }

    private static int paint4BitString(ParsableBitArray data, int[] clutEntries, int[] map,
            boolean nonModifying, int x, int y, Paint paint, Canvas canvas) {
        while (true) {
            int code = data.readBits(4);
            int runLength = 1;
            if (code == 0) {
                // After code 0000, a 0 then three bits ends on 000, or else gives 3 to 9 pixels of
                // code 0. 10 gives 4 to 7 pixels of a new code. 11 then two bits gives one or two
                // pixels of 0, 9 to 24, or 25 to 280 pixels of a new code. Example: 0000 0 101
                // paints 7 pixels of code 0.
                if (!data.readBit()) {
                    int run = data.readBits(3);
                    if (run == 0) {
                        return x; // end of string
                    }
                    runLength = run + 2;
                } else if (!data.readBit()) {
                    runLength = 4 + data.readBits(2);
                    code = data.readBits(4);
                } else {
                    switch (data.readBits(2)) {
                        case 0:
                            runLength = 1;
                            break;
                        case 1:
                            runLength = 2;
                            break;
                        case 2:
                            runLength = 9 + data.readBits(4);
                            code = data.readBits(4);
                            break;
                        default:
                            runLength = 25 + data.readBits(8);
                            code = data.readBits(4);
                            break;
                    }
                }
            }
            x = paintRun(clutEntries, map, nonModifying, code, runLength, x, y, paint, canvas);
        }
    }

    private static int paint8BitString(ParsableBitArray data, int[] clutEntries,
            boolean nonModifying, int x, int y, Paint paint, Canvas canvas) {
        while (true) {
            int code = data.readBits(8);
            int runLength = 1;
            if (code == 0) {
                // After code 0, a flag and a 7-bit count follow. Flag 1 paints up to 127 pixels of
                // the next 8-bit code, and flag 0 paints that many of code 0. Flag 0 with a count
                // of 0 ends the string. No map applies, since 8-bit codes index the table
                // directly.
                boolean coded = data.readBit();
                runLength = data.readBits(7);
                if (coded) {
                    code = data.readBits(8);
                } else if (runLength == 0) {
                    return x; // end of string
                }
            }
            x = paintRun(clutEntries, null, nonModifying, code, runLength, x, y, paint, canvas);
        }
    }

    /** The regions, CLUTs, objects, display and page of one subtitle service. */
    public static final class SubtitleService {
        public final int subtitlePageId;
        public final int ancillaryPageId;
        public final SparseArray<RegionComposition> regions = new SparseArray<>();
        public final SparseArray<ClutDefinition> cluts = new SparseArray<>();
        public final SparseArray<ObjectData> objects = new SparseArray<>();
        /**
         * Objects and CLUTs from the ancillary page are kept apart from the subtitle page's, each
         * keyed by its own id.
         */
        public final SparseArray<ClutDefinition> ancillaryCluts = new SparseArray<>();
        public final SparseArray<ObjectData> ancillaryObjects = new SparseArray<>();
        /**
         * Both stay null until assigned. The default display lives on the parser, not here.
         */
        public DisplayDefinition displayDefinition;
        public PageComposition pageComposition;

        public SubtitleService(int subtitlePageId, int ancillaryPageId) {
            this.subtitlePageId = subtitlePageId;
            this.ancillaryPageId = ancillaryPageId;
        }
    }

    /** A display definition; width and height are one less than the pixel counts. */
    public static final class DisplayDefinition {
        public final int width;
        public final int height;
        public final int horizontalPositionMinimum;
        public final int horizontalPositionMaximum;
        public final int verticalPositionMinimum;
        public final int verticalPositionMaximum;

        public DisplayDefinition(int width, int height, int horizontalPositionMinimum,
                int horizontalPositionMaximum, int verticalPositionMinimum, int verticalPositionMaximum) {
            this.width = width;
            this.height = height;
            this.horizontalPositionMinimum = horizontalPositionMinimum;
            this.horizontalPositionMaximum = horizontalPositionMaximum;
            this.verticalPositionMinimum = verticalPositionMinimum;
            this.verticalPositionMaximum = verticalPositionMaximum;
        }
    }

    /**
     * A page's timeout, version and state, together with the regions it shows and their addresses.
     */
    public static final class PageComposition {
        public final int timeOut;
        public final int version;
        public final int state;
        public final SparseArray<PageRegion> regions;

        public PageComposition(int timeOut, int version, int state, SparseArray<PageRegion> regions) {
            this.timeOut = timeOut;
            this.version = version;
            this.state = state;
            this.regions = regions;
        }
    }

    public static final class PageRegion {
        public final int horizontalAddress;
        public final int verticalAddress;

        public PageRegion(int horizontalAddress, int verticalAddress) {
            this.horizontalAddress = horizontalAddress;
            this.verticalAddress = verticalAddress;
        }
    }

    /**
     * depth picks the map tables as in paintPixelDataSubBlock: 3 is 8-bit and 2 is 4-bit.
     */
    public static final class RegionComposition {
        public final int id;
        public final boolean fillFlag;
        public final int width;
        public final int height;
        public final int levelOfCompatibility;
        public final int depth;
        public final int clutId;
        public final int pixelCode8Bit;
        public final int pixelCode4Bit;
        public final int pixelCode2Bit;
        public final SparseArray<RegionObject> regionObjects;

        public RegionComposition(int id, boolean fillFlag, int width, int height,
                int levelOfCompatibility, int depth, int clutId, int pixelCode8Bit, int pixelCode4Bit,
                int pixelCode2Bit, SparseArray<RegionObject> regionObjects) {
            this.id = id;
            this.fillFlag = fillFlag;
            this.width = width;
            this.height = height;
            this.levelOfCompatibility = levelOfCompatibility;
            this.depth = depth;
            this.clutId = clutId;
            this.pixelCode8Bit = pixelCode8Bit;
            this.pixelCode4Bit = pixelCode4Bit;
            this.pixelCode2Bit = pixelCode2Bit;
            this.regionObjects = regionObjects;
        }
    }

    public static final class RegionObject {
        public final int type;
        public final int provider;
        public final int horizontalPosition;
        public final int verticalPosition;
        public final int foregroundPixelCode;
        public final int backgroundPixelCode;

        public RegionObject(int type, int provider, int horizontalPosition, int verticalPosition,
                int foregroundPixelCode, int backgroundPixelCode) {
            this.type = type;
            this.provider = provider;
            this.horizontalPosition = horizontalPosition;
            this.verticalPosition = verticalPosition;
            this.foregroundPixelCode = foregroundPixelCode;
            this.backgroundPixelCode = backgroundPixelCode;
        }
    }

    /**
     * Tables of 4, 16 and 256 ARGB colours, indexed by pixel code after any mapping.
     */
    public static final class ClutDefinition {
        public final int id;
        public final int[] clutEntries2Bit;
        public final int[] clutEntries4Bit;
        public final int[] clutEntries8Bit;

        public ClutDefinition(int id, int[] clutEntries2Bit, int[] clutEntries4Bit,
                int[] clutEntries8Bit) {
            this.id = id;
            this.clutEntries2Bit = clutEntries2Bit;
            this.clutEntries4Bit = clutEntries4Bit;
            this.clutEntries8Bit = clutEntries8Bit;
        }
    }

    /**
     * For objects that are not pixel-coded both arrays are empty, and the bottom array may be the
     * same instance as the top.
     */
    public static final class ObjectData {
        public final int id;
        public final boolean nonModifyingColorFlag;
        public final byte[] topFieldData;
        public final byte[] bottomFieldData;

        public ObjectData(int id, boolean nonModifyingColorFlag, byte[] topFieldData,
                byte[] bottomFieldData) {
            this.id = id;
            this.nonModifyingColorFlag = nonModifyingColorFlag;
            this.topFieldData = topFieldData;
            this.bottomFieldData = bottomFieldData;
        }
    }
}

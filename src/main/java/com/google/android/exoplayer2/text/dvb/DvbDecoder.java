/*
 * Turns a buffer of DVB subtitle segments into bitmap cues. The first pass stores page, region,
 * colour table, object and display definitions in the parser's subtitle service, whose maps
 * persist between calls until a reset or a non-zero page state clears them. The second pass draws
 * each region of the current page composition onto the parser's single shared canvas, cuts it out
 * as a cue, and clears it before the next region. Segments are routed by comparing their page id
 * with the service's subtitle and ancillary page ids.
 */
package com.google.android.exoplayer2.text.dvb;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.SparseArray;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.SimpleSubtitleDecoder;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.ParsableBitArray;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.DvbParser;
import unnamed.DvbSubtitle;

/**
 * Decodes DVB subtitle data.
 */
public final class DvbDecoder extends SimpleSubtitleDecoder {

  /**
   * Holds the state shared between calls: the subtitle service maps, the reusable bitmap and
   * canvas, the paints, and the default display and colour table definitions.
   */
  public final DvbParser parser;

  /**
   * @param initializationData Initialization data whose first entry holds the subtitle page id
   *     followed by the ancillary page id.
   */
  public DvbDecoder(List<byte[]> initializationData) {
    super("DvbDecoder");

    // Only the first initialization entry is read, and it needs at least four bytes: two
    // big-endian unsigned 16-bit ids, subtitle page first. For example, bytes 00 01 00 02 give ids
    // 1 and 2.
    ParsableByteArray data = new ParsableByteArray(initializationData.get(0));
    int subtitlePageId = data.readUnsignedShort();
    int ancillaryPageId = data.readUnsignedShort();
    parser = new DvbParser(subtitlePageId, ancillaryPageId);
  }

  @Override
  public Subtitle decode(byte[] data, int length, boolean reset) {
    // A reset drops every stored region, table, object and definition, so nothing decoded from
    // earlier buffers is drawn into the new cues.
    if (reset) {
      DvbParser.SubtitleService service = parser.subtitleService;
      service.regions.clear();
      service.cluts.clear();
      service.objects.clear();
      service.ancillaryCluts.clear();
      service.ancillaryObjects.clear();
      service.displayDefinition = null;
      service.pageComposition = null;
    }
    ParsableBitArray bitArray = new ParsableBitArray(data, length);
    // Each segment starts with the sync byte 0x0F
    while (bitArray.bitsLeft() >= 48 && bitArray.readBits(8) == 15) {
      DvbParser.SubtitleService service = parser.subtitleService;
      // After the sync byte come an 8-bit type, a 16-bit page id and a 16-bit payload length in
      // bytes, which makes the 48 bits the loop checks for. The loop ends at the first byte that
      // is not the sync value.
      int segmentType = bitArray.readBits(8);
      int pageId = bitArray.readBits(16);
      int segmentLength = bitArray.readBits(16);
      // This is computed before any payload is read, so the skip at the end of the loop lands on
      // the next header however much the case consumed.
      int segmentEndBytePosition = bitArray.getBytePosition() + segmentLength;
      // A length that runs past the data discards all remaining bits, so the loop condition fails
      // and no later segment is parsed.
      if (segmentLength * 8 > bitArray.bitsLeft()) {
        Log.w("DvbParser", "Data field length exceeds limit");
        bitArray.skipBits(bitArray.bitsLeft());
        continue;
      }
      switch (segmentType) {
        case 16:
          // page composition
          if (pageId == service.subtitlePageId) {
            DvbParser.PageComposition current = service.pageComposition;
            int timeOut = bitArray.readBits(8);
            int version = bitArray.readBits(4);
            int state = bitArray.readBits(2);
            bitArray.skipBits(2);
            // The remaining length now covers only the region entries that follow the 2-byte
            // header. Each entry is 6 bytes: id, reserved byte, x and y. For example, a 14-byte
            // segment yields two regions.
            segmentLength -= 2;
            SparseArray<DvbParser.PageRegion> pageRegions = new SparseArray<>();
            while (segmentLength > 0) {
              int regionId = bitArray.readBits(8);
              bitArray.skipBits(8);
              int horizontalAddress = bitArray.readBits(16);
              int verticalAddress = bitArray.readBits(16);
              segmentLength -= 6;
              pageRegions.put(regionId, new DvbParser.PageRegion(horizontalAddress, verticalAddress));
            }
            DvbParser.PageComposition pageComposition =
                new DvbParser.PageComposition(timeOut, version, state, pageRegions);
            // Any non-zero state starts a new page: the composition is replaced and the main
            // regions, tables and objects are dropped. The ancillary maps are kept.
            if (state != 0) {
              service.pageComposition = pageComposition;
              service.regions.clear();
              service.cluts.clear();
              service.objects.clear();
              break;
            }
            // In state 0 the composition is replaced only when a stored one exists with a
            // different version. A repeated version keeps the old one, and with no stored page
            // nothing is kept.
            if (current != null && current.version != version) {
              service.pageComposition = pageComposition;
            }
          }
          break;
        case 17:
          {
            // region composition
            DvbParser.PageComposition pageComposition = service.pageComposition;
            // Regions are accepted only for the subtitle page, and only after a page composition
            // has been stored.
            if (pageId == service.subtitlePageId && pageComposition != null) {
              int regionId = bitArray.readBits(8);
              bitArray.skipBits(4);
              boolean fillFlag = bitArray.readBit();
              bitArray.skipBits(3);
              int width = bitArray.readBits(16);
              int height = bitArray.readBits(16);
              int levelOfCompatibility = bitArray.readBits(3);
              int depth = bitArray.readBits(3);
              bitArray.skipBits(2);
              int clutId = bitArray.readBits(8);
              int pixelCode8Bit = bitArray.readBits(8);
              int pixelCode4Bit = bitArray.readBits(4);
              int pixelCode2Bit = bitArray.readBits(2);
              bitArray.skipBits(2);
              // The fixed region header is 10 bytes. Each object entry that follows is 6 bytes, or
              // 8 for object types 1 and 2, which add foreground and background codes. For
              // example, a 24-byte segment leaves 14 bytes: one plain object (6) and one type-1
              // object (8).
              segmentLength -= 10;
              SparseArray<DvbParser.RegionObject> regionObjects = new SparseArray<>();
              while (segmentLength > 0) {
                int objectId = bitArray.readBits(16);
                int objectType = bitArray.readBits(2);
                int objectProvider = bitArray.readBits(2);
                int horizontalPosition = bitArray.readBits(12);
                bitArray.skipBits(4);
                int verticalPosition = bitArray.readBits(12);
                segmentLength -= 6;
                int foregroundPixelCode;
                int backgroundPixelCode;
                if (objectType != 1 && objectType != 2) {
                  foregroundPixelCode = 0;
                  backgroundPixelCode = 0;
                } else {
                  foregroundPixelCode = bitArray.readBits(8);
                  backgroundPixelCode = bitArray.readBits(8);
                  segmentLength -= 2;
                }
                regionObjects.put(objectId,
                    new DvbParser.RegionObject(objectType, objectProvider, horizontalPosition,
                        verticalPosition, foregroundPixelCode, backgroundPixelCode));
              }
              DvbParser.RegionComposition region = new DvbParser.RegionComposition(regionId, fillFlag,
                  width, height, levelOfCompatibility, depth, clutId, pixelCode8Bit, pixelCode4Bit,
                  pixelCode2Bit, regionObjects);
              // The merge happens only in state 0. Old objects are put after the new ones, so on a
              // duplicate object id the older entry wins.
              if (pageComposition.state == 0) {
                // Keep the objects of the region already known under this id
                DvbParser.RegionComposition existingRegion = service.regions.get(regionId);
                if (existingRegion != null) {
                  SparseArray<DvbParser.RegionObject> existingObjects = existingRegion.regionObjects;
                  for (int i = 0; i < existingObjects.size(); i++) {
                    region.regionObjects.put(existingObjects.keyAt(i), existingObjects.valueAt(i));
                  }
                }
              }
              service.regions.put(region.id, region);
            }
            break;
          }
        case 18:
          // CLUT definition
          if (pageId == service.subtitlePageId) {
            // Tables and objects go to the main maps for the subtitle page and to the ancillary
            // maps for the ancillary page; any other page is skipped. The break inside each if
            // prevents the ancillary check once the main page has matched.
            DvbParser.ClutDefinition clut = DvbParser.parseClutDefinition(bitArray, segmentLength);
            service.cluts.put(clut.id, clut);
            break;
          }
          if (pageId == service.ancillaryPageId) {
            DvbParser.ClutDefinition clut = DvbParser.parseClutDefinition(bitArray, segmentLength);
            service.ancillaryCluts.put(clut.id, clut);
          }
          break;
        case 19:
          // object data
          if (pageId == service.subtitlePageId) {
            // No length is passed here; the skip at the end of the loop still realigns to the next
            // header using segmentEndBytePosition.
            DvbParser.ObjectData objectData = DvbParser.parseObjectData(bitArray);
            service.objects.put(objectData.id, objectData);
            break;
          }
          if (pageId == service.ancillaryPageId) {
            DvbParser.ObjectData objectData = DvbParser.parseObjectData(bitArray);
            service.ancillaryObjects.put(objectData.id, objectData);
          }
          break;
        case 20:
          // display definition
          if (pageId == service.subtitlePageId) {
            bitArray.skipBits(4);
            boolean windowed = bitArray.readBit();
            bitArray.skipBits(3);
            int width = bitArray.readBits(16);
            int height = bitArray.readBits(16);
            int horizontalPositionMaximum;
            int verticalPositionMinimum;
            int verticalPositionMaximum;
            int horizontalPositionMinimum;
            // Without the windowed flag, the window is the full width and height, starting at 0,
            // 0.
            if (windowed) {
              horizontalPositionMinimum = bitArray.readBits(16);
              horizontalPositionMaximum = bitArray.readBits(16);
              verticalPositionMinimum = bitArray.readBits(16);
              verticalPositionMaximum = bitArray.readBits(16);
            } else {
              horizontalPositionMaximum = width;
              verticalPositionMaximum = height;
              horizontalPositionMinimum = 0;
              verticalPositionMinimum = 0;
            }
            service.displayDefinition = new DvbParser.DisplayDefinition(width, height,
                horizontalPositionMinimum, horizontalPositionMaximum, verticalPositionMinimum,
                verticalPositionMaximum);
          }
          break;
        default:
          break;
      }
      // This moves to the next segment header whether the case read all, part or none of the
      // payload.
      bitArray.skipBytes(segmentEndBytePosition - bitArray.getBytePosition());
    }
    DvbParser.SubtitleService service = parser.subtitleService;
    DvbParser.PageComposition pageComposition = service.pageComposition;
    List<Cue> cues;
    if (pageComposition == null) {
      cues = Collections.emptyList();
    } else {
      DvbParser.DisplayDefinition displayDefinition = service.displayDefinition;
      if (displayDefinition == null) {
        // The parser's default is used when no display definition segment has arrived.
        displayDefinition = parser.defaultDisplayDefinition;
      }
      Bitmap bitmap = parser.bitmap;
      // The bitmap is one pixel larger than width and height in each direction, so 719 x 575 gives
      // 720 x 576. It is reallocated and reattached to the canvas only when that size changes.
      if (bitmap == null || displayDefinition.width + 1 != bitmap.getWidth()
          || displayDefinition.height + 1 != parser.bitmap.getHeight()) {
        Bitmap newBitmap = parser.bitmap = Bitmap.createBitmap(displayDefinition.width + 1,
            displayDefinition.height + 1, Bitmap.Config.ARGB_8888);
        parser.canvas.setBitmap(newBitmap);
      }
      List<Cue> cueList = new ArrayList<>();
      SparseArray<DvbParser.PageRegion> pageRegions = pageComposition.regions;
      for (int i = 0; i < pageRegions.size(); i++) {
        // Each save is paired with a restore, including on the skip path, so one region's clip
        // does not carry over to the next.
        parser.canvas.save();
        DvbParser.PageRegion pageRegion = pageRegions.valueAt(i);
        int regionId = pageRegions.keyAt(i);
        DvbParser.RegionComposition region = parser.subtitleService.regions.get(regionId);
        if (region == null) {
          parser.canvas.restore();
          continue;
        }
        // The origin is the page address plus the window minimum, and the clip stops at the window
        // maximum. For example, a 600-wide region at x 100 with window minimum 0 and maximum 719
        // clips at 700.
        int baseHorizontalAddress =
            pageRegion.horizontalAddress + displayDefinition.horizontalPositionMinimum;
        int baseVerticalAddress = pageRegion.verticalAddress + displayDefinition.verticalPositionMinimum;
        int clipRight =
            Math.min(region.width + baseHorizontalAddress, displayDefinition.horizontalPositionMaximum);
        int clipBottom =
            Math.min(region.height + baseVerticalAddress, displayDefinition.verticalPositionMaximum);
        parser.canvas.clipRect(baseHorizontalAddress, baseVerticalAddress, clipRight, clipBottom);
        // Tables are looked up in the main map, then the ancillary map, then the parser default,
        // so a region always ends up with a table.
        DvbParser.ClutDefinition clut = parser.subtitleService.cluts.get(region.clutId);
        if (clut == null) {
          clut = parser.subtitleService.ancillaryCluts.get(region.clutId);
          if (clut == null) {
            clut = parser.defaultClutDefinition;
          }
        }
        SparseArray<DvbParser.RegionObject> regionObjects = region.regionObjects;
        for (int j = 0; j < regionObjects.size(); j++) {
          int objectId = regionObjects.keyAt(j);
          DvbParser.RegionObject regionObject = regionObjects.valueAt(j);
          DvbParser.ObjectData objectData = parser.subtitleService.objects.get(objectId);
          if (objectData == null) {
            objectData = parser.subtitleService.ancillaryObjects.get(objectId);
          }
          if (objectData != null) {
            // Objects with the flag set are drawn with a null paint instead of the shared default
            // one.
            Paint paint = objectData.nonModifyingColorFlag ? null : parser.defaultPaint;
            int depth = region.depth;
            int x = regionObject.horizontalPosition + baseHorizontalAddress;
            int y = regionObject.verticalPosition + baseVerticalAddress;
            Canvas canvas = parser.canvas;
            // Region depth selects the table: 3 selects 8-bit entries, 2 selects 4-bit, and any
            // other value selects 2-bit.
            int[] clutEntries = depth == 3 ? clut.clutEntries8Bit
                : depth == 2 ? clut.clutEntries4Bit : clut.clutEntries2Bit;
            DvbParser.paintPixelDataSubBlock(objectData.topFieldData, clutEntries, depth, x, y, paint,
                canvas);
            // The bottom field is drawn starting at y + 1, one row below the top field's start.
            DvbParser.paintPixelDataSubBlock(objectData.bottomFieldData, clutEntries, depth, x, y + 1,
                paint, canvas);
          }
        }
        // The fill is drawn after the objects, inside the same clip, using the region's pixel code
        // for its depth.
        if (region.fillFlag) {
          int depth = region.depth;
          int color = depth == 3 ? clut.clutEntries8Bit[region.pixelCode8Bit]
              : depth == 2 ? clut.clutEntries4Bit[region.pixelCode4Bit]
                  : clut.clutEntries2Bit[region.pixelCode2Bit];
          parser.fillRegionPaint.setColor(color);
          parser.canvas.drawRect(baseHorizontalAddress, baseVerticalAddress,
              region.width + baseHorizontalAddress, region.height + baseVerticalAddress,
              parser.fillRegionPaint);
        }
        cueList.add(new Cue.Builder()
            .setBitmap(Bitmap.createBitmap(parser.bitmap, baseHorizontalAddress, baseVerticalAddress,
                region.width, region.height))
            .setPosition((float) baseHorizontalAddress / displayDefinition.width)
            .setPositionAnchor(Cue.ANCHOR_TYPE_START)
            .setLine((float) baseVerticalAddress / displayDefinition.height, Cue.LINE_TYPE_FRACTION)
            .setLineAnchor(Cue.ANCHOR_TYPE_START)
            .setSize((float) region.width / displayDefinition.width)
            .setBitmapHeight((float) region.height / displayDefinition.height)
            .build());
        // This clears only the clipped area, so the next region starts on transparent pixels.
        parser.canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        parser.canvas.restore();
      }
      cues = Collections.unmodifiableList(cueList);
    }
    return new DvbSubtitle(cues);
  }

}

/*
 * Stores favourite images and video favourite flags in a SQLite database named "Mehndi_db". The
 * tables data and fire_data share one schema (id, image, fav, category) and are read and written
 * by parallel method pairs. The table Mehndi_designs_Video holds a video id, a URI string and a
 * 'true'/'false' favourite flag. Each write method opens the writable database, changes rows and
 * then closes it. The list readers walk a cursor from its first row and collect column 1 (image),
 * or columns 1 to 3 as ImagesModel objects. The two video readers instead return open cursors that
 * the caller must close.
 */
package com.selsato.MehndiDesigns.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.Nullable;

import com.selsato.MehndiDesigns.model.ImagesModel;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * With SELECT *, the column order is id=0, image=1, fav=2 and category=3, which is what the
     * readers index by; id is an INTEGER PRIMARY KEY, so SQLite fills it in when the insert
     * methods leave it out.
     */
    public static final String CREATE_TABLE_NEW = "CREATE TABLE data(id INTEGER PRIMARY KEY, image TEXT, fav TEXT, category TEXT)";

    public static final String CREATE_TABLE = "CREATE TABLE fire_data(id INTEGER PRIMARY KEY, image TEXT, fav TEXT, category TEXT)";

    public static String VIDEO_ID = "v_id";
    public static String ROW_VIDEOS = "row_video";
    public static String FAVOURITE_VIDEO = "fav_video";
    /**
     * This table has no key or unique constraint, so inserting the same v_id twice stores two
     * rows, and remove_favVideo then updates every one of them.
     */
    public static String CREATE_TABLE_VIDEO = "CREATE TABLE Mehndi_designs_Video(" + VIDEO_ID  + " TEXT," + ROW_VIDEOS+ " TEXT," + FAVOURITE_VIDEO + " TEXT)";

    public DatabaseHelper(@Nullable Context context) {
        // Raising the version from 1 makes SQLiteOpenHelper call onUpgrade, which discards all
        // stored favourites.
        super(context, "Mehndi_db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet, so changes to these CREATE strings
        // reach existing installs only through a version bump.
        db.execSQL(CREATE_TABLE_NEW);
        db.execSQL(CREATE_TABLE);
        db.execSQL(CREATE_TABLE_VIDEO);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS data");
        db.execSQL("DROP TABLE IF EXISTS Mehndi_designs_Video");
        db.execSQL("DROP TABLE IF EXISTS fire_data");
        onCreate(db);
    }



    // Inserts ten placeholder video rows, none of them marked as favourite
    public void insertEmpty_video(){
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();

        // The same ContentValues is reused, and each put replaces the previous value, so the rows
        // get v_id 1 to 10; the int is stored as text by the TEXT column, so later lookups with
        // "1" match, and row_video is left null.
        for(int i=1;i<=10;i++){
            contentValues.put(VIDEO_ID,i);
            contentValues.put(FAVOURITE_VIDEO,"false");

            // After inserting all values
            db.insert("Mehndi_designs_Video", null, contentValues);
        }

        // Close the database connection
        db.close();
    }

    public void InsertIntodbVideo(String id, Uri vId, String fav_status) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(VIDEO_ID,id);
        // String.valueOf turns a null Uri into the text "null" rather than storing SQL NULL.
        contentValues.put(ROW_VIDEOS,String.valueOf(vId));
        // The status should be exactly "true" or "false", because read_fav_videos matches the
        // literal 'true'.
        contentValues.put(FAVOURITE_VIDEO,fav_status);

        // After inserting all values
        db.insert("Mehndi_designs_Video", null, contentValues);

        // Close the database connection
        db.close();
    }

    public void remove_favVideo(String videoId) {
        SQLiteDatabase db = this.getWritableDatabase();

        // Marks the video with the given id as not favourite
        String updateTableQuery = "UPDATE Mehndi_designs_Video SET " + FAVOURITE_VIDEO
                + "= 'false' WHERE " + VIDEO_ID + " = ?";
        // Only ever sets 'false'; in this class a video becomes a favourite only when
        // InsertIntodbVideo inserts it with fav_status "true".
        db.execSQL(updateTableQuery, new Object[]{videoId});

        // Close the database connection
        db.close();
    }

    /**
     * The returned cursor is positioned before its first row and keeps the database open; the
     * caller owns it and must close it.
     */
    public Cursor read_all_data_video(String videoId){
        SQLiteDatabase db = this.getWritableDatabase();

        String select_query = "SELECT * FROM Mehndi_designs_Video WHERE " + VIDEO_ID + " = ?";

        Cursor c = db.rawQuery(select_query,new String[]{videoId},null);

        return c;
    }

    public Cursor read_fav_videos(){
        SQLiteDatabase db = this.getWritableDatabase();

        // The comparison is an exact, case-sensitive match on the text 'true'.
        String select_query = "SELECT * FROM Mehndi_designs_Video WHERE " + FAVOURITE_VIDEO + "='true'";

        Cursor c = db.rawQuery(select_query,null,null);

        return c;
    }

    /**
     * Nothing checks for an existing row, so liking the same image twice stores two rows;
     * removeFavorite later deletes both.
     */
    public void addFavorite(String name,String fav, String category) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("image", name);
        values.put("fav", fav);
        values.put("category", category);
        // Inserting Row
        db.insert("data", null, values);
        Log.v(":::Database Operation", "One Row Inserted...");
        Log.v(":::TAG","insert "+ name + " " + fav + " " + category);
        db.close(); // Closing database connection
    }

    public void addFavoriteToFire(String name,String fav, String category) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("image", name);
        values.put("fav", fav);
        values.put("category", category);
        // Inserting Row
        db.insert("fire_data", null, values);
        Log.v(":::Database Operation", "One Row Inserted...");
        Log.v(":::TAG","insert "+ name + " " + fav + " " + category);
        db.close(); // Closing database connection
    }



    /**
     * Returns the image column of every fire_data row in the given category, or an empty list when
     * there are none.
     */
    public ArrayList<String> getFireList(String category) {
        ArrayList<String> arrayList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor2 = sqLiteDatabase.rawQuery("SELECT * FROM fire_data WHERE category = ?", new String[]{category});
        if (cursor2 != null) {
            cursor2.moveToFirst();
        }
        // moveToFirst has already placed the cursor, so the do/while reads the current row first
        // and stops when moveToNext returns false; with zero rows the loop is skipped.
        if (cursor2.getCount() > 0) {
            do {
                arrayList.add(cursor2.getString(1));
                Log.v(":::Database Operation", "category data retrived");
            } while (cursor2.moveToNext());
            sqLiteDatabase.close();
        }
        cursor2.close();
        return arrayList;
    }

    /**
     * Reads every fire_data row regardless of category and builds ImagesModel(image, fav,
     * category) from columns 1 to 3.
     */
    public ArrayList<ImagesModel> getLikedFireList() {

        ArrayList<ImagesModel> imagesModels = new ArrayList<>();

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM fire_data", null);

        if (cursor != null) {
            cursor.moveToFirst();
        }
        if (cursor.getCount() > 0) {
            do {
                imagesModels.add(new ImagesModel(cursor.getString(1), cursor.getString(2), cursor.getString(3)));
                Log.v("::Database Operation", "All data retrived");
            } while (cursor.moveToNext());
            sqLiteDatabase.close();
        }
        cursor.close();
        return imagesModels;
    }

    /**
     * Same mapping as getLikedFireList, but over the data table.
     */
    public ArrayList<ImagesModel> getLikedList() {
        ArrayList<ImagesModel> imagesModels = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor1 = sqLiteDatabase.rawQuery("SELECT * FROM data", null);
        if (cursor1 != null) {
            cursor1.moveToFirst();
        }
        if (cursor1.getCount() > 0) {
            do {
                imagesModels.add(new ImagesModel(cursor1.getString(1), cursor1.getString(2), cursor1.getString(3)));
                Log.v("::Database Operation", "All data retrived");
            } while (cursor1.moveToNext());
            sqLiteDatabase.close();
        }
        cursor1.close();
        return imagesModels;
    }

    /**
     * Same as getFireList, but over the data table.
     */
    public ArrayList<String> getList(String category) {
        ArrayList<String> arrayList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor2 = sqLiteDatabase.rawQuery("SELECT * FROM data WHERE category = ?", new String[]{category});
        if (cursor2 != null) {
            cursor2.moveToFirst();
        }
        if (cursor2.getCount() > 0) {
            do {
                arrayList.add(cursor2.getString(1));
                Log.v(":::Database Operation", "category data retrived");
            } while (cursor2.moveToNext());
            sqLiteDatabase.close();
        }
        cursor2.close();
        return arrayList;
    }

    /**
     * Only the image value is compared, so this removes matching rows in every category at once.
     */
    public void removeFavorite(String url) {
        SQLiteDatabase db = this.getWritableDatabase();
        // It's a good practice to use parameter ?,even though it's a string
        db.delete("data", "image = ?", new String[]{String.valueOf(url)});
        Log.v(":::Database Operation", "One Row Deleted...");
        Log.v(":::TAG","deleted "+ url);
        db.close(); // Closing database connection
    }

    public void removeFavoriteFire(String url) {
        SQLiteDatabase db = this.getWritableDatabase();
        // It's a good practice to use parameter ?,even though it's a string
        db.delete("fire_data", "image = ?", new String[]{String.valueOf(url)});
        Log.v(":::Database Operation", "One Row Deleted...");
        Log.v(":::TAG","deleted "+ url);
        db.close(); // Closing database connection
    }


}

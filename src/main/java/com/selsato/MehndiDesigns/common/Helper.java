/*
 * Static helpers shared across the app: checking and requesting storage permissions, testing the
 * network, showing toasts, decoding a Base64 string into a Bitmap, reading handimages.json from
 * assets and creating an output folder. The static fields hold category labels and the last folder
 * path built by getOutputPath.
 */
package com.selsato.MehndiDesigns.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.selsato.MehndiDesigns.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class Helper {

    /**
     * Nine category titles for hand designs.
     */
    public static String[] hand_list={"Latest Mehndi Designs","Simple Mehndi Designs","Upper Hand Designs","Palm Mehndi Designs","Arm Mehndi Designs"
            ,"Kids Mehndi Designs","Celebrity Mehndi Designs","Party Mehndi Designs","Bridal Mehndi Designs"};


    public static String foot_design="FootDesigns";

    /**
     * Returns true only when both the write and the read storage permissions are granted.
     */
    public static boolean checkPermission(Context context) {
        int WRITE_STORAGE_PERMISSION = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int READ_STORAGE_PERMISSION = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        return WRITE_STORAGE_PERMISSION == PackageManager.PERMISSION_GRANTED
                && READ_STORAGE_PERMISSION == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The user's answer arrives in the activity's onRequestPermissionsResult, tagged with the
     * given request code.
     */
    public static void requestPermission(Activity activity, int PERMISSION_REQUEST_CODE) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, so the null test
        // must come before isConnected.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    /**
     * Malformed Base64 throws and leads to null; valid Base64 that is not an image also yields
     * null from BitmapFactory.
     */
    public static Bitmap StringToBitMap(String encodedString) {
        try {
            byte[] encodeByte = Base64.decode(encodedString,Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
            return bitmap;
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    public static String loadJSONFromAsset(Context context) {
        String json = null;
        try {
            InputStream is = context.getAssets().open("handimages.json");
            // The buffer is sized from available() and filled with a single read; a missing asset
            // or a read error returns null.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Shared static state that holds the parent folder from the most recent getOutputPath call.
     */
    public static String path;
    public static String getOutputPath(Context context) {

        String outputPath;
        // On Android 11 and later the app's own external Pictures folder is used, and earlier
        // versions use the shared storage root; the app name is appended twice, for example <app
        // files>/Pictures/AppName/AppName.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            path =    context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) +"/"+context.getString(R.string.app_name);
        } else {
            path = Environment.getExternalStorageDirectory() +"/"+context.getString(R.string.app_name);
        }
        outputPath = path+"/"+context.getResources().getString(R.string.app_name);
        File file = new File(outputPath);
        // mkdirs also creates missing parent folders; its result is ignored, so the returned path
        // may not exist if creation fails.
        if (!file.exists()) {
            file.mkdirs();
        }
        return outputPath;
    }




}

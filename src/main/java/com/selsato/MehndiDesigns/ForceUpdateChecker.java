/*
 * Decides whether the installed app must be updated, from flags kept at the root of the Firebase
 * Realtime Database. Callers chain with(context), then onUpdateNeeded(listener), then check(). The
 * listener must be set before the read finishes, or the result is dropped. check() reads the root
 * once and passes the store URL to the listener only when the flag is true, a current version
 * exists, and isOlder ranks the installed versionName below it.
 */
package com.selsato.MehndiDesigns;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/**
 * Reads force_update_required, force_update_current_version and force_update_store_url from the
 * database root, and calls the listener with the store URL when an update is required and the
 * installed version is older than the current one.
 */
public class ForceUpdateChecker {
    public static final String KEY_UPDATE_REQUIRED = "force_update_required";
    public static final String KEY_CURRENT_VERSION = "force_update_current_version";
    public static final String KEY_UPDATE_URL = "force_update_store_url";

    public interface OnUpdateNeededListener {
        void onUpdateNeeded(String updateUrl);
    }

    public Context context;
    public OnUpdateNeededListener onUpdateNeededListener;

    public ForceUpdateChecker(Context context) {
        this.context = context;
    }

    public static ForceUpdateChecker with(Context context) {
        return new ForceUpdateChecker(context);
    }

    public ForceUpdateChecker onUpdateNeeded(OnUpdateNeededListener listener) {
        onUpdateNeededListener = listener;
        return this;
    }

    public void check() {
        // A single-value read fetches the whole root snapshot once, so later edits to these keys
        // do not call back again.
        FirebaseDatabase.getInstance().getReference().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                Object required = snapshot.child(KEY_UPDATE_REQUIRED).getValue();
                Object currentVersion = snapshot.child(KEY_CURRENT_VERSION).getValue();
                Object updateUrl = snapshot.child(KEY_UPDATE_URL).getValue();
                // A missing flag becomes the string "null" and parses as false. parseBoolean
                // ignores case, so a stored true and the string "TRUE" both count.
                if (Boolean.parseBoolean(String.valueOf(required)) && currentVersion != null
                        && isOlder(getAppVersion(), String.valueOf(currentVersion))
                        && onUpdateNeededListener != null) {
                    onUpdateNeededListener.onUpdateNeeded(String.valueOf(updateUrl));
                }
            }

            // A failed or refused read never calls the listener, so an error means no update
            // prompt.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
    }

    public String getAppVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty version splits into one empty part, which parsePart reads as 0. An unknown
            // installed version is therefore older than any current version with a nonzero part.
            return "";
        }
    }

    /**
     * Compares dotted versions part by part, so "1.9" is older than "1.10".
     */
    public static boolean isOlder(String installed, String current) {
        String[] a = installed.split("\\.");
        String[] b = current.split("\\.");
        // Missing trailing parts count as 0, so "1.2" and "1.2.0" are equal and the loop falls
        // through to false. Otherwise the first differing part decides.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parsePart(a[i]) : 0;
            int y = i < b.length ? parsePart(b[i]) : 0;
            if (x != y) {
                return x < y;
            }
        }
        return false;
    }

    public static int parsePart(String part) {
        try {
            // Non-digits are stripped first, so "3-beta" gives 3. An empty result, or more digits
            // than an int holds, throws and yields 0.
            return Integer.parseInt(part.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

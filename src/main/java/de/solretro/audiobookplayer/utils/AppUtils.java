/*
 * Static helpers for Android screens and file names: checking external storage, stripping a path
 * and extension from a file name, letting the layout run under a transparent status bar, showing
 * short toasts, building tinted placeholder and flat-colour drawables, and reading the app's
 * version. Each method works only on its own arguments and keeps no state. setTransparentStatusBar
 * relies on setWindowFlag to clear a window flag.
 */
package de.solretro.audiobookplayer.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import de.solretro.audiobookplayer.R;

public abstract class AppUtils {

    public static boolean isExternalStorageMounted(){
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return true;
        }
        return false;
    }

    /**
     * Cuts at the last platform file separator, then drops only the last extension, so
     * "/books/a/track.01.mp3" gives "track.01"; a name with no dot comes back whole.
     */
    public static String getFileNameWithoutExtension(String filename){
        // Remove the path upto the filename.
        int lastSeparatorIndex = filename.lastIndexOf(System.getProperty("file.separator"));
        if (lastSeparatorIndex != -1)
            filename = filename.substring(lastSeparatorIndex+1);

        // Remove the extension.
        int extensionIndex = filename.lastIndexOf(".");

        if(extensionIndex == -1)
            return filename;

        return filename.substring(0, extensionIndex);
    }

    public static void setTransparentStatusBar(Activity activity){
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        );
        // The translucent flag must be cleared, otherwise the window ignores the status bar colour
        // set on the next line.
        setWindowFlag(activity, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    public static void showToast(Context context, String msg){
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static Drawable getNoCoverDrawable(Context context, int res) {
        Drawable placeholder = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_nocover_black_24dp, null);
        // Round-trips the resolved colour through a hex string, so 0xFF336699 becomes "#ff336699"
        // and parses back to the same ARGB value.
        @ColorInt int color = Color.parseColor("#" + Integer.toHexString(ContextCompat.getColor(context, res)));
        if(placeholder != null) {
            // mutate() gives this drawable its own state, so the tint does not spread to other
            // drawables loaded from the same resource.
            placeholder.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        return placeholder;
    }

    /**
     * A drawable of one flat colour; res is a colour resource id.
     */
    public static Drawable getColorDrawable(Context context, int res) {
        return new ColorDrawable(ContextCompat.getColor(context, res));
    }

    /**
     * Sets or clears the given bits in a copy of the window's layout flags; the copy takes effect
     * only when setAttributes is called.
     */
    static void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Returns -1 when the package manager cannot find the app's own package.
     */
    public static int getVersionCode(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Falls back to a fixed placeholder string when the package lookup fails.
     */
    public static String getVersionName(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "undfined";
        }
    }

}

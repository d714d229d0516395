/*
 * Connects activities to the media playback service and offers helpers for time formatting, a
 * media-store query and opening the player screen. bindToService starts the service, binds through
 * a ServiceBinder and records the binding in connectionMap; unbindFromService uses the returned
 * token to find and release it. ServiceBinder publishes the connected service in the static
 * service field, which is cleared when the last binding is released or the service disconnects. A
 * ring buffer holds the latest log entries.
 */
package de.solretro.audiobookplayer.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.text.format.Time;
import android.util.Log;

import de.solretro.audiobookplayer.R;
import de.solretro.audiobookplayer.activities.PlayerActivity;
import de.solretro.audiobookplayer.service.IMediaPlaybackService;
import de.solretro.audiobookplayer.service.MediaPlaybackService;

import java.util.Formatter;
import java.util.HashMap;
import java.util.Locale;

public abstract class MusicUtils {

    private static final String TAG = LogHelper.getTag(MusicUtils.class);

    /**
     * Pairs a logged value with the wall-clock time at which it was recorded.
     */
    static  class LogEntry {
        Object value ;
        long timestamp;

        LogEntry(Object value) {
            this.value = value;
            this.timestamp = System.currentTimeMillis();
        }
    }

    /**
     * Ring buffer of the latest 100 entries; logIndex is the slot that the next entry overwrites.
     */
    private static LogEntry[] logBuffer = new LogEntry[100];
    private static int logIndex = 0;

    private static StringBuilder sFormatBuilder = new StringBuilder();
    private static Formatter sFormatter = new Formatter(sFormatBuilder, Locale.getDefault());
    private static final Object[] sTimeArgs = new Object[5];

    private static Time time = new Time();

    public static IMediaPlaybackService service = null;
    private static HashMap connectionMap = new HashMap();

    /**
     * Handle returned to callers; its wrapper is the key used to find the binding in connectionMap
     * when unbinding.
     */
    public static class ServiceToken {
        ContextWrapper contextWrapper;

        ServiceToken(ContextWrapper context) {
            contextWrapper = context;
        }
    }

    public static ServiceToken bindToService(Activity ctx, ServiceConnection clientCallback) {
        // A child activity binds through its parent, so the binding belongs to the outer activity.
        Activity realActivity = ctx.getParent();
        if (realActivity == null) {
            realActivity = ctx;
        }
        ContextWrapper ctxWrapper = new ContextWrapper(realActivity);

        // implicitly start the service
        ctxWrapper.startService(new Intent(ctxWrapper, MediaPlaybackService.class));

        ServiceBinder sb = new ServiceBinder(clientCallback);

        // The flags are 0, so binding does not create the service itself and depends on the
        // startService call above. A failed bind returns null and records nothing.
        if (ctxWrapper.bindService((new Intent()).setClass(ctxWrapper, MediaPlaybackService.class), sb, 0)) {
            connectionMap.put(ctxWrapper, sb);
            return new ServiceToken(ctxWrapper);
        }
        Log.e(TAG, "Failed to bind service");
        return null;
    }

    public static void unbindFromService(ServiceToken token) {
        if (token == null) {
            Log.e(TAG, "Trying to unbind with null Token");
            return;
        }
        ContextWrapper ctxWrapper = token.contextWrapper;

        ServiceBinder sb = (ServiceBinder)connectionMap.remove(ctxWrapper);

        if (sb == null) {
            Log.e(TAG,"Trying to unbind for unknown Context");
            return;
        }

        ctxWrapper.unbindService(sb);

        // The shared service reference is cleared only once no binding remains.
        if (connectionMap.isEmpty()) {
            service = null;
        }
    }

    static public void addLogEntry(Object value) {

        // After 100 entries the index wraps, so the 101st entry replaces slot 0 and logIndex
        // becomes 1.
        logBuffer[logIndex] = new LogEntry(value);

        logIndex++;
        if(logIndex >= logBuffer.length)
            logIndex = 0;
    }

    private static class ServiceBinder implements ServiceConnection {
        ServiceConnection client;

        ServiceBinder(ServiceConnection cb) {
            client = cb;
        }

        /**
         * Publishes the service before notifying the client, so the client's callback can already
         * use MusicUtils.service; the cast works only when the binder is the service's
         * LocalBinder.
         */
        public void onServiceConnected(ComponentName className, android.os.IBinder binderService) {
            // Cast the returned binder to the LocalBinder to reach the service
            service = ((MediaPlaybackService.LocalBinder) binderService).getService();
            if (client != null) {
                client.onServiceConnected(className, binderService);
            }
        }

        public void onServiceDisconnected(ComponentName className) {
            if (client != null) {
                client.onServiceDisconnected(className);
            }
            service = null;
        }
    }

    public static int getFsId(Context context) {
        Cursor cursor = context.getContentResolver().query(
                Uri.parse("content://media/external/fs_id"), null, null, null, null);
        // Stays -1 if the provider returns no cursor.
        int result = -1;
        if (cursor != null) {
            cursor.moveToFirst();
            result = cursor.getInt(0);
            cursor.close();
        }

        return result;
    }

    public static String makeTimeString(Context context, long secs) {
        String durationformat = context.getString(secs < 3600 ?
                R.string.durationformatshort : R.string.durationformatlong);

        /* Provide multiple arguments so the format can be changed easily
           by modifying the xml. */
        sFormatBuilder.setLength(0);

        // The shared builder was emptied just above because the formatter appends to it. For 3725
        // seconds the long format gets 1, 62, 2, 3725 and 5: hours, total minutes, minutes within
        // the hour, total seconds and seconds within the minute.
        final Object[] timeArgs = sTimeArgs;
        timeArgs[0] = secs / 3600;
        timeArgs[1] = secs / 60;
        timeArgs[2] = (secs / 60) % 60;
        timeArgs[3] = secs;
        timeArgs[4] = secs % 60;

        return sFormatter.format(durationformat, timeArgs).toString();
    }

    public static void startPlayerActivity(Activity activity, long audiobookId) {
        Intent playerIntent = new Intent(activity, PlayerActivity.class);
        // The player reads the audiobook id from the "INTENT_AUDIOBOOK_ID" extra.
        playerIntent.putExtra("INTENT_AUDIOBOOK_ID", audiobookId);
        activity.startActivity(playerIntent);
    }

}

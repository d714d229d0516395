/*
 * Supplies the device pieces the Robolectric tests need, and keeps the bound playback service in
 * one static field. prepare must run before any activity binds. It creates the service, registers
 * its binder for bindService on the application and mounts a primary volume at the given folder.
 * It also answers the external-storage documents authority with Documents and makes MediaPlayer
 * shadows created afterwards emulate invalid-state errors. audio then creates empty files and
 * registers one length for each with both ShadowMediaPlayer and ShadowMediaMetadataRetriever, so
 * playback and library scan see the same duration.
 */
package de.solretro.audiobookplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import de.solretro.audiobookplayer.service.MediaPlaybackService;

import java.io.File;
import java.io.IOException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's part that Robolectric does not do by itself (shared/jobs.md): the service binding,
 * a primary storage volume, and the decoder's duration of each audio file.
 */
public final class Host {
    /**
     * Set by prepare to the one service whose binder bindService hands out, so tests drive the
     * same instance the activities use; null until prepare runs.
     */
    public static MediaPlaybackService service;

    /** The device's documents provider, as far as the folder picker's answer is asked about. */
    public static class Documents extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // Each column is filled by its name: the MIME type column reads as a directory,
                // the flags column allows creating children, and every other column gets the uri's
                // tree document id. The projection must not be null, and any uri yields exactly
                // one row.
                row[i] = projection[i].equals(DocumentsContract.Document.COLUMN_MIME_TYPE) ? DocumentsContract.Document.MIME_TYPE_DIR
                        : projection[i].equals(DocumentsContract.Document.COLUMN_FLAGS) ? DocumentsContract.Document.FLAG_DIR_SUPPORTS_CREATE
                        : DocumentsContract.getTreeDocumentId(uri);
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    public static void prepare(File storage) {
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(MediaPlaybackService.class).create().get();
        // Any bindService for this component now connects to the binder of this same service
        // instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaPlaybackService.class), service.onBind(null));
        shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolume("primary", storage, storage, "Storage",
                true, false, true, false, false, 0, Process.myUserHandle(), null, null, Environment.MEDIA_MOUNTED));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registered under the authority of the device's external-storage documents provider, so
        // tree uris from the folder picker are answered by Documents.
        Robolectric.setupContentProvider(Documents.class, "com.android.externalstorage.documents");
        // As on a device, a call in a state that doesn't allow it puts the player into its error state.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
    }

    /** Creates an audio file whose decoder reports the given length in ms. */
    public static File audio(File dir, String name, int length) throws IOException {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        file.createNewFile();
        // Keyed by absolute path, the player reports the length as duration with no preparation
        // delay; a file opened under another path string would not match.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(length, 0));
        ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(length));
        return file;
    }
}

/*
 * Base class for the app's activities. It binds to the playback service in onStart and unbinds in
 * onStop. It calls the subclass hook onServiceBound once the binder has supplied the service. It
 * saves and restores the SimpleStorageHelper state with the activity instance and shows a toast
 * with the chosen folder when storage access is granted. The shared toolbar is set up only when a
 * subclass calls initViews.
 */
package de.solretro.audiobookplayer.base;

import android.Manifest;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.documentfile.provider.DocumentFile;

import com.anggrayudi.storage.SimpleStorageHelper;
import com.anggrayudi.storage.file.DocumentFileUtils;
import com.anggrayudi.storage.permission.ActivityPermissionRequest;
import com.anggrayudi.storage.permission.PermissionCallback;
import com.anggrayudi.storage.permission.PermissionRequest;
import com.anggrayudi.storage.permission.PermissionResult;

import de.solretro.audiobookplayer.R;
import de.solretro.audiobookplayer.service.IMediaPlaybackService;
import de.solretro.audiobookplayer.service.MediaPlaybackService;
import de.solretro.audiobookplayer.utils.MusicUtils;

import java.util.List;

import kotlin.Unit;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Set when the service connects and cleared in onStop, so it is null before onServiceBound
     * runs and after the activity stops.
     */
    public IMediaPlaybackService service = null;
    /**
     * Returned by bindToService in onStart and passed back to unbindFromService in onStop.
     */
    public MusicUtils.ServiceToken serviceToken;
    public Toolbar toolbar;
    /**
     * Its state is written into the saved-instance bundle and read back from it, so a pending
     * storage request outlives activity recreation.
     */
    public final SimpleStorageHelper storageHelper = new SimpleStorageHelper(this);
    private final ActivityPermissionRequest permissionRequest = new ActivityPermissionRequest.Builder(this)
            .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            .withCallback(new PermissionCallback() {
                @Override
                public void onDisplayConsentDialog(PermissionRequest permissionRequest) {
                    PermissionCallback.super.onDisplayConsentDialog(permissionRequest);
                }

                @Override
                public void onPermissionRequestInterrupted(String[] strings) {
                    PermissionCallback.super.onPermissionRequestInterrupted(strings);
                }

                @Override
                public void onPermissionsChecked(PermissionResult permissionResult, boolean b) {
                    String permission = permissionResult.getAreAllPermissionsGranted() ? "granted" : "denied";
                    Toast.makeText(getBaseContext(), "Storage permissions are " + permission, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onShouldRedirectToSystemSettings(List list) {
                    SimpleStorageHelper.redirectToSystemSettings(getApplicationContext());
                }
            }).build();
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName classname, IBinder obj) {
            // The cast requires the binder to be a MediaPlaybackService.LocalBinder; service is
            // assigned before the subclass hook runs, so onServiceBound can use it.
            MediaPlaybackService.LocalBinder binder = (MediaPlaybackService.LocalBinder) obj;
            service = binder.getService();
            onServiceBound();

        }

        @Override
        public void onServiceDisconnected(ComponentName classname) {
        }
    };

    private void initStorageHelper(Bundle savedInstanceState) {
        // On first launch there is no bundle to restore; on a recreated activity the helper state
        // is read back before the callback is attached.
        if (savedInstanceState != null) {
            storageHelper.onRestoreInstanceState(savedInstanceState);
        }

        storageHelper.setOnStorageAccessGranted(this::onRootPathSelected);
    }

    private void setupToolbar() {
        // findViewById finds the toolbar only after the subclass has set a content view containing
        // myToolbar, so initViews must come after that.
        this.toolbar = findViewById(R.id.myToolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
    }

    /**
     * Kotlin function types expect a Unit result, and null is returned in its place.
     */
    private Unit onRootPathSelected(Integer requestCode, DocumentFile root) {
        String folderPath = DocumentFileUtils.getAbsolutePath(root, getBaseContext());
        Toast.makeText(getBaseContext(), getString(R.string.ss_selecting_root_path_success_without_open_folder_picker, folderPath), Toast.LENGTH_SHORT).show();
        return null;
    }

    public void initViews() {
        setupToolbar();
    }

    /**
     * Turns off the two display flags that setupToolbar turns on.
     */
    public void hideActionBarHomeAndTitle() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * Runs on every connection, after service has been assigned.
     */
    public abstract void onServiceBound();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStorageHelper(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        storageHelper.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The helper writes into the same bundle that onCreate and onRestoreInstanceState later
        // receive.
        storageHelper.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Binding happens on every onStart and is undone in onStop, so the connection lasts only
        // while the activity is started.
        serviceToken = MusicUtils.bindToService(this, serviceConnection);
    }

    @Override
    protected void onStop() {
        // service is cleared here because onServiceDisconnected leaves it set.
        MusicUtils.unbindFromService(serviceToken);
        service = null;
        super.onStop();
    }
}

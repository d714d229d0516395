/*
 * Lists and adds the folders that hold audiobooks. Once the service is bound, the list is read
 * from the folder table through DatabaseManager and shown in the RecyclerView; the floating button
 * opens the inherited storage helper's folder picker. The picker's folder callback passes the
 * folder's absolute path to addFolder, which inserts a row only if no row already has that path,
 * appends it to the adapter and marks the database as needing an update. On create, a hint dialog
 * appears until the user confirms it, which stores a preference that turns it off.
 */
package de.solretro.audiobookplayer.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.anggrayudi.storage.file.DocumentFileUtils;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;

import de.solretro.audiobookplayer.R;
import de.solretro.audiobookplayer.adapters.SourceFolderAdapter;
import de.solretro.audiobookplayer.base.BaseActivity;
import de.solretro.audiobookplayer.databinding.ActivitySourcefolderBinding;
import de.solretro.audiobookplayer.db.DatabaseManager;
import de.solretro.audiobookplayer.db.dao.AbFolder;
import de.solretro.audiobookplayer.db.dao.AbFolderDao;
import de.solretro.audiobookplayer.utils.AppUtils;
import de.solretro.audiobookplayer.utils.LogHelper;

import java.util.List;

import kotlin.Unit;

/**
 * Activity, in which the Audiobook locations are defined
 * A RecycelerView shows the current list of audiobook locations
 * with a floating button new ones can be added
 */
public class SourceFolderActivity extends BaseActivity {
	private final String TAG = LogHelper.getTag(SourceFolderActivity.class);

	private ActivitySourcefolderBinding binding;

	/**
	 * Linear vertical layout set in setupRecyclerView; the adapter is attached later, in
	 * setupAdapter.
	 */
	private RecyclerView.LayoutManager layoutManager;
	private SourceFolderAdapter adapter;

	/** HELPERS **/
	/**
	 * displays the audiobook location hint if needed
	 */
	private void showLocationsHintIfNeeded() {
		// Defaults to true, so the hint shows on every create until the key is stored as false.
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		final boolean showHint = prefs.getBoolean("hint_audiobook_locations", true);

		if (showHint) {
			showLocationsDialog(prefs);
		}
	}

	private void addFolder(String path) {
		// Exact-match lookup on the path; unique() returns null when no row has it.
		AbFolderDao folderDao = DatabaseManager.getAbFolderDao(getApplication());
		AbFolder folder = folderDao.queryBuilder()
				.where(AbFolderDao.Properties.path.eq(path))
				.unique();

		if (folder == null) {
			// A null id leaves the key to the insert; the adapter gets the same object so the list
			// updates without a requery.
			folder = new AbFolder(null, path);
			folderDao.insert(folder);
			adapter.addFolder(folder);
			// The update flag is set only when a row was actually added.
			DatabaseManager.setNeedUpdate(getApplicationContext(), true);
		} else {
			// A duplicate path changes nothing and only shows a toast.
			AppUtils.showToast(getApplicationContext(), getResources().getString(R.string.toast_folderexists));
		}
	}

	private void setupAdapter() {
		AbFolderDao folderDao = DatabaseManager.getAbFolderDao(getApplication());
		// Loads every stored folder, in query order, as the adapter's starting list.
		List<AbFolder> folderList = folderDao.queryBuilder().list();

		adapter = new SourceFolderAdapter(folderList, new SourceFolderAdapter.OnRecyclerItemClickListener() {
			@Override
			public void onItemLongClick(View view, int position) {

			}

			@Override
			public void onItemClick(View view, int position) {

			}
		});

		binding.folderList.setAdapter(adapter);
	}

	private Unit onFilesSelected(Integer id, List files) {
		// Names only the first selected file; nothing is stored.
		String message = "File selected: " + DocumentFileUtils.getFullName((DocumentFile) files.get(0));
		Toast.makeText(getBaseContext(), message, Toast.LENGTH_SHORT).show();
		return null;
	}

	private Unit onFolderSelected(Integer id, DocumentFile folder) {
		String message = "Folder selected: " + DocumentFileUtils.getAbsolutePath(folder, getBaseContext());
		Toast.makeText(getBaseContext(), message, Toast.LENGTH_SHORT).show();
		// The absolute path is computed again here; that string is what gets stored and compared
		// for duplicates.
		addFolder(DocumentFileUtils.getAbsolutePath(folder, getBaseContext()));
		return null;
	}

	private Unit onFileCreated(Integer id, DocumentFile file) {
		// Only shows a toast; the created file is not added to the list.
		String message = "File created: " + file.getName();
		Toast.makeText(getBaseContext(), message, Toast.LENGTH_SHORT).show();

		return null;
	}

	/** HANDLERS **/
	private void onAddFolderClick(View view) {
		openFolderPicker();
	}

	/**
	 * hides all future hints about the audiobook location
	 */
	private static Unit disableLocationsHint(SharedPreferences prefs, MaterialDialog materialDialog) {
		if (prefs != null) {
			prefs.edit().putBoolean("hint_audiobook_locations", false).apply();
		}

		return null;
	}

	// =================================================================================================
	// Command functions

	private void bindPickerCallbacks() {
		// Routes the storage helper's picker results to the handlers below; only folder selection
		// writes to the database.
		storageHelper.setOnFileSelected((id, list) -> onFilesSelected(id, list));
		storageHelper.setOnFolderSelected((id, doc) -> onFolderSelected(id, doc));
		storageHelper.setOnFileCreated((id, doc) -> onFileCreated(id, doc));
	}

	private void openFolderPicker() {
		// The result arrives later through the onFolderSelected callback, not as a return value.
		storageHelper.openFolderPicker();
	}

	// Command functions END
	// =================================================================================================
	// Dialogs

	/**
	 * Dialog that shows usage hints
	 *
	 * @param prefs preferences in which the hint gets disabled, or null
	 */
	private void showLocationsDialog(final SharedPreferences prefs) {
		// Not cancelable, so only OK closes it, and OK runs disableLocationsHint with the given
		// prefs.
		new MaterialStyledDialog.Builder(this)
				.setIcon(R.drawable.ic_folder_open_black_24dp)
				.setCancelable(false)
				.setTitle(R.string.dlg_select_ab_folder)
				.setDescription(R.string.dlg_desc_select_folder)
				.setPositiveText(R.string.layout_button_ok)
				.onPositive(x -> disableLocationsHint(prefs, x))
				.show();
	}

	// Dialogs END
	// =================================================================================================
	// Life cycle functionality

	@Override
	public void onServiceBound() { setupAdapter(); }

	public void setupRecyclerView() {
		binding.folderList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        binding.folderList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        binding.folderList.setLayoutManager(layoutManager);

		// The floating button lives in a nested binding, hence fab.fab.
		binding.fab.fab.setOnClickListener(this::onAddFolderClick);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The binding must exist before setupRecyclerView, which uses it.
		binding = ActivitySourcefolderBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

        super.initViews();

		setupRecyclerView();

		showLocationsHintIfNeeded();

		// Registers the picker callbacks, which the storage helper calls once a folder has been
		// picked.
		bindPickerCallbacks();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_audiobook_source_folder, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		//noinspection IfCanBeSwitch
		if (id == R.id.action_settings)
		{
			// Only the settings item returns true directly; help shows its dialog and falls
			// through to super.
			Intent intent = new Intent(this, SettingsActivity.class);
			startActivity(intent);
			return true;
		}
		else if (id == R.id.action_help)
		{
			// Null prefs means confirming here does not turn off the automatic hint.
			showLocationsDialog(null);
		}

		return super.onOptionsItemSelected(item);
	}

	// Life cycle functionality END
	// =================================================================================================
}

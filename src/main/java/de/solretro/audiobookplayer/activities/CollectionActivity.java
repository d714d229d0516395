/*
 * Runs the library screen: audiobooks from the database are listed in a RecyclerView, ordered by
 * the "explorer_ordering" preference and narrowed by a search box that waits one second after the
 * last keystroke. Whether any source folders are stored decides between the empty, loading and
 * list layouts, and with none stored the source folder screen is opened. A library scan runs in an
 * AsyncTask that syncs each stored folder, then posts DatabaseEntryAddedEvent, which this activity
 * handles over EventBus while started by updating the layout state and rebuilding the list. The
 * adapter is built when onServiceBound is called, and only when the "explorer_theme" preference is
 * 1.
 */
package de.solretro.audiobookplayer.activities;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.solretro.audiobookplayer.R;
import de.solretro.audiobookplayer.adapters.CollectionAdapter;
import de.solretro.audiobookplayer.base.BaseActivity;
import de.solretro.audiobookplayer.databinding.ActivityCollectionBinding;
import de.solretro.audiobookplayer.db.AudiobookManager;
import de.solretro.audiobookplayer.db.DatabaseManager;
import de.solretro.audiobookplayer.db.dao.AbFolder;
import de.solretro.audiobookplayer.db.dao.Audiobook;
import de.solretro.audiobookplayer.db.dao.Sleeptimer;
import de.solretro.audiobookplayer.utils.AppUtils;
import de.solretro.audiobookplayer.utils.CoverManager;
import de.solretro.audiobookplayer.utils.Events.AudiobookMetaChanged;
import de.solretro.audiobookplayer.utils.Events.DatabaseEntryAddedEvent;
import de.solretro.audiobookplayer.utils.LogHelper;
import de.solretro.audiobookplayer.utils.MusicUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CollectionActivity extends BaseActivity implements SearchView.OnQueryTextListener {
   public static final String TAG = LogHelper.getTag(CollectionActivity.class);
   private ActivityCollectionBinding binding;
   /**
    * Holds Audiobook items. The adapter is built on this list, and the click and popup callbacks
    * look books up in it by position.
    */
   private List audiobooks;
   /**
    * The pending delayed search. It is replaced on every query change, and a running one is
    * cancelled first.
    */
   private SearchDelayTimer searchTimer;
   private CollectionAdapter adapter;
   private RecyclerView.LayoutManager layoutManager;
   private SearchView searchView;
   private final Handler handler = new Handler();

   private void loadAudiobooks() {
      this.audiobooks = DatabaseManager.getAudiobookDao(this.getApplication()).loadAll();
      // Integer.valueOf throws NumberFormatException if the stored string is not a number. Value 0
      // uses AudiobookManager.listAudiobooks, 1 sorts the loadAll() result by name, and 2 uses
      // listRecentAudiobooks. Any other value keeps the loadAll() order unchanged.
      int ordering = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(this).getString("explorer_ordering", "0"));
      if (ordering != 0) {
         if (ordering != 1) {
            if (ordering != 2) {
               return;
            }

            this.audiobooks = AudiobookManager.listRecentAudiobooks(this.getApplication(), false);
            return;
         }

         Collections.sort(this.audiobooks, new CollectionActivity.SortAlphabeticallyCaseInsensitive());
         return;
      }

      this.audiobooks = AudiobookManager.listAudiobooks(this.getApplication(), false);
   }

   /**
    * Looks for a cover image in the book's own folder. If one exists, it is saved through
    * CoverManager, the returned path is stored on the book, and the service is asked to refresh
    * its metadata. A toast reports found or not found either way.
    */
   private void assignCover(int position) {
      Audiobook audiobook = (Audiobook)this.audiobooks.get(position);
      File folder = new File(audiobook.getPath());
      Context context;
      int messageId;
      if (CoverManager.hasCovers(folder)) {
         String coverPath = CoverManager.saveCover(this, CoverManager.findCover(folder));
         AudiobookManager.updateAudiobook(this.getApplication(), audiobook, coverPath);
         this.service.refreshMetadata();
         context = this.getApplicationContext();
         messageId = R.string.cover_was_found_and_assigned;
      } else {
         context = this.getApplicationContext();
         messageId = R.string.cover_was_not_found;
      }

      AppUtils.showToast(context, this.getString(messageId));
   }

   /**
    * The order matters. Preference defaults are set first; with readAgain false they are applied
    * only once per install. The layout state is then chosen, and checkLibraryEmpty may open the
    * source folder screen on top of this one.
    */
   private void initSettings() {
      PreferenceManager.setDefaultValues(this.getApplicationContext(), R.xml.preferences, false);
      this.insertDefaultSleeptimers();
      this.updateEmptyState();
      this.checkLibraryEmpty();
   }

   /**
    * Runs once per install. The flag in the "DATABASE" preferences is written only after all three
    * timers (5, 15 and 30 minutes) are inserted, so later starts skip the inserts.
    */
   private void insertDefaultSleeptimers() {
      SharedPreferences preferences = this.getSharedPreferences("DATABASE", MODE_PRIVATE);
      if (!preferences.getBoolean("DB_DEFAULTS_SLEEPTIMER", false)) {
         for(int duration : new int[]{5, 15, 30}) {
            Sleeptimer sleeptimer = new Sleeptimer();
            sleeptimer.setMinutes(duration);
            DatabaseManager.getSleeptimerDao(this.getApplication()).insert(sleeptimer);
         }

         preferences.edit().putBoolean("DB_DEFAULTS_SLEEPTIMER", true).apply();
      }

   }

   /**
    * Keeps the books whose name contains the query, ignoring case (lowercased with the default
    * locale), and keeps the source order. For example, the query "Tale" keeps "The Tale" and
    * "tales" but not "Story". An empty query keeps every book.
    */
   private List filterAudiobooks(List source, String query) {
      String lowerQuery = query.toLowerCase();
      ArrayList result = new ArrayList();
      Iterator iterator = source.iterator();

      while(iterator.hasNext()) {
         Audiobook audiobook = (Audiobook)iterator.next();
         if (audiobook.getName().toLowerCase().contains(lowerQuery)) {
            result.add(audiobook);
         }
      }

      return result;
   }

   /**
    * Re-runs the current non-empty query after the adapter is rebuilt with the full list. It goes
    * through the delay timer, so the filter lands about a second later.
    */
   private void reapplySearch() {
      if (this.searchView != null && !this.searchView.getQuery().toString().isEmpty()) {
         this.onQueryTextChange(this.searchView.getQuery().toString());
      }

   }

   /**
    * Reloads the books and builds a new adapter on every call, so the list reflects the current
    * database and ordering preference. The "look_blurred" preference, default true, is passed to
    * the adapter.
    */
   private void setupAdapter() {
      this.loadAudiobooks();
      boolean blurred = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("look_blurred", true);
      this.adapter = new CollectionAdapter(this.audiobooks, new CollectionAdapter.OnRecyclerItemClickListener() {
         private boolean onPopupItemSelected(int position, MenuItem item) {
            // A book that is not initialized answers any popup item with only a toast. Returning
            // true marks the click as handled.
            if (!((Audiobook)CollectionActivity.this.audiobooks.get(position)).isInitialized()) {
               AppUtils.showToast(CollectionActivity.this.getApplicationContext(), CollectionActivity.this.getString(R.string.collection_dialog_openinit));
               return true;
            } else if (item.getItemId() == R.id.popup_ab_settings_cover) {
               CollectionActivity.this.assignCover(position);
               return true;
            } else if (item.getItemId() == R.id.popup_ab_settings_reset) {
               // Only deletes the database entry. The shown list is not reloaded here.
               AudiobookManager.deleteAudiobook(CollectionActivity.this.getApplication(), (Audiobook)CollectionActivity.this.audiobooks.get(position));
               return true;
            } else {
               // Returning false leaves unknown items to the popup's default handling.
               return false;
            }
         }

         @Override
         public void onItemClick(View view, int position) {
            // The player is opened with the book's id, not its list position.
            MusicUtils.startPlayerActivity(CollectionActivity.this, ((Audiobook)CollectionActivity.this.audiobooks.get(position)).getId());
         }

         @Override
         public void onItemButtonClick(View view, int position) {
            PopupMenu popupMenu = new PopupMenu(CollectionActivity.this, view);
            popupMenu.getMenuInflater().inflate(R.menu.popup_ab_settings, popupMenu.getMenu());
            // Each popup captures the position of the row whose button opened it.
            popupMenu.setOnMenuItemClickListener(item -> onPopupItemSelected(position, item));
            popupMenu.show();
         }

         @Override
         public void onItemLongClick(View view, int position) {
         }
      }, blurred);
      // The layout manager comes from setupViews, which onCreate runs before any adapter setup.
      this.binding.recyclerView.setLayoutManager(this.layoutManager);
      this.binding.recyclerView.setAdapter(this.adapter);
   }

   private void refreshAdapter() {
      // Only theme 1 (the default "1") builds the list adapter. Any other value leaves the current
      // adapter untouched, or none at all if it was never built.
      if (Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(this).getString("explorer_theme", "1")) == 1) {
         this.setupAdapter();
      }

   }

   private void onEmptyStateClick(View view) {
      this.openSourceFolder();
   }

   private void checkLibraryEmpty() {
      // Opens the source folder screen when no folder is stored. The size is never negative, so
      // "<= 0" means empty.
      if (DatabaseManager.getAbFolderDao(this.getApplication()).loadAll().size() <= 0) {
         this.openSourceFolder();
      }

   }

   /**
    * Each show method makes exactly one of the empty layout, the list scroll view and the loading
    * text visible.
    */
   private void showEmptyState() {
      this.binding.emptyLayout.setVisibility(View.VISIBLE);
      this.binding.scrollView.setVisibility(View.GONE);
      this.binding.bookLoadingText.setVisibility(View.GONE);
   }

   private void updateEmptyState() {
      // The choice rests on stored source folders, not on audiobooks. A library with folders but
      // no found books still shows the list layout.
      if (DatabaseManager.getAbFolderDao(this.getApplication()).loadAll().size() < 1) {
         this.showEmptyState();
      } else {
         this.showAudiobookList();
      }

   }

   private void showLoadingState() {
      this.binding.bookLoadingText.setVisibility(View.VISIBLE);
      this.binding.emptyLayout.setVisibility(View.GONE);
      this.binding.scrollView.setVisibility(View.GONE);
   }

   private void showAudiobookList() {
      this.binding.emptyLayout.setVisibility(View.GONE);
      this.binding.scrollView.setVisibility(View.VISIBLE);
      this.binding.bookLoadingText.setVisibility(View.GONE);
   }

   private void openAbout() {
      this.startActivity(new Intent(this.getApplicationContext(), AboutActivity.class));
   }

   private void openSourceFolder() {
      this.startActivity(new Intent(this.getApplicationContext(), SourceFolderActivity.class));
   }

   private void startLibraryUpdate() {
      // The folders are copied into an array because execute takes varargs. With no folders, the
      // task still runs and posts its completion event.
      List folderList = DatabaseManager.getAbFolderDao(this.getApplication()).loadAll();
      AbFolder[] folders = new AbFolder[folderList.size()];

      for(int index = 0; index < folderList.size(); ++index) {
         folders[index] = (AbFolder)folderList.get(index);
      }

      (new CollectionActivity.AudiobookFinderTaskUpdateGreen(this)).execute(folders);
   }

   /**
    * Rebuilds the adapter first, so the re-applied search filters over the fresh adapter.
    */
   @Override
   public void onServiceBound() {
      this.refreshAdapter();
      this.reapplySearch();
   }

   /**
    * Creates the layout manager that setupAdapter later attaches, so this must run before any
    * adapter setup.
    */
   public void setupViews() {
      if (this.getSupportActionBar() != null) {
         this.getSupportActionBar().setTitle(R.string.title_activity_collection);
      }

      this.binding.emptyLayout.setOnClickListener(view -> this.onEmptyStateClick(view));
      this.binding.recyclerView.setHasFixedSize(false);
      this.binding.recyclerView.setNestedScrollingEnabled(false);
      this.layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
   }

   /**
    * Debounces the search: each change cancels a running timer and starts a new 1000 ms one, so
    * the filter runs only after one second without typing. Typing "a" then "ab" within a second
    * filters once, for "ab".
    */
   @Override
   public boolean onQueryTextChange(String query) {
      if (this.searchTimer != null && this.searchTimer.isRunning) {
         this.searchTimer.cancelSearch();
      }

      this.searchTimer = new CollectionActivity.SearchDelayTimer(1000L, 1000L);
      this.searchTimer.startSearch(query);
      return true;
   }

   @Subscribe
   public void onEvent(AudiobookMetaChanged event) {
      // Shows a toast with the literal event name, then rebuilds the list.
      AppUtils.showToast(this, "AudiobookMetaChanged");
      this.refreshAdapter();
   }

   @Override
   public boolean onQueryTextSubmit(String query) {
      // Returning false leaves the submit to the SearchView's default handling. Filtering happens
      // only through onQueryTextChange.
      return false;
   }

   /**
    * Posted by the finder task when a scan ends. The layout state is updated before the list is
    * rebuilt.
    */
   @Subscribe
   public void onEvent(DatabaseEntryAddedEvent event) {
      this.updateEmptyState();
      this.refreshAdapter();
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      // The binding must exist before initViews and setupViews touch views. initSettings comes
      // last because it may switch layouts or open another screen.
      super.onCreate(savedInstanceState);
      this.binding = ActivityCollectionBinding.inflate(this.getLayoutInflater());
      this.setContentView(this.binding.getRoot());
      AppUtils.setTransparentStatusBar(this);
      super.initViews();
      super.hideActionBarHomeAndTitle();
      this.setupViews();
      this.initSettings();
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      this.getMenuInflater().inflate(R.menu.menu_library, menu);
      // Until this runs, searchView is null, which reapplySearch checks for.
      this.searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
      this.searchView.setOnQueryTextListener(this);
      return true;
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      int itemId = item.getItemId();
      // Settings returns true at once. Every other item falls through to super, even after being
      // handled here.
      if (itemId == R.id.action_settings) {
         this.startActivity(new Intent(this, SettingsActivity.class));
         return true;
      } else {
         if (itemId == R.id.action_add_folder) {
            this.openSourceFolder();
         } else if (itemId == R.id.action_database_update_diff) {
            (new AlertDialog.Builder(this)).setTitle(R.string.action_database_update_diff).setMessage(R.string.new_audiobooks_will_be_searched).setPositiveButton(R.string.layout_button_ok_start_search, new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialog, int which) {
                  CollectionActivity.this.startLibraryUpdate();
               }
            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialog, int which) {
               }
            }).create().show();
         } else if (itemId == R.id.action_about) {
            this.openAbout();
         }

         return super.onOptionsItemSelected(item);
      }
   }

   @Override
   protected void onResume() {
      // When DatabaseManager.consumeNeedUpdate returns true, a scan starts before super.onResume.
      if (DatabaseManager.consumeNeedUpdate(this.getApplicationContext())) {
         this.startLibraryUpdate();
      }

      super.onResume();
   }

   @Override
   protected void onStart() {
      super.onStart();
      // Events reach this activity only between onStart and onStop. A scan that finishes while the
      // activity is stopped does not trigger a rebuild here.
      EventBus.getDefault().register(this);
   }

   @Override
   protected void onStop() {
      EventBus.getDefault().unregister(this);
      super.onStop();
   }

   /**
    * Static, with a weak reference, so a running scan does not keep the activity alive. The
    * application is held directly because syncFolder needs it even after the activity is gone.
    */
   static class AudiobookFinderTaskUpdateGreen extends AsyncTask<AbFolder, Integer, File[]> {
      WeakReference<CollectionActivity> activityRef;
      // The scan goes on after the activity is gone; only the screen updates are left out then.
      Application application;

      @Override
      protected File[] doInBackground(AbFolder... folders) {
         Log.d(CollectionActivity.TAG, "doInBackground: ");
         final CollectionActivity activity = this.activityRef.get();
         if (activity != null) activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
               activity.showLoadingState();
            }
         });
         for(AbFolder folder : folders) {
            DatabaseManager.syncFolder(folder, this.application);
         }

         return new File[1];
      }

      @Override
      protected void onPostExecute(File[] result) {
         super.onPostExecute(result);
         EventBus.getDefault().post(new DatabaseEntryAddedEvent());
         Log.d(CollectionActivity.TAG, "onPostExecute: ");
         final CollectionActivity activity = this.activityRef.get();
         if (activity != null) activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
               activity.showAudiobookList();
            }
         });
      }

      @Override
      protected void onProgressUpdate(Integer... values) {
         super.onProgressUpdate(values);
      }

      public AudiobookFinderTaskUpdateGreen(CollectionActivity activity) {
         this.activityRef = new WeakReference<>(activity);
         this.application = activity.getApplication();
      }
   }

   /**
    * An inner class, because it reads the activity's adapter, binding and filter. CountDownTimer
    * calls onFinish on the thread that started it, here the UI thread.
    */
   private class SearchDelayTimer extends CountDownTimer {
      boolean isRunning = false;
      String query;

      /**
       * Filters the full loadAll() list, so results follow database order, not the
       * "explorer_ordering" preference. Theme 1 hands the results to the adapter, and themes 0 and
       * 2 do nothing. Any other theme scrolls the list to the top and clears isRunning.
       */
      private void applyFilter() {
         int theme = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(CollectionActivity.this).getString("explorer_theme", "1"));
         List filtered = CollectionActivity.this.filterAudiobooks(DatabaseManager.getAudiobookDao(CollectionActivity.this.getApplication()).loadAll(), this.query);
         if (theme != 0) {
            if (theme == 1) {
               CollectionActivity.this.adapter.updateItems(filtered);
            } else if (theme != 2) {
               CollectionActivity.this.binding.recyclerView.scrollToPosition(0);
               this.isRunning = false;
            }
         }

      }

      @Override
      public void onFinish() {
         this.applyFilter();
      }

      @Override
      public void onTick(long millisUntilFinished) {
      }

      public void startSearch(String query) {
         this.query = query;
         // isRunning is set after start(). onQueryTextChange() reads it to decide whether to cancel the previous
         // timer.
         this.start();
         this.isRunning = true;
      }

      /**
       * Clears the flag before cancelling, so a following onQueryTextChange sees no running
       * search.
       */
      public void cancelSearch() {
         this.isRunning = false;
         this.cancel();
      }

      SearchDelayTimer(long millisInFuture, long countDownInterval) {
         super(millisInFuture, countDownInterval);
      }
   }

   private class SortAlphabeticallyCaseInsensitive implements Comparator<Audiobook> {
      @Override
      public boolean equals(Object other) {
         return false;
      }

      /**
       * Compares names ignoring case, then breaks ties case-sensitively so the order is fixed. For
       * example, "ABC" sorts before "abc", since 'A' (65) is below 'a' (97).
       */
      @Override
      public int compare(Audiobook first, Audiobook second) {
         int result = String.CASE_INSENSITIVE_ORDER.compare(first.getName(), second.getName());
         return result == 0 ? first.getName().compareTo(second.getName()) : result;
      }
   }
}

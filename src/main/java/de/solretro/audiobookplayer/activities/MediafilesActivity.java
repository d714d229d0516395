/*
 * Shows the track list of the bound playback service, with the current title, a play/pause button
 * and a seek bar scaled 0–1000. A refresh loop runs through MainHandler message 1: each handled
 * message calls updateProgress, which sets the bar and returns the next delay, and the message is
 * scheduled again until onStop sets stopped and removes pending messages. Taps on the bar seek at
 * most once per 250 ms, while a drag only moves the shown target and seeks when released. EventBus
 * events, received while started, refresh the title, duration, icon and changed rows.
 */
package de.solretro.audiobookplayer.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.DividerItemDecoration;

import de.solretro.audiobookplayer.R;
import de.solretro.audiobookplayer.adapters.TrackAdapter;
import de.solretro.audiobookplayer.base.BaseActivity;
import de.solretro.audiobookplayer.custom.CenterLayoutManager;
import de.solretro.audiobookplayer.databinding.ActivityMediafilesBinding;
import de.solretro.audiobookplayer.utils.AppUtils;
import de.solretro.audiobookplayer.utils.Events.MetaChangedEvent;
import de.solretro.audiobookplayer.utils.Events.TrackMarkedAsHeared;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MediafilesActivity extends BaseActivity {
   ActivityMediafilesBinding binding;
   /**
    * Holds the activity weakly, so queued refresh messages do not keep it alive.
    */
   private MediafilesActivity.MainHandler handler = new MediafilesActivity.MainHandler(this);
   /**
    * elapsedRealtime of the last accepted bar change. It is reset to 0 at drag start so the first
    * change is accepted.
    */
   private long lastSeekTime;
   /**
    * Track length from service.getDuration(). It is 0 until first read and keeps its last value if
    * a read fails.
    */
   private long duration;
   private boolean tracking;
   /**
    * -1 means no pending seek. Any other value is shown by updateProgress in place of the service
    * position.
    */
   private long seekTarget = -1L;
   private TrackAdapter trackAdapter;
   private boolean stopped;
   private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
         if (fromUser) {
            if (service != null) {
               long now = SystemClock.elapsedRealtime();
               if (now - lastSeekTime > 250L) {
                  lastSeekTime = now;
                  // Maps the per-mille bar value to a position. For example, a duration of 600000
                  // and progress 250 give 150000. Changes within 250 ms of the last accepted one
                  // are dropped.
                  seekTarget = duration * progress / 1000L;
                  // Outside a touch drag, the seek is sent and the bar redrawn at once, and the
                  // target is dropped.
                  if (!tracking) {
                     service.seekTo(seekTarget);
                     updateProgress();
                     seekTarget = -1L;
                  }
               }
            }
         }

      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
         lastSeekTime = 0L;
         tracking = true;
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
         // A drag's seek is sent when the touch ends, to where the bar was let go. Failures are
         // ignored, and the target is cleared either way.
         try {
            service.seekTo(duration * seekBar.getProgress() / 1000L);
         } catch (Exception e) {
         }

         seekTarget = -1L;
         tracking = false;
      }
   };

   /**
    * An exception from the service is logged and ignored, leaving the bar and icon as they were.
    */
   private void togglePlayback() {
      try {
         if (this.service != null) {
            if (this.service.isPlaying()) {
               this.service.pause();
            } else {
               this.service.play();
            }

            this.updateProgress();
            this.updatePlayPauseIcon();
         }
      } catch (Exception e) {
         Log.d("XXXXXXXXX", "ERROR: doPauseResume()");
      }
   }

   /**
    * Needs a bound service for its track list, so it runs from onServiceBound.
    */
   private void setupTrackList() {
      CenterLayoutManager layoutManager = new CenterLayoutManager(this);
      this.binding.recyclerView.setLayoutManager(layoutManager);
      this.binding.recyclerView.setHasFixedSize(true);
      DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
      this.binding.recyclerView.addItemDecoration(decoration);
      TrackAdapter adapter = new TrackAdapter(this.service.getTracks(), new TrackAdapter.OnRecyclerItemClickListener() {
         @Override
         public void onItemLongClick(View view, int position) {
            trackAdapter.notifyItemChanged(position);
         }

         @Override
         public void onItemClick(View view, int position) {
            // The old and the new current row are drawn again.
            int current = service.getCurrentTrackIndex();
            // The index is read before playTrack, so the previously current row can be redrawn.
            service.playTrack(position);
            trackAdapter.notifyItemChanged(current);
            trackAdapter.notifyItemChanged(position);
         }
      });
      this.trackAdapter = adapter;
      this.binding.recyclerView.setAdapter(adapter);
   }

   private void scrollToCurrentTrack(View view) {
      this.binding.recyclerView.smoothScrollToPosition(this.service.getCurrentTrackIndex());
   }

   /**
    * A long press on the jump button only shows a hint toast.
    */
   private boolean onJumpToTrackLongClick(View view) {
      AppUtils.showToast(this.getApplicationContext(), this.getString(R.string.toast_jump_to_track));
      return true;
   }

   private void onPlayPauseButtonClick(View view) {
      this.onPlayPauseClick();
   }

   private void onPlayPauseClick() {
      this.togglePlayback();
   }

   private static class MainHandler extends Handler {
      private final WeakReference<MediafilesActivity> activityRef;

      private MainHandler(MediafilesActivity activity) {
         this.activityRef = new WeakReference<>(activity);
      }

      @Override
      public void handleMessage(Message message) {
         MediafilesActivity activity = this.activityRef.get();
         // Only message 1 drives the refresh loop. Messages with other codes, such as the 2 sent
         // in onStart, do nothing here.
         if (activity != null && message.what == 1) {
            long delay = activity.updateProgress();
            activity.scheduleProgressUpdate(delay);
         }

      }
   }

   /**
    * Nothing is scheduled once onStop has set stopped. Pending refreshes are removed before
    * sending, so at most one is queued. The obtained message is not yet queued, so removeMessages
    * does not drop it.
    */
   private void scheduleProgressUpdate(long delay) {
      if (!this.stopped) {
         Message message = this.handler.obtainMessage(1);
         this.handler.removeMessages(1);
         this.handler.sendMessageDelayed(message, delay);
      }

   }

   // Updates the seek bar and returns the delay until the next refresh.
   private long updateProgress() {
      // Without a service, the loop keeps polling every 500 ms.
      if (this.service == null) {
         return 500L;
      }

      long remaining;
      long interval;
      try {
         // During a drag, the bar shows the dragged target instead of the playback position.
         long position = this.seekTarget;
         if (position < 0L) {
            position = this.service.getPosition();
         }

         if (position >= 0L && this.duration > 0L) {
            int progress = (int)(position * 1000L / this.duration);
            this.binding.trackSeekBar.setProgress(progress);
         } else {
            // An unknown position or a zero duration shows the bar as full.
            this.binding.trackSeekBar.setProgress(1000);
         }

         remaining = 1000L - position % 1000L;
         int width = this.binding.trackSeekBar.getWidth();
         // Before layout the bar width is 0, so 320 is used to avoid dividing by zero.
         int barWidth = width == 0 ? 320 : width;
         interval = this.duration / barWidth;
      } catch (Exception e) {
         return 500L;
      }

      // The delay is the time per bar pixel, capped at the rest of the current second and at least
      // 20. For example, duration 300000 and width 600 give 500; at position 12300 the rest is
      // 700, so 500 is returned. With duration 0 the result is 20.
      if (interval > remaining) {
         return remaining;
      }

      if (interval < 20L) {
         return 20L;
      }

      return interval;
   }

   private void updatePlayPauseIcon() {
      try {
         // The pause icon shows only while the service reports playing. Otherwise, including with
         // no service, the play icon shows.
         if (this.service != null && this.service.isPlaying()) {
            this.binding.playButton.setImageResource(R.drawable.ic_pause_black);
            return;
         }

         this.binding.playButton.setImageResource(R.drawable.ic_play_arrow_black);
         return;
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   private void refreshDuration() {
      // Without a service, or on an error, the previous duration is kept.
      if (this.service != null) {
         try {
            this.duration = this.service.getDuration();
         } catch (Exception e) {
            e.printStackTrace();
         }

      }
   }

   private void updateTitle() {
      this.binding.actualTrackText.setText(this.service.getTrackTitle());
   }

   @Override
   public void onServiceBound() {
      this.setupTrackList();
      this.updateTitle();
      this.refreshDuration();
      this.updatePlayPauseIcon();
      // Scrolls only after setupTrackList has set the adapter, so the current index exists.
      this.binding.recyclerView.smoothScrollToPosition(this.service.getCurrentTrackIndex());
   }

   public void setupListeners() {
      this.binding.jumpToTrackButton.setOnClickListener(view -> this.scrollToCurrentTrack(view));
      this.binding.jumpToTrackButton.setOnLongClickListener(view -> this.onJumpToTrackLongClick(view));
      this.binding.playButton.setOnClickListener(view -> this.onPlayPauseButtonClick(view));
      // The maximum of 1000 matches the per-mille scale used by the listener and updateProgress.
      this.binding.trackSeekBar.setMax(1000);
      this.binding.trackSeekBar.setOnSeekBarChangeListener(this.seekBarListener);
   }

   @Subscribe
   public void onEvent(MetaChangedEvent event) {
      this.binding.actualTrackText.setText(this.service.getTrackTitle());
      this.refreshDuration();
      this.updatePlayPauseIcon();
   }

   @Subscribe
   public void onEvent(TrackMarkedAsHeared event) {
      // Redraws the rows at event.trackIndex and event.position. Events arriving before the list
      // is built are ignored.
      if (this.trackAdapter != null) {
         this.trackAdapter.notifyItemChanged(event.trackIndex);
         this.trackAdapter.notifyItemChanged(event.position);
      }

   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.binding = ActivityMediafilesBinding.inflate(this.getLayoutInflater());
      this.setContentView(this.binding.getRoot());
      super.initViews();
      this.setupListeners();
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      this.getMenuInflater().inflate(R.menu.menu_mediefiles, menu);
      return true;
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      int itemId = item.getItemId();
      if (itemId == R.id.action_settings) {
         this.startActivity(new Intent(this.getApplicationContext(), SettingsActivity.class));
         return true;
      } else {
         return super.onOptionsItemSelected(item);
      }
   }

   @Override
   protected void onResume() {
      super.onResume();
      this.refreshDuration();
      this.updatePlayPauseIcon();
   }

   @Override
   protected void onStart() {
      super.onStart();
      EventBus.getDefault().register(this);
      // stopped is cleared before scheduling, or scheduleProgressUpdate would refuse. The loop
      // starts with the delay from an immediate update.
      this.stopped = false;
      if (this.serviceToken == null) {
         this.handler.sendEmptyMessage(2);
      }

      this.refreshDuration();
      this.scheduleProgressUpdate(this.updateProgress());
   }

   @Override
   protected void onStop() {
      EventBus.getDefault().unregister(this);
      // Setting stopped and removing message 1 ends the refresh loop. With service set to null,
      // any later updateProgress returns early.
      this.stopped = true;
      this.handler.removeMessages(1);
      this.service = null;
      super.onStop();
   }
}

/*
 * Drives the audiobook player screen: the cover with an optional blurred background, one seek bar
 * for the current track and one for the whole book, time texts, media buttons and a sleep timer
 * display, all backed by the inherited service. When the service is bound, onServiceBound opens
 * the audiobook whose id came from the launching intent and fills the screen. A handler loop
 * started in onStart then repaints progress, and each updateProgress call returns the delay until
 * the next repaint. Seek bar drags are throttled and held in pendingProgress or
 * pendingTotalProgress, which updateProgress shows instead of the service position until the seek
 * is sent. Event bus events, received between onStart and onStop, refresh the track info and the
 * sleep timer view.
 */
package de.solretro.audiobookplayer.activities;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.google.android.material.snackbar.Snackbar;

import de.solretro.audiobookplayer.R;
import de.solretro.audiobookplayer.base.BaseActivity;
import de.solretro.audiobookplayer.base.GlideApp;
import de.solretro.audiobookplayer.databinding.ActivityPlayerNewBinding;
import de.solretro.audiobookplayer.dialogs.SleeptimerDialog;
import de.solretro.audiobookplayer.utils.AppUtils;
import de.solretro.audiobookplayer.utils.Events.MetaChangedEvent;
import de.solretro.audiobookplayer.utils.Events.SleepTimerEvent;
import de.solretro.audiobookplayer.utils.Events.SleepTimerFinished;
import de.solretro.audiobookplayer.utils.Events.SleepTimerStarted;
import de.solretro.audiobookplayer.utils.LogHelper;
import de.solretro.audiobookplayer.utils.MusicUtils;

import java.lang.ref.WeakReference;

import jp.wasabeef.blurry.Blurry;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The Audiobook player activity shows a big img (the audiobook cover), a seek bar and the media buttons
 */
public class PlayerActivity extends BaseActivity implements SleeptimerDialog.ISleepTimerDialogListener {

	private final String TAG = LogHelper.getTag(PlayerActivity.class);

	private ActivityPlayerNewBinding binding;

	/**
	 * Set true in onStop; scheduleProgressUpdate checks it, so the repaint loop stops rescheduling
	 * itself once the screen is stopped.
	 */
	private boolean isStopped;
	/**
	 * Elapsed-realtime moment of the last accepted seek bar change, shared by both listeners: a
	 * change within 250 ms of it is dropped.
	 */
	private long lastSeekTime;
	/**
	 * Track position in milliseconds picked by the user but not yet sent, or -1 when there is
	 * none; while it is 0 or more, updateProgress draws it instead of the service position.
	 */
	private long pendingProgress = -1;
	/**
	 * Same as pendingProgress, but a position in the whole book, for the book seek bar.
	 */
	private long pendingTotalProgress = -1;
	/**
	 * Durations in milliseconds, read by refreshTrackInfo; the seek listeners and updateProgress
	 * scale bar values against them.
	 */
	private long trackDuration;
	private long totalDuration;
	/**
	 * Both seek bars run from 0 to 1000. The seek listeners scale the track bar by seekBarMax too,
	 * so the two must stay equal.
	 */
	private final int progressMax = 1000;
	private final int seekBarMax = 1000;
	/**
	 * Posts the repaint loop (message 1) and the no-service dialog (message 2).
	 */
	private MainHandler handler = new MainHandler(this);
	/**
	 * Boxed so that null can mean no id was read; onServiceBound opens a book only when it is set.
	 */
	private Long audiobookId;
	/**
	 * True from the start to the end of a touch drag on either bar; while it is set, changes are
	 * only recorded and no seek is sent.
	 */
	private boolean isSeeking;
	/**
	 * Re-read from the settings on each loadCoverArt call and used later in the asynchronous Glide
	 * callback.
	 */
	boolean blurEnabled = true;

	@Override
	public void onSleepTimerDialogClosed() {

	}

	/**
	 * handle user clicking on the seekbar
	 */
	private SeekBar.OnSeekBarChangeListener progressListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
			// listen on user events only
			if (!fromUser) {
				return;
			}

			if (service == null) {
				return;
			}

			// Throttle: with 250 ms between accepted changes, a fast drag yields at most four
			// position updates per second.
			long now = SystemClock.elapsedRealtime();
			if ((now - lastSeekTime) > 250) {
				lastSeekTime = now;
				// Maps the 0..1000 bar value to milliseconds, e.g. a 600000 ms track at progress
				// 250 gives 150000 ms.
				pendingProgress = (trackDuration * progress) / seekBarMax;

				// Outside a touch drag the seek is sent and the value drawn once and then cleared;
				// a drag's seek is sent from onStopTrackingTouch.
				if (!isSeeking) {
					service.seekTo(pendingProgress);
					updateProgress();
					pendingProgress = -1;
				}
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar bar) {
			// Resetting to 0 lets the first change of a new drag pass the throttle at once.
			lastSeekTime = 0;
			isSeeking = true;
		}

		@Override
		public void onStopTrackingTouch(SeekBar bar) {
			try {
				// Uses the bar's final value rather than pendingProgress, so the release point is
				// sent even when the throttle dropped the last changes.
				service.seekTo((trackDuration * bar.getProgress()) / seekBarMax);
			} catch (Exception ex) {
			}
			// Clearing the pending value makes updateProgress follow the service position again.
			pendingProgress = -1;
			isSeeking = false;
		}
	};

	private SeekBar.OnSeekBarChangeListener totalSeekListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
			// listen on user events only
			if (!fromUser) {
				return;
			}

			if (service == null) {
				return;
			}

			long now = SystemClock.elapsedRealtime();
			if ((now - lastSeekTime) > 250) {
				lastSeekTime = now;
				// E.g. a 36000000 ms book at progress 500 gives 18000000 ms.
				pendingTotalProgress = (totalDuration * progress) / seekBarMax;

				if (!isSeeking) {
					service.seekInBook(pendingTotalProgress);
					updateProgress();
					pendingTotalProgress = -1;
				}
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar bar) {
			lastSeekTime = 0;
			isSeeking = true;
		}

		@Override
		public void onStopTrackingTouch(SeekBar bar) {
			// Read before seeking, so the snackbar action below can return to the old book
			// position.
			final long prevPosition = service.getBookPosition();
			try {
				service.seekInBook((totalDuration * bar.getProgress()) / seekBarMax);
			} catch (Exception ex) {
			}
			pendingTotalProgress = -1;
			isSeeking = false;

			// offer to jump back to the position before seeking
			Snackbar snackbar = Snackbar.make(binding.rootContainer, "Zur letzen Position zur\u00fcckspringen?", Snackbar.LENGTH_LONG)
					.setActionTextColor(Color.WHITE);

			snackbar.setAction("Ja", new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							service.seekInBook(prevPosition);
						}
					})
					.show();
		}
	};

	/**
	 * The intent is read only when there is no saved state and no id yet; an activity recreated
	 * from saved state keeps audiobookId null, so onServiceBound does not open a book.
	 */
	private void readAudiobookId(Bundle savedInstanceState) {
		//If the saved instance destroys our activity then grab the intent id id to start up again!
		if (savedInstanceState == null && audiobookId == null) {
			audiobookId = getIntent().getExtras().getLong("INTENT_AUDIOBOOK_ID");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppUtils.setTransparentStatusBar(this);

		readAudiobookId(savedInstanceState);

		binding = ActivityPlayerNewBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		bindClickListeners();
		super.initViews();
		setMenuDrawerFlag();

	}

	/**
	 * The listeners act only on changes made by the user, so the setMax calls made here do not
	 * trigger seeks.
	 */
	public void bindClickListeners() {
		binding.currentPositionText.setOnClickListener(this::openMediafiles);
		binding.timerWrapper.setOnClickListener(this::showSleepTimerMenu);

		binding.playButton.setOnClickListener(this::onPlayClick);
		binding.nextButton.setOnClickListener(this::onNextClick);
		binding.prevButton.setOnClickListener(this::onPreviousClick);
		binding.nextSkipButton.setOnClickListener(this::onFastForwardClick);
		binding.prevSkipButton.setOnClickListener(this::onRewindClick);

		binding.trackSeekBar.setOnSeekBarChangeListener(progressListener);
		binding.trackSeekBar.setMax(progressMax);

		binding.bookSeekBar.setOnSeekBarChangeListener(totalSeekListener);
		binding.bookSeekBar.setMax(seekBarMax);
	}

	/**
	 * Writes DB_MENUDRAWER = true into the private "DATABASE" preferences each time the player is
	 * created.
	 */
	private void setMenuDrawerFlag() {
		// remember that the menu drawer flag has been set
		SharedPreferences settings = getSharedPreferences("DATABASE", MODE_PRIVATE);
		settings.edit().putBoolean("DB_MENUDRAWER", true).apply();
	}

	/**
	 * Loads the blurred cover art in the background
	 */
	private void loadCoverArt() {
		// read blurred cover art option from settings
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Defaults to true when the setting has never been stored.
		blurEnabled = prefs.getBoolean("look_blurred", true);

		// no cover art available: display the placeholder cover
		if (service.getCoverPath() == null || service.getCoverPath().isEmpty()) {
			// Without a cover path, the placeholder image is loaded only to feed the blurred
			// background, and the front cover always gets the no-cover drawable.
			if (blurEnabled) {
				// Glide delivers a 200x200 bitmap asynchronously; Blurry blurs it off the main
				// thread with radius 20 and fades it in over 5000 ms.
				SimpleTarget<Bitmap> coverTarget = new SimpleTarget<Bitmap>(200, 200) {

					@Override
					public void onResourceReady(Bitmap bimap, Transition<? super Bitmap> transition) {
						binding.playerBackground.setVisibility(View.VISIBLE);
						Blurry.with(getApplicationContext())
								.animate(5000)
								.radius(20)
								.async()
								.from(bimap)
								.into(binding.blurredImage);
					}
				};
				GlideApp.with(this.getApplicationContext())
						.asBitmap()
						.loadResourceId(R.drawable.library_placeholder)
						.into(coverTarget);
			}
			binding.coverImage.setImageDrawable(AppUtils.getNoCoverDrawable(this, R.color.solretro_grey));
		} else {
			// display the correct cover art
			SimpleTarget<Bitmap> coverTarget = new SimpleTarget<Bitmap>(200, 200) {

				@Override
				public void onResourceReady(Bitmap bimap, Transition<? super Bitmap> transition) {
					if (blurEnabled) {
						binding.playerBackground.setVisibility(View.VISIBLE);
						Blurry.with(getApplicationContext())
								.animate(5000)
								.radius(20)
								.async()
								.from(bimap)
								.into(binding.blurredImage);
					}
					binding.coverImage.setImageBitmap(bimap);
				}
			};
			// The real cover is loaded asynchronously; onResourceReady sets the front cover and,
			// when blur is on, the background from the same bitmap.
			GlideApp.with(this.getApplicationContext())
					.asBitmap()
					.load(service.getCoverPath())
					.into(coverTarget);
		}
	}

	/**
	 * Show a hint to user
	 */
	private void showTracklistHint() {
		// Called on each play/pause tap, so the dialog comes back until the user confirms it,
		// which stores hint_tracklist = false.
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		final boolean showHint = prefs.getBoolean("hint_tracklist", true);
		if (showHint) {
			showTracklistDialog(prefs);
		}
	}

	/**
	 * Static and holding the activity only weakly, so queued messages do not keep a destroyed
	 * activity alive; a message that arrives after the activity is collected is dropped.
	 */
	@SuppressLint("handlerLeak")
	private static class MainHandler extends Handler {

		private final WeakReference<PlayerActivity> activityRef;

		private static void finishActivity(PlayerActivity activity, DialogInterface dialogInterface, int i) {
			activity.finish();
		}

		private MainHandler(final PlayerActivity activity) {
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			final PlayerActivity activity = activityRef.get();
			if (activity != null) {
				switch (msg.what) {
					// Repaint loop: draw the progress, then post the next message after the delay
					// that updateProgress returns.
					case 1:
						long next = activity.updateProgress();
						activity.scheduleProgressUpdate(next);
						break;

					// Sent by onStart when serviceToken is null; the dialog cannot be cancelled,
					// and its only button finishes the activity.
					case 2:
						new AlertDialog.Builder(activity)
								.setTitle("setTitle")
								.setMessage("setMessage")
								.setPositiveButton(("setPositiveButton"), (dialog, which) -> finishActivity(activity, dialog, which))
								.setCancelable(false)
								.show();
						break;
				}
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_player, menu);
		return true;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that getIntent returns the new one; audiobookId is not
		// read again here.
		setIntent(intent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		//noinspection IfCanBeSwitch
		if (id == R.id.action_settings) {
			// Only the settings item returns true directly; the other handled items act and then
			// still fall through to super.
			Intent intent = new Intent(this, SettingsActivity.class);
			startActivity(intent);
			return true;
		} else if (id == R.id.action_sleeptimer) {
			showSleepTimerDialog();
		} else if (id == R.id.action_tracklist) {
			startActivity(new Intent(getApplicationContext(), MediafilesActivity.class));
		} else if (id == R.id.action_help) {
			// Passing null prefs means confirming this dialog does not turn off the automatic
			// hint.
			showTracklistDialog(null);
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Refresh information about the current track, such as duration and position in the book
	 */
	private void refreshTrackInfo() {
		// Bails out while the service is unbound (it is set to null in onStop).
		if (service == null) return;

		try {
			trackDuration = service.getDuration();
			totalDuration = service.getTotalDuration();
			// actualize the total durations shown at the seekbars
			binding.totalTimeText.setText(MusicUtils.makeTimeString(this.getApplicationContext(), (trackDuration / 1000)));
			binding.totalBookTimeText.setText(MusicUtils.makeTimeString(this.getApplicationContext(), (totalDuration / 1000)));

			// actualize the position in book
			String songTrackNumber = (service.getCurrentTrackIndex() + 1) + "/" + service.getTrackCount();
			binding.currentPositionText.setText(songTrackNumber);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		refreshTrackInfo();
		updatePlayPauseIcon();
	}

	/**
	 * Start updating the progress state.
	 *
	 * @param delay Miliseconds
	 */
	private void scheduleProgressUpdate(long delay) {
		// Removing queued messages before posting keeps at most one pending repaint, so calls from
		// onStart and from the handler never run two loops at once.
		if (!isStopped) {
			Message message = handler.obtainMessage(1);
			handler.removeMessages(1);
			handler.sendMessageDelayed(message, delay);
		}
	}

	// updates the seekbars and time texts, returns the delay until the next update
	private long updateProgress() {
		// Without a service, tries again in 500 ms.
		if (service == null) return 500;

		long currentPosition;
		long totalPosition;
		long delay;
		try {
			// A pending drag target takes priority over the service position, so the bar and text
			// show where the user is dragging.
			currentPosition = this.pendingProgress;
			if (currentPosition < 0) {
				//noinspection ConstantConditions
				currentPosition = service.getPosition();
			}
			totalPosition = this.pendingTotalProgress;
			if (totalPosition < 0) {
				//noinspection ConstantConditions
				totalPosition = service.getBookPosition();
			}

			//noinspection ConstantConditions
			if (currentPosition >= 0 && trackDuration > 0) {
				// actualize current playback position in track
				binding.currentTimeText.setText(MusicUtils.makeTimeString(this.getApplicationContext(), (currentPosition / 1000)));
				// Scales milliseconds to 0..1000, e.g. 150000 of 600000 ms gives 250.
				int pos = (int) (progressMax * currentPosition / trackDuration);
				binding.trackSeekBar.setProgress(pos);

				binding.currentBookTimeText.setText(MusicUtils.makeTimeString(this.getApplicationContext(), (totalPosition / 1000)));
				int bookPos = (int) (seekBarMax * totalPosition / totalDuration);
				binding.bookSeekBar.setProgress(bookPos);

			} else {
				// display "Notime" if there is no information available
				binding.currentTimeText.setText(this.getString(R.string.player_notime));
				binding.trackSeekBar.setProgress(progressMax);
				binding.currentBookTimeText.setText(this.getString(R.string.player_notime));
				binding.bookSeekBar.setProgress(seekBarMax);
			}

			// calculate the number of milliseconds until the seekbar needs to be updated again
			delay = 1000 - (currentPosition % 1000);
			int width = binding.trackSeekBar.getWidth();
			if (width == 0) {
				width = 320; // fallback width if the seekbar is not laid out yet
			}
			// Milliseconds of track per pixel of bar width. The result is the smaller of this and
			// delay, except that a per-pixel time under 20 ms that does not exceed delay becomes
			// 20. Example: 600000/320 = 1875 > 700, so 700 is returned; 6000/600 = 10 against
			// delay 700 gives 20.
			long smoothrefreshtime = trackDuration / width;
			if (smoothrefreshtime > delay) {
				return delay;
			}
			if (smoothrefreshtime < 20) {
				//noinspection ConstantConditions
				return 20;
			}
			return smoothrefreshtime;
		} catch (Exception ignored) {
			// Any failure while reading or drawing falls back to a 500 ms retry.
			return 500;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		EventBus.getDefault().register(this);
		// Cleared before the loop starts; otherwise scheduleProgressUpdate would refuse to post.
		isStopped = false;
		if (serviceToken == null) {
			handler.sendEmptyMessage(2);
		}

		// re-establish our UI
		refreshTrackInfo();
		// Draw at once, then start the loop with the returned delay.
		long next = updateProgress();
		scheduleProgressUpdate(next);

	}

	@Override
	protected void onStop() {
		EventBus.getDefault().unregister(this);

		isStopped = true;
		// Stops the repaint loop; no queued repaint runs after onStop.
		handler.removeMessages(1);
		// With service null, the listeners, updateProgress and refreshTrackInfo skip their work
		// until the service is bound again.
		service = null;
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onServiceBound() {
		// Does nothing when no id was read from the intent.
		if (audiobookId != null) {
			service.openAudiobook(audiobookId);
			refreshTrackInfo();
			updatePlayPauseIcon();
			loadCoverArt();
			showSleepTimerIfActive();
			updateActionBarTitle();
		}
	}

	private void showSleepTimerIfActive() {
		if (service != null && service.isSleepTimerActive()) {
			binding.timerWrapper.setVisibility(View.VISIBLE);
		}
	}

	private void updateActionBarTitle() {
		try {
			ActionBar ab = getSupportActionBar();
			if (ab != null) {
				ab.setTitle(service.getAudiobook().getName());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Called when the track metadata changed
	 */
	@Subscribe
	public void onEvent(MetaChangedEvent event) {
		refreshTrackInfo();
		updatePlayPauseIcon();
	}

	@Subscribe
	public void onEvent(SleepTimerEvent event) {
		// The event carries milliseconds; the text is built from whole seconds.
		binding.timerText.setText(MusicUtils.makeTimeString(this.getApplicationContext(), (event.getDuration() / 1000)));
	}

	@Subscribe
	public void onEvent(SleepTimerFinished event) {
		// INVISIBLE keeps the timer's layout space, so the screen does not shift when the timer
		// ends.
		binding.timerWrapper.setVisibility(View.INVISIBLE);
	}

	@Subscribe
	public void onEvent(SleepTimerStarted event) {
		binding.timerWrapper.setVisibility(View.VISIBLE);
	}

	/**
	 * update the play/pause button icon
	 * <p/>
	 * called when the metadata changes and also after playpause button pressed
	 */
	private void updatePlayPauseIcon() {
		try {
			if (service != null && service.isPlaying()) {
				binding.playButton.setImageResource(R.drawable.ic_pause_black);
			} else {
				binding.playButton.setImageResource(R.drawable.ic_play_arrow_black);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Pause music if it is playing,
	 * continue if it is paused
	 */
	private void pauseOrResume() {
		// After toggling, progress and icon are redrawn right away instead of waiting for the next
		// loop tick or event; failures are only logged.
		try {
			if (service != null) {
				if (service.isPlaying()) {
					service.pause();
				} else {
					service.play();
				}
				updateProgress();
				updatePlayPauseIcon();
			}
		} catch (Exception ex) {
			Log.d(TAG, "ERROR: doPauseResume()");
		}
	}

	/**
	 * Returns null as the Unit the dialog callback expects; with null prefs (help menu) the hint
	 * stays on.
	 */
	private static Unit disableTracklistHint(SharedPreferences prefs, MaterialDialog x) {
		if (prefs != null) {
			prefs.edit().putBoolean("hint_tracklist", false).apply();
		}
		return null;
	}

	/**
	 * The dialog cannot be dismissed other than by its OK button, which runs disableTracklistHint
	 * with the given prefs.
	 */
	private void showTracklistDialog(final SharedPreferences prefs) {
		new MaterialStyledDialog.Builder(this)
				.setIcon(R.drawable.ic_format_list_numbered_black_24dp)
				.setCancelable(false)
				.setTitle(R.string.tracklist)
				.setDescription(R.string.dlg_desc_tracklist_1)
				.setPositiveText(R.string.layout_button_ok)
				.onPositive(x -> disableTracklistHint(prefs, x))
				.show();
	}

	private void openMediafiles(View view) {
		startActivity(new Intent(getApplicationContext(), MediafilesActivity.class));
	}

	private void showSleepTimerMenu(View view) {
		PopupMenu popup = new PopupMenu(this, view);

		MenuInflater inflater = popup.getMenuInflater();
		inflater.inflate(R.menu.popup_sleeptimer, popup.getMenu());

		popup.setOnMenuItemClickListener(this::onSleepTimerMenuItem);
		popup.show();
	}

	private boolean onSleepTimerMenuItem(@NonNull MenuItem item) {
		// The open item shows the duration dialog, and the stop item ends a running timer through
		// the service.
		if (item.getItemId() == R.id.action_popup_sleeptimer_open) {
			showSleepTimerDialog();
			return true;
		} else if (item.getItemId() == R.id.action_popup_sleeptimer_stop) {
			service.stopSleepTimer();
			return true;
		} else {
			return false;
		}
	}

	private void showSleepTimerDialog() {
		DialogFragment sleepTimerDialog = new SleeptimerDialog();
		sleepTimerDialog.show(getSupportFragmentManager(), "SleeptimerTimeDialog");
	}

	@Override
	public void onSleepTimerSet(int minutes) {
		// The picked minutes go to the service unchanged; the timer view is updated by the
		// SleepTimerStarted event.
		service.startSleepTimer(minutes);
	}

	@Override
	public void onSleepTimerCancel() {
		service.stopSleepTimer();
	}

	private void onPlayClick(View view) { togglePlayback(); }

	private void onPreviousClick(View view) { previousTrack(); }

	private void onRewindClick(View view) { rewind(); }

	private void onNextClick(View view) { nextTrack(); }

	private void onFastForwardClick(View view) { fastForward(); }

	/**
	 * plays the previous track
	 */
	private void previousTrack() { service.previous(); }

	/**
	 * plays the next track
	 */
	private void nextTrack() { service.next();	}

	/**
	 * play/pause the current track
	 */

	private void togglePlayback() {
		// Toggles playback first, then shows the tracklist hint if it is still enabled.
		pauseOrResume();
		showTracklistHint();
	}

	/**
	 * rewind the current track
	 */
	private void rewind() { service.rewind(); }

	/**
	 * forward the current track
	 */
	private void fastForward() { service.fastForward(); }

}

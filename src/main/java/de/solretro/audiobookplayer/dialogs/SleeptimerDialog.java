/*
 * Dialog fragment that loads every saved Sleeptimer into a list, reports the length the user picks
 * to the hosting activity, and lets the user add a new length from a seek bar. The host must
 * implement ISleepTimerDialogListener, because getListener casts requireActivity() to it. A pick
 * or a cancel calls dismiss, and onDismiss then reports onSleepTimerDialogClosed, so that callback
 * follows the other two.
 */
package de.solretro.audiobookplayer.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import de.solretro.audiobookplayer.adapters.SleeptimerAdapter;
import de.solretro.audiobookplayer.databinding.DialogSleeptimerBinding;
import de.solretro.audiobookplayer.db.DatabaseManager;
import de.solretro.audiobookplayer.db.dao.Sleeptimer;

/**
 * Lists the saved sleep timers and creates new ones. The activity that shows it is the listener.
 */
public class SleeptimerDialog extends DialogFragment {

    /**
     * onSleepTimerSet and onSleepTimerCancel come from the list and the cancel button;
     * onSleepTimerDialogClosed comes on every dismissal.
     */
    public interface ISleepTimerDialogListener {
        void onSleepTimerSet(int minutes);

        void onSleepTimerCancel();

        void onSleepTimerDialogClosed();
    }

    private DialogSleeptimerBinding binding;
    private SleeptimerAdapter adapter;

    /**
     * Throws ClassCastException if the activity does not implement the interface, and
     * IllegalStateException if the fragment is not attached.
     */
    private ISleepTimerDialogListener getListener() {
        return (ISleepTimerDialogListener) requireActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the DialogFragment adds the returned root itself.
        binding = DialogSleeptimerBinding.inflate(inflater, container, false);

        // A click starts that timer and closes the dialog; the adapter itself deletes on a long press.
        adapter = new SleeptimerAdapter(DatabaseManager.getSleeptimerDao(requireActivity().getApplication()).loadAll(),
                new SleeptimerAdapter.OnRecyclerItemClickListener() {
                    @Override
                    public void onItemClick(int minutes) {
                        getListener().onSleepTimerSet(minutes);
                        dismiss();
                    }

                    @Override
                    public void onItemLongClick(View v, int position) {
                    }
                });
        binding.timerList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.timerList.setAdapter(adapter);

        // The creation row stays hidden until the new button is pressed; createSleeptimer hides it
        // again.
        binding.newButton.setOnClickListener(v -> binding.newContainer.setVisibility(View.VISIBLE));
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Mirrors the seek bar value that createSleeptimer stores as minutes; for example,
                // progress 15 saves a 15-minute timer.
                binding.progressText.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        binding.createButton.setOnClickListener(v -> createSleeptimer());
        // Cancel reports no length; its dismiss still leads to onSleepTimerDialogClosed.
        binding.cancelButton.setOnClickListener(v -> {
            getListener().onSleepTimerCancel();
            dismiss();
        });
        return binding.getRoot();
    }

    private void createSleeptimer() {
        Sleeptimer sleeptimer = new Sleeptimer();
        // The progress is stored unchanged as the minute count, 0 included.
        sleeptimer.setMinutes(binding.seekBar.getProgress());
        // The insert comes before the adapter call because the DAO sets the new row id on the
        // entity, so the list receives a keyed entity.
        DatabaseManager.getSleeptimerDao(requireActivity().getApplication()).insert(sleeptimer);
        adapter.addSleeptimer(sleeptimer);
        binding.newContainer.setVisibility(View.GONE);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Called after the fragment's own dismissal handling, on every way the dialog closes.
        getListener().onSleepTimerDialogClosed();
    }
}

/*
 * Lists one audiobook's media files as rows with the file name without its extension and the
 * duration. Row colours show whether a track has been heard, and the current track gets a marker
 * and a highlighted background. A tap reports the adapter position to the listener. A long press
 * marks the track as not heard, saves it through the AbMediaFile DAO and then informs the
 * listener. The track list is the caller's own, held by reference.
 */
package de.solretro.audiobookplayer.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import de.solretro.audiobookplayer.R;
import de.solretro.audiobookplayer.base.App;
import de.solretro.audiobookplayer.databinding.RowTrackBinding;
import de.solretro.audiobookplayer.db.DatabaseManager;
import de.solretro.audiobookplayer.db.dao.AbMediaFile;
import de.solretro.audiobookplayer.utils.AppUtils;
import de.solretro.audiobookplayer.utils.MusicUtils;

import java.util.List;

public class TrackAdapter extends RecyclerView.Adapter<TrackAdapter.MyViewHolder> {

    private List tracks;
    private OnRecyclerItemClickListener itemClickListener;

    public TrackAdapter(List tracks, OnRecyclerItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        this.tracks = tracks;
    }

    @Override
    public TrackAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RowTrackBinding binding = RowTrackBinding.inflate(LayoutInflater.from(parent.getContext()));
        return new MyViewHolder(binding);
    }

    private void handleItemClick(MyViewHolder holder, View v) {
        itemClickListener.onItemClick(v, holder.getAdapterPosition());
    }

    /**
     * The heard flag is cleared and stored before the listener runs, so anything the listener
     * reloads already shows the track as not heard.
     */
    private boolean handleItemLongClick(MyViewHolder holder, View v) {
        ((AbMediaFile) tracks.get(holder.getAdapterPosition())).setHasBeenHeard(false);
        // The object just changed in the list is the one written to the database.
        DatabaseManager.getAbMediaFileDao((App) holder.binding.rootLayout.getContext().getApplicationContext()).update((AbMediaFile) tracks.get(holder.getAdapterPosition()));
        itemClickListener.onItemLongClick(v, holder.getAdapterPosition());
        // Returning true consumes the long press, so no tap follows it.
        return true;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.binding.rootLayout.setOnClickListener(v -> {handleItemClick(holder, v);});
        holder.binding.rootLayout.setOnLongClickListener(v -> {return handleItemLongClick(holder, v);});

        // The title is set fresh on every bind, so the marker added below for the current track
        // never appears twice on a recycled row.
        holder.binding.trackTitle.setText(AppUtils.getFileNameWithoutExtension(((AbMediaFile) tracks.get(holder.getAdapterPosition())).getName()));
        holder.binding.trackDuration.setText(MusicUtils.makeTimeString(holder.binding.rootLayout.getContext(), ((AbMediaFile) tracks.get(holder.getAdapterPosition())).getLength() / 1000));

        // Both branches set a colour, so a recycled row never keeps the previous track's colours.
        if (((AbMediaFile) tracks.get(holder.getAdapterPosition())).isHasBeenHeard()) {
            holder.binding.trackTitle.setTextColor(ContextCompat.getColor(holder.binding.rootLayout.getContext().getApplicationContext(), R.color.solretro_blue_dark_4));
            holder.binding.trackDuration.setTextColor(ContextCompat.getColor(holder.binding.rootLayout.getContext().getApplicationContext(), R.color.solretro_blue_dark_4));
        } else {
            holder.binding.trackTitle.setTextColor(ContextCompat.getColor(holder.binding.rootLayout.getContext().getApplicationContext(), R.color.solretro_grey));
            holder.binding.trackDuration.setTextColor(ContextCompat.getColor(holder.binding.rootLayout.getContext().getApplicationContext(), R.color.solretro_grey));
        }

        // The current track overrides the heard colour with grey, whatever its heard state.
        if (((AbMediaFile) tracks.get(holder.getAdapterPosition())).isCurrent()) {
            holder.binding.trackTitle.setTextColor(ContextCompat.getColor(holder.binding.rootLayout.getContext().getApplicationContext(), R.color.solretro_grey));
            holder.binding.trackDuration.setTextColor(ContextCompat.getColor(holder.binding.rootLayout.getContext().getApplicationContext(), R.color.solretro_grey));
            // The marker is put in front of the title text that was set above.
            holder.binding.trackTitle.setText("► " + holder.binding.trackTitle.getText());
            holder.binding.rootLayout.setBackgroundColor(holder.binding.rootLayout.getResources().getColor(R.color.solretro_primary));
        } else {
            // The background is reset here, so a recycled row loses the highlight of a former
            // current track.
            holder.binding.rootLayout.setBackgroundColor(holder.binding.rootLayout.getResources().getColor(android.R.color.transparent));
        }
    }

    @Override
    public int getItemCount() {
        return tracks.size();
    }

    public interface OnRecyclerItemClickListener {
        void onItemClick(View v, int position);

        void onItemLongClick(View v, int position);
    }

    // ViewHolder class, can be outsourced
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Gives access to the row's views: rootLayout, trackTitle and trackDuration.
         */
        private RowTrackBinding binding;

        MyViewHolder(RowTrackBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

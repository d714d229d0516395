/*
 * Lists saved sleep timer presets by their minute values. A tap gives the preset's minutes to the
 * listener. A long press first informs the listener, then deletes the preset from the database
 * through the sleeptimer DAO and drops it from the list. New presets are added at the end of the
 * caller's list, which is held by reference.
 */
package de.solretro.audiobookplayer.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.solretro.audiobookplayer.R;
import de.solretro.audiobookplayer.base.App;
import de.solretro.audiobookplayer.db.DatabaseManager;
import de.solretro.audiobookplayer.db.dao.Sleeptimer;

import java.util.List;

public class SleeptimerAdapter extends RecyclerView.Adapter<SleeptimerAdapter.MySleeptimerHolder> {

    private List sleeptimers;
    private OnRecyclerItemClickListener itemClickListener;

    public SleeptimerAdapter(List sleeptimers, OnRecyclerItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        this.sleeptimers = sleeptimers;
    }

    /**
     * The new item is last after the add, so its index is size minus one.
     */
    public void addSleeptimer(Sleeptimer sleeptimer) {
        sleeptimers.add(sleeptimer);
        notifyItemInserted(sleeptimers.size() - 1);
    }

    @Override
    public SleeptimerAdapter.MySleeptimerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sleeptimerset_new, parent, false);
        MySleeptimerHolder vh = new MySleeptimerHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final MySleeptimerHolder holder, final int position) {
        holder.rowWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preset is looked up at tap time through the holder, not by the bind-time
                // position.
                itemClickListener.onItemClick(((Sleeptimer) sleeptimers.get(holder.getAdapterPosition())).getMinutes());
            }
        });

        holder.rowWrapper.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The listener runs before the row is deleted, so the position it gets still
                // points at the preset.
                itemClickListener.onItemLongClick(v, holder.getAdapterPosition());
                // The database delete reads the same list item before it is removed.
                DatabaseManager.getSleeptimerDao((App) holder.rowWrapper.getContext().getApplicationContext()).delete((Sleeptimer) sleeptimers.get(holder.getAdapterPosition()));
                sleeptimers.remove(holder.getAdapterPosition());
                notifyItemRemoved(holder.getAdapterPosition());
                return true;
            }
        });

        // The minutes are shown as a plain number with no unit text.
        holder.minutesText.setText(String.valueOf(((Sleeptimer) sleeptimers.get(position)).getMinutes()));
    }

    @Override
    public int getItemCount() {
        return sleeptimers.size();
    }

    public interface OnRecyclerItemClickListener {
        void onItemClick(int minutes);

        void onItemLongClick(View v, int position);
    }

    // ViewHolder class, can be outsourced
    static class MySleeptimerHolder extends RecyclerView.ViewHolder {

        public View rowWrapper;
        public TextView minutesText;

        MySleeptimerHolder(View v) {
            super(v);
            // The row view is found through the row_ab_wrapper id in row_sleeptimerset_new.
            rowWrapper = v.findViewById(R.id.row_ab_wrapper);
            minutesText = v.findViewById(R.id.tv_sleeptimerset_minutes);
        }
    }
}

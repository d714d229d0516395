/*
 * Shows audiobook source folders by their path. Taps and long presses report the adapter position
 * to a listener. The delete button opens a confirm dialog. On OK, the folder's audiobooks are
 * deleted through AudiobookManager, the folder leaves the list, and a DatabaseEntryAddedEvent is
 * posted on the default EventBus. Cancel only closes the dialog.
 */
package de.solretro.audiobookplayer.adapters;

import android.app.Application;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import de.solretro.audiobookplayer.R;
import de.solretro.audiobookplayer.db.AudiobookManager;
import de.solretro.audiobookplayer.db.dao.AbFolder;
import de.solretro.audiobookplayer.utils.Events;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class SourceFolderAdapter extends RecyclerView.Adapter<SourceFolderAdapter.MyViewHolder> {

    /**
     * Holds AbFolder objects, and it is the list the caller passed in.
     */
    List folders;
    private OnRecyclerItemClickListener itemClickListener;

    public SourceFolderAdapter(List folders, OnRecyclerItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        this.folders = folders;
    }

    /**
     * Appends the folder, so its index is size minus one after the add.
     */
    public void addFolder(AbFolder folder) {
        folders.add(folder);
        notifyItemInserted(folders.size() - 1);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_folder, parent, false);
        MyViewHolder vh = new MyViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.rowWrapper.setOnClickListener(v -> {handleItemClick(holder, v);});
        holder.rowWrapper.setOnLongClickListener(v -> {return handleItemLongClick(holder, v);});
        // The delete button only opens the dialog; nothing is removed until OK is pressed.
        holder.deleteButton.setOnClickListener(v -> {showRemoveDialog(holder, v);});
        holder.nameText.setText(((AbFolder) folders.get(position)).getPath());
    }

    private void handleItemClick(MyViewHolder holder, View v) {
        itemClickListener.onItemClick(v, holder.getAdapterPosition());
    }

    /**
     * Returning true consumes the long press, so no tap is reported after it.
     */
    private boolean handleItemLongClick( MyViewHolder holder, View v) {
        itemClickListener.onItemLongClick(v, holder.getAdapterPosition());
        return true;
    }

    private void showRemoveDialog(MyViewHolder holder, View v) {

        new AlertDialog.Builder(holder.rowWrapper.getContext())
                .setTitle(R.string.remove_audiobook_folder)
                .setMessage(R.string.desc_remove_audioboook_folder)
                .setPositiveButton(R.string.layout_button_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The position is read when OK is pressed, not when the dialog opened,
                        // since rows may move or be removed while it is shown.
                        int position = holder.getAdapterPosition();
                        // A row that is gone already, by an earlier confirm, removes nothing.
                        if (position == RecyclerView.NO_POSITION)
                            return;
                        // The audiobooks are deleted before the folder leaves the list, because
                        // the lookup needs the folder still at that position.
                        AudiobookManager.deleteFolderAudiobooks((Application) holder.rowWrapper.getContext().getApplicationContext(), (AbFolder) folders.get(position));
                        folders.remove(position);
                        // The event below is posted only after both the deletion and the list
                        // update.
                        notifyItemRemoved(position);

                        // fire database entry add event
                        EventBus.getDefault().post(new Events.DatabaseEntryAddedEvent());
                    }
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> onCancelClick(dialog, which))
                .create()
                .show();
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    public interface OnRecyclerItemClickListener {
        void onItemClick(View v, int position);

        void onItemLongClick(View v, int position);
    }

    // ViewHolder class, can be outsourced
    static class MyViewHolder extends RecyclerView.ViewHolder {

        View rowWrapper;
        TextView nameText;
        ImageButton deleteButton;

        MyViewHolder(View v) {
            super(v);
            rowWrapper = v.findViewById(R.id.row_ab_wrapper);
            nameText = v.findViewById(R.id.tv_folder_name);
            deleteButton = v.findViewById(R.id.ib_folder_delete);
        }
    }


    /**
     * Intentionally empty: the dialog closes on its own after the button is pressed.
     */
    private static void onCancelClick(DialogInterface dialog, int which) {
    }
}

/*
 * Shows a list of audiobooks as rows with title, cover, an optional blurred copy of the cover
 * behind it, file count, total length and progress from a saved bookmark. The list passed to the
 * constructor is stored by reference and changed in place, and every change is reported to
 * RecyclerView so it can animate it. updateItems brings that list in line with a new one by
 * removing, then inserting, then moving items. Item ids come from the audiobook id, and the cover
 * callbacks compare the holder's item id with the book's id to drop loads for a row that now shows
 * another book. Taps, long presses and the settings button all report the current adapter position
 * to one listener.
 */
package de.solretro.audiobookplayer.adapters;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import de.solretro.audiobookplayer.R;
import de.solretro.audiobookplayer.base.GlideApp;
import de.solretro.audiobookplayer.databinding.RowAbNewBinding;
import de.solretro.audiobookplayer.db.AudiobookManager;
import de.solretro.audiobookplayer.db.FileSystemManager;
import de.solretro.audiobookplayer.db.dao.Audiobook;
import de.solretro.audiobookplayer.db.pojo.Bookmark;
import de.solretro.audiobookplayer.utils.AppUtils;
import de.solretro.audiobookplayer.utils.MusicUtils;

import java.util.List;

import jp.wasabeef.blurry.Blurry;

public class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.MyBlurViewHolder> {
    /**
     * When true, each loaded cover is also blurred into coverBlurredImage; when false that view is
     * left as it is.
     */
    private boolean blurBackground;
    /**
     * Holds Audiobook objects; the caller's list itself, so edits here change it too.
     */
    private List audiobooks;
    private OnRecyclerItemClickListener itemClickListener;

    /**
     * With stable ids on, getItemId must give each book a distinct id, and that id is what the
     * cover callbacks check against.
     */
    public CollectionAdapter(List audiobooks, OnRecyclerItemClickListener itemClickListener, boolean blurBackground) {
        this.itemClickListener = itemClickListener;
        this.audiobooks = audiobooks;
        this.blurBackground = blurBackground;

        // activate stable ids
        setHasStableIds(true);
    }

    /**
     * Position must lie between 0 and the list size, or List.add throws IndexOutOfBoundsException.
     */
    public void insertItem(int position, Audiobook audiobook) {
        audiobooks.add(position, audiobook);
        notifyItemInserted(position);
    }

    /**
     * The book is removed before the notify call, so RecyclerView sees the new size.
     */
    public Audiobook removeItem(int position) {
        Audiobook audiobook = (Audiobook) audiobooks.remove(position);
        notifyItemRemoved(position);
        return audiobook;
    }

    /**
     * Removal runs first so that inserts at new indices only meet surviving books, and moves run
     * last to fix their order. Matching uses contains and indexOf, so it depends on
     * Audiobook.equals. Example: old [A,B,C], new [C,D,A]: B is removed, giving [A,C]; D is
     * inserted at 1, giving [A,D,C]; moving A to 2 gives [D,C,A], then D to 1 gives [C,D,A].
     */
    public void updateItems(List newAudiobooks) {
        removeMissingItems(newAudiobooks);
        insertNewItems(newAudiobooks);
        moveExistingItems(newAudiobooks);
    }

    /**
     * Inserting at i is in range: by then the list holds every surviving book plus each new book
     * from indices below i, so it has at least i items.
     */
    private void insertNewItems(List newAudiobooks) {
        int count = newAudiobooks.size();
        for (int i = 0; i < count; i++) {
            Audiobook newAudiobook = (Audiobook) newAudiobooks.get(i);
            if (!audiobooks.contains(newAudiobook))
                insertItem(i, newAudiobook);
        }
    }

    /**
     * Working from the last target down, each move puts the right book at toPosition. Indices
     * above it are already correct and stay unchanged, because the book still being placed sits at
     * or below toPosition.
     */
    private void moveExistingItems(List newAudiobooks) {
        for (int toPosition = newAudiobooks.size() - 1; toPosition >= 0; toPosition--) {
            Audiobook newAudiobook = (Audiobook) newAudiobooks.get(toPosition);
            int fromPosition = audiobooks.indexOf(newAudiobook);

            if (fromPosition >= 0 && fromPosition != toPosition)
                moveItem(fromPosition, toPosition);
        }
    }

    /**
     * Runs backwards so that removing index i does not shift the items that are still to be
     * checked.
     */
    private void removeMissingItems(List newAudiobooks) {
        for (int i = audiobooks.size() - 1; i >= 0; i--) {
            Audiobook model = (Audiobook) audiobooks.get(i);
            if (!newAudiobooks.contains(model))
                removeItem(i);
        }
    }

    /**
     * Remove then add at toPosition gives the same result notifyItemMoved reports to RecyclerView.
     */
    public void moveItem(int fromPosition, int toPosition) {
        Audiobook model = (Audiobook) audiobooks.remove(fromPosition);
        audiobooks.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public CollectionAdapter.MyBlurViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed for layout params but not attached, since RecyclerView attaches the
        // row itself.
        RowAbNewBinding binding = RowAbNewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new MyBlurViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(final MyBlurViewHolder holder, int position) {
        // The listeners read the position from the holder when the click happens, because a
        // recycled row's bind-time position can be stale by then.
        holder.binding.wrapper.setOnClickListener(v -> handleItemClick(holder, v));
        holder.binding.wrapper.setOnLongClickListener(v -> {return handleItemLongClick(holder, v);});

        Audiobook ab = (Audiobook) audiobooks.get(holder.getAdapterPosition());
        holder.binding.titleText.setText(ab.getName());
        holder.binding.settingsButton.setOnClickListener(v -> handleButtonClick(holder, v));

        // A null or empty cover path takes the placeholder branch.
        if (ab.getPathImage() != null && !"".equals(ab.getPathImage())) {
            // Glide delivers a 100 by 100 bitmap, which is used both for the cover and as the blur
            // source.
            SimpleTarget blurHolder = new SimpleTarget<Bitmap>(100, 100) {
                @Override
                public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                    // A load that ends after the row was bound to another book is dropped.
                    if (holder.getItemId() != ab.getId())
                        return;
                    holder.binding.coverNormalImage.setImageBitmap(resource);
                    // Blurry blurs off the main thread and fades the result into the background
                    // view.
                    if (blurBackground)
                        Blurry.with(holder.binding.wrapper.getContext().getApplicationContext()).animate().radius(20).async().from(resource).into(holder.binding.coverBlurredImage);
                }
            };

            //use glide for image loading
            GlideApp.with(holder.binding.wrapper.getContext().getApplicationContext())
                    .asBitmap()
                    .load(ab.getPathImage())
                    .into(blurHolder);
        } else {
            //load placeholder
            GlideApp.with(holder.binding.wrapper.getContext().getApplicationContext())
                    .clear(holder.binding.coverNormalImage);

            // The placeholder is loaded only to feed the blur; the cover itself gets the plain
            // grey drawable further down.
            SimpleTarget blurHolder = new SimpleTarget<Bitmap>(100, 100) {
                @Override
                public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                    if (blurBackground && holder.getItemId() == ab.getId())
                        Blurry.with(holder.binding.wrapper.getContext().getApplicationContext()).animate().radius(20).async().from(resource).into(holder.binding.coverBlurredImage);
                }
            };

            //use glide for image loading
            GlideApp.with(holder.binding.wrapper.getContext().getApplicationContext())
                    .asBitmap()
                    .load(R.drawable.library_placeholder)
                    .into(blurHolder);

            //set constant grey drawable as cover image
            holder.binding.coverNormalImage.setImageDrawable(AppUtils.getColorDrawable(holder.binding.wrapper.getContext(), R.color.solretro_grey));
        }

        // initialize progress if needed
        if (!ab.isInitialized()) {
            holder.binding.progressBar.setVisibility(View.INVISIBLE); //keep layout size
            // A recycled row may still hold another book's texts.
            holder.binding.fileCountText.setText("");
            holder.binding.lengthTotalText.setText("");
        } else {
            holder.binding.progressBar.setVisibility(View.VISIBLE);

            // Determine number of audio files and set content text
            holder.binding.fileCountText.setText(holder.binding.wrapper.getResources().getString(R.string.collection_dialog_countfiles, ab.getMediaFiles().size()));

            // Determine length of collection and set content text
            holder.binding.lengthTotalText.setText(holder.binding.wrapper.getResources().getString(R.string.book_length, MusicUtils.makeTimeString(holder.binding.wrapper.getContext(), (ab.getLengthTotal() / 1000))));

            // Check if there is an existing bookmark
            Bookmark bookmark  = FileSystemManager.loadBookmark(holder.binding.wrapper.getContext(), ab);
            // Without a saved bookmark, the progress bar shows 0.
            if (bookmark != null) {
                // The value from bookmarkPercent is cast to int for the progress bar.
                long percentage = AudiobookManager.bookmarkPercent(ab, bookmark);
                holder.binding.progressBar.setProgress((int) percentage);
            } else {
                holder.binding.progressBar.setProgress(0);
            }
        }
    }

    /**
     * getAdapterPosition returns RecyclerView.NO_POSITION while the row is being removed, and the
     * listener gets that value as it is.
     */
    private void handleItemClick(MyBlurViewHolder holder, View v) {
        itemClickListener.onItemClick(v, holder.getAdapterPosition());
    }

    private boolean handleItemLongClick(MyBlurViewHolder holder, View v) {
        itemClickListener.onItemLongClick(v, holder.getAdapterPosition());
        // Returning true consumes the long press, so no plain click follows it.
        return true;
    }

    private void handleButtonClick(MyBlurViewHolder holder, View v) {
        itemClickListener.onItemButtonClick(v, holder.getAdapterPosition());
    }

    @Override
    public int getItemCount() {
        return audiobooks.size();
    }

    @Override
    public long getItemId(int position) {
        // Backs the stable ids, so it must match the id the cover callbacks compare against.
        return ((Audiobook) audiobooks.get(position)).getId();
    }

    /**
     * Every callback gets the adapter position at the time of the click.
     */
    public interface OnRecyclerItemClickListener {
        void onItemClick(View v, int position);

        void onItemLongClick(View v, int position);

        void onItemButtonClick(View v, int position);
    }

    // ViewHolder class, can be outsourced
    static class MyBlurViewHolder extends RecyclerView.ViewHolder {

        RowAbNewBinding binding;

        MyBlurViewHolder(RowAbNewBinding binding) {
            // keep a reference to the binding
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

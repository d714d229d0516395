/*
 * Static helpers over the greenDAO Audiobook and AbMediaFile entities. They create books and their
 * media-file rows, list books in id or last-played order, and delete a book with its media rows or
 * all books of a folder. They also swap cover paths and turn a bookmark into an absolute position
 * or percentage. DAOs come from DatabaseManager, which reads them from the App's DaoSession.
 * deleteAudiobook re-imports a book: it removes its rows, rebuilds them from the book's path
 * through DatabaseManager.addAudiobookFromPath, and then posts an event.
 */
package de.solretro.audiobookplayer.db;

import android.app.Application;
import android.content.Context;

import de.solretro.audiobookplayer.db.dao.AbFolder;
import de.solretro.audiobookplayer.db.dao.AbMediaFile;
import de.solretro.audiobookplayer.db.dao.AbMediaFileDao;
import de.solretro.audiobookplayer.db.dao.Audiobook;
import de.solretro.audiobookplayer.db.dao.AudiobookDao;
import de.solretro.audiobookplayer.db.pojo.Bookmark;
import de.solretro.audiobookplayer.utils.Events;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;

public abstract class AudiobookManager {

    /**
     * Sums the lengths of all tracks before the bookmark's track and adds the offset inside that
     * track. For example, lengths 100, 200 and 300 with trackIndex 2 and offset 50 give 100 + 200
     * + 50 = 350. trackIndex must not exceed the number of media files, or get throws.
     */
    public static long bookmarkPosition(Audiobook book, Bookmark bookmark)
    {
        long menge = 0;
        List<AbMediaFile> files = book.getMediaFiles();
        long offset = bookmark.getOffset();
        int trackIndex = bookmark.getTrackIndex();
        for (int i = 0; i < trackIndex;i++)
        {
            menge += files.get(i).getLength();
        }
        return menge + offset;
    }

    public static long bookmarkPercent(Audiobook book, Bookmark bookmark)
    {
        float position = bookmarkPosition(book, bookmark);
        float total = book.getLengthTotal();
        // Float division followed by truncation, so 350 of 600 gives 58.33 and returns 58. A total
        // of 0 gives Infinity, cast to Long.MAX_VALUE, or NaN for 0/0, cast to 0.
        return (long)(position/total*100f);
    }

    public static void updateAudiobook(Application app, Audiobook audiobook, String coverPath) {
        // Both deletions read the old image paths, so they must run before setPathImage overwrites
        // them. Only then is the blurred path cleared and the row updated.
        deleteCoverFile(audiobook);
        deleteThumbnailFile(audiobook);
        clearCoverPath(audiobook);
        audiobook.setPathImage(coverPath);
        DatabaseManager.getAudiobookDao(app).update(audiobook);
    }

    public static void deleteFolderAudiobooks(Application app, AbFolder abFolder) {
        List<Audiobook> books = DatabaseManager.getAudiobookDao(app).queryBuilder()
                .where(AudiobookDao.Properties.abFolderId.eq(abFolder.getId()))
                .list();
        // Each book loses its row and its media-file rows before the folder entity itself is
        // deleted.
        for(Audiobook book : books){
            deleteMediaFiles(app, book);
        }
        abFolder.delete();
    }

    static void deleteMediaFiles(Application app, Audiobook book) {
        // The id is read before book.delete() so the media files can still be queried by it
        // afterwards. deleteInTx is skipped when the list is empty.
        Long id = book.getId();
        book.delete();
        List<AbMediaFile> ms = DatabaseManager.getAbMediaFileDao(app).queryBuilder()
                .where(AbMediaFileDao.Properties.audiobookId.eq(id))
                .list();
        if(ms.size() > 0) {
            DatabaseManager.getAbMediaFileDao(app).deleteInTx(ms);
        }
    }

    static void deleteByPath(Application app, String path) {
        Audiobook book = DatabaseManager.getAudiobookDao(app).queryBuilder()
                .where(AudiobookDao.Properties.path.eq(path))
                .unique();
        // unique() returns null when no book has this path, and then nothing is deleted.
        if(book != null) {
            deleteMediaFiles(app, book);
        }
    }

    static void deleteCoverFile(Audiobook audiobook) {
        if(audiobook.getPathImageBlurred() != null
            && !audiobook.getPathImageBlurred().isEmpty()) {
            File coverFile = new File(audiobook.getPathImageBlurred());
            try {
                // The file behind the blurred-image path is resolved to its canonical form and
                // deleted. The delete result is ignored, and an IOException from canonicalisation
                // is only printed.
                coverFile.getCanonicalFile().delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    static void deleteThumbnailFile(Audiobook audiobook) {
        // The thumbnail is deleted only when the first "data" in its path lies after the first
        // character. Image paths without it are left on disk.
        if(audiobook.getPathImage() != null
            && !audiobook.getPathImage().isEmpty()
            && audiobook.getPathImage().indexOf("data") > 0) {
            File coverFile = new File(audiobook.getPathImage());
            try {
                coverFile.getCanonicalFile().delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static List listAudiobooks(Application app, boolean reversed) {
        QueryBuilder<Audiobook> queryBuilder =
                DatabaseManager.getAudiobookDao(app).queryBuilder();
        // Reversed gives descending id, otherwise ascending.
        if(reversed) {
            queryBuilder.orderDesc(AudiobookDao.Properties.id);
        } else {
            queryBuilder.orderAsc(AudiobookDao.Properties.id);
        }
        return  queryBuilder.list();
    }

    public static List listRecentAudiobooks(Application app, boolean reversed) {
        QueryBuilder<Audiobook> queryBuilder =
                DatabaseManager.getAudiobookDao(app).queryBuilder();
        // By default the most recently played come first, and reversed puts the oldest first.
        // SQLite sorts NULL lowest, so books never played come last by default.
        if(reversed)
        {
            queryBuilder.orderAsc(AudiobookDao.Properties.lastPlayedAt);
        } else {
            queryBuilder.orderDesc(AudiobookDao.Properties.lastPlayedAt);
        }
        return  queryBuilder.list();
    }

    public static List<String> listAudiobookPaths(AbFolder abFolder) {
        // Collects the stored paths of the folder's books; syncFolder compares them with what is
        // found on disk.
        List<String> paths = new ArrayList<>();
        List<Audiobook> books = abFolder.getAudiobooks();
        for(Audiobook book : books) {
            paths.add(book.getPath());
        }
        return paths;
    }

    // Removes the entry and imports it again from its path.
    public static void deleteAudiobook(Application app, Audiobook audiobook) {
        // The path and folder are read before the rows are deleted, because the re-import needs
        // both.
        String path = audiobook.getPath();
        AbFolder af = audiobook.getAbFolder();
        Context ctx = app.getApplicationContext();
        FileSystemManager.ensureBookmarkFile(ctx, audiobook);

        deleteMediaFiles(app, audiobook);
        DatabaseManager.addAudiobookFromPath(path, af, app);
        // Tells subscribers that entries were added once the re-import has finished.
        EventBus.getDefault().post(new Events.DatabaseEntryAddedEvent());
    }

    static void clearCoverPath(Audiobook audiobook) {
        audiobook.setPathImageBlurred(null);
    }

    public static Audiobook createAudiobook(File audiobookFile, AbFolder abFolder, Application application) {
        Audiobook audiobook = new Audiobook();
        audiobook.setPath(audiobookFile.getAbsolutePath());
        audiobook.setName(audiobookFile.getName());
        // A new book starts uncompleted with no last-played time and belongs to the given folder.
        audiobook.setCreatedAt(new Date());
        audiobook.setLastPlayedAt(null);
        audiobook.setCompleted(false);
        audiobook.setAbFolder(abFolder);

        DatabaseManager.getDaoSession(application).insert(audiobook);

        return audiobook;
    }

    public static Audiobook createAudiobookWithCover(File audiobookFile, AbFolder abFolder, String coverPath, Application application) {
        // The book is inserted first and then updated with the cover path, so it is written twice.
        Audiobook audiobook = createAudiobook(audiobookFile, abFolder, application);
        audiobook.setPathImage(coverPath);
        DatabaseManager.getAudiobookDao(application).update(audiobook);

        return audiobook;
    }

    public static AbMediaFile createMediaFile(File mediaFile, Audiobook audiobook, int counter, Application application) {
        AbMediaFile abme = new AbMediaFile();
        abme.setAudiobook(audiobook);
        abme.setPath(mediaFile.getAbsolutePath());
        abme.setName(mediaFile.getName());
        // Length starts at 0. The order is the running counter from addAudiobookFromPath, which
        // starts at 1 and continues across disc folders.
        abme.setLength(0L);
        abme.setHasBeenHeard(false);
        abme.setOrder(counter);
        DatabaseManager.getAbMediaFileDao(application).insert(abme);
        return abme;
    }
}

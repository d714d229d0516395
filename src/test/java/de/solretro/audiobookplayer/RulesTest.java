/*
 * Checks single rules on small inputs: the order of IntuitiveFileComparator, the number
 * classifyFolder gives a folder, and the in-place list update of CollectionAdapter. It also covers
 * bookmark percent, time strings, and how Host.service maps a book position to a track and offset.
 * Some checks need only plain objects. The folder, bookmark and position checks use files under
 * storage, the database and the service.
 */
package de.solretro.audiobookplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import de.solretro.audiobookplayer.adapters.CollectionAdapter;
import de.solretro.audiobookplayer.custom.IntuitiveFileComparator;
import de.solretro.audiobookplayer.db.AudiobookManager;
import de.solretro.audiobookplayer.db.DatabaseManager;
import de.solretro.audiobookplayer.db.FileSystemManager;
import de.solretro.audiobookplayer.db.dao.AbFolder;
import de.solretro.audiobookplayer.db.dao.AbMediaFile;
import de.solretro.audiobookplayer.db.dao.Audiobook;
import de.solretro.audiobookplayer.db.pojo.Bookmark;
import de.solretro.audiobookplayer.utils.MusicUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The rules that the jobs rest on. */
public class RulesTest extends AppTest {

    /**
     * Names are wrapped in files of one parent so only the names decide the order; the sorted
     * names come back as a list string.
     */
    private static String sorted(String... names) {
        File[] files = new File[names.length];
        for (int i = 0; i < names.length; i++) {
            files[i] = new File("/x", names[i]);
        }
        Arrays.sort(files, new IntuitiveFileComparator());
        List<String> result = new ArrayList<>();
        for (File file : files) {
            result.add(file.getName());
        }
        return result.toString();
    }

    @Test
    public void comparatorOrdersDigitRunsByValueThenOtherCharactersThenLettersIgnoringCase() {
        // Digit runs compare by value: 2 < 9 < 10 < 100.
        assertEquals("[2, 9, 10, 100]", sorted("100", "9", "10", "2"));
        // When values are equal, fewer leading zeros come first.
        assertEquals("[7, 07, 007]", sorted("007", "7", "07"));
        // Digits come before other characters, which come before letters.
        assertEquals("[1, _, a]", sorted("a", "_", "1"));
        assertEquals("[apple, Banana, cherry]", sorted("cherry", "Banana", "apple"));
        // The first differing run decides: 2 < 10 settles it before a or b is compared.
        assertEquals("[Track 2 b, Track 10 a]", sorted("Track 10 a", "Track 2 b"));
        assertEquals("[7a, 7b]", sorted("7b", "7a"));
    }

    @Test
    public void classifyFolderTellsBooksDiscBooksAndOthers() throws Exception {
        File root = new File(storage, "root");
        // Subpaths create the folders; each track gets a length of 1 ms.
        Host.audio(root, "Plain/a.mp3", 1);
        Host.audio(root, "Discs/CD1/a.mp3", 1);
        Host.audio(root, "Parts/Teil 2/a.mp3", 1);
        Host.audio(root, "Mixed/a.mp3", 1);
        new File(root, "Mixed/extras").mkdirs();
        Host.audio(root, "Named/CD/a.mp3", 1);
        new File(root, "Hidden").mkdirs();
        new File(root, "Hidden/.a.mp3").createNewFile();
        new File(root, "Hidden/cover.jpg").createNewFile();
        Host.audio(root, "Serie Teil 1/Faust/a.mp3", 1);

        // Per these cases, a folder of tracks gives 1, and one whose subfolders are numbered discs
        // ("CD1", "Teil 2") gives 2. Everything else gives 0: tracks beside a folder, a disc
        // folder without a number, or only a hidden track and an image.
        assertEquals(1, DatabaseManager.classifyFolder(new File(root, "Plain"), app));
        assertEquals(2, DatabaseManager.classifyFolder(new File(root, "Discs"), app));
        assertEquals(2, DatabaseManager.classifyFolder(new File(root, "Parts"), app));
        assertEquals(0, DatabaseManager.classifyFolder(new File(root, "Mixed"), app));
        assertEquals(0, DatabaseManager.classifyFolder(new File(root, "Named"), app));
        assertEquals(0, DatabaseManager.classifyFolder(new File(root, "Hidden"), app));
        // Only a folder's own name makes it a disc, not its parent's.
        assertEquals(0, DatabaseManager.classifyFolder(new File(root, "Serie Teil 1"), app));
    }

    /**
     * Only the id is set.
     */
    private static Audiobook book(long id) {
        Audiobook book = new Audiobook();
        book.setId(id);
        return book;
    }

    @Test
    public void updateItemsRemovesInsertsAndMovesToTheNewOrder() {
        Audiobook a = book(1), b = book(2), c = book(3), d = book(4);
        List<Audiobook> shown = new ArrayList<>(Arrays.asList(a, b, c));
        // The adapter edits the list it was given. Going from [a, b, c] to [c, d, a], b is
        // removed, d is inserted and c moves ahead of a; an empty list clears it.
        CollectionAdapter adapter = new CollectionAdapter(shown, null, false);
        adapter.updateItems(Arrays.asList(c, d, a));
        assertEquals(Arrays.asList(c, d, a), shown);
        adapter.updateItems(new ArrayList<>());
        assertEquals(0, adapter.getItemCount());
    }

    @Test
    public void bookmarkPercentCountsTracksBeforeAndTruncates() throws Exception {
        AbFolder folder = new AbFolder(null, storage.getAbsolutePath());
        DatabaseManager.getAbFolderDao(app).insert(folder);
        Audiobook book = AudiobookManager.createAudiobook(new File(storage, "Book"), folder, app);
        // Tracks of 100, 200 and 300 ms make a 600 ms book.
        for (long length : new long[]{100, 200, 300}) {
            AbMediaFile file = AudiobookManager.createMediaFile(new File(storage, "Book/" + length + ".mp3"), book, 1, app);
            file.setLength(length);
            DatabaseManager.getAbMediaFileDao(app).update(file);
        }
        book.setLengthTotal(600L);

        // For track 2 at 50: 100 + 200 before it plus 50 is 350 of 600, or 58.33 percent, cut to
        // 58; the very start gives 0.
        assertEquals(58, AudiobookManager.bookmarkPercent(book, new Bookmark(2, 50)));
        assertEquals(0, AudiobookManager.bookmarkPercent(book, new Bookmark(0, 0)));
        // No bookmark file has been written for this book, so loading gives null.
        assertNull(FileSystemManager.loadBookmark(app, book));
    }

    @Test
    public void timeStringIsShortUnderAnHourAndLongFromIt() {
        // Input is in seconds: 3599 is 59:59, and 3725 is 1 h, 2 min, 5 s, shown as 1:02:05.
        assertEquals("0:59", MusicUtils.makeTimeString(app, 59));
        assertEquals("59:59", MusicUtils.makeTimeString(app, 3599));
        assertEquals("1:00:00", MusicUtils.makeTimeString(app, 3600));
        assertEquals("1:02:05", MusicUtils.makeTimeString(app, 3725));
    }

    @Test
    public void bookPositionSpansTracksAndSeeksCrossThem() throws Exception {
        File books = library();
        updatedLibrary(books);
        Audiobook beta = book("Beta");
        Host.service.openAudiobook(beta.getId());

        // Beta's tracks start at 0, 1000 and 3000 ms, so 1000 is the first ms of track 1, at
        // position 0.
        Host.service.seekInBook(1000);
        idle();
        assertEquals(1, Host.service.getCurrentTrackIndex());
        assertEquals(0, Host.service.getPosition());
        // 2999 is still the last ms of track 1.
        Host.service.seekInBook(2999);
        idle();
        assertEquals(1, Host.service.getCurrentTrackIndex());
        assertEquals(2999, Host.service.getBookPosition());
        // 9000 is past the 6000 ms end and lands at the end of the last track; next there stays on
        // it.
        Host.service.seekInBook(9000);
        idle();
        assertEquals(2, Host.service.getCurrentTrackIndex());
        assertEquals(6000, Host.service.getBookPosition());
        Host.service.next();
        assertEquals(2, Host.service.getCurrentTrackIndex());
        // Another book starts at its own bookmark or first track, whatever track played before.
        Host.service.openAudiobook(book("Gamma").getId());
        assertEquals(0, Host.service.getCurrentTrackIndex());
        assertEquals("track.mp3", Host.service.getTrackTitle());
        // Reopening Beta returns to track 2.
        Host.service.openAudiobook(beta.getId());
        idle();
        assertEquals(2, Host.service.getCurrentTrackIndex());
        Host.service.previous();
        Host.service.previous();
        Host.service.previous();
        // Three previous calls from track 2 stop at track 0; the third leaves it there.
        assertEquals(0, Host.service.getCurrentTrackIndex());
    }
}

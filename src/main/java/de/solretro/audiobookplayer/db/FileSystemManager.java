/*
 * Keeps a book's bookmark as a JSON file inside the book's own directory, converting with Gson and
 * reading and writing UTF-8 text through java.nio Files. loadBookmark and saveBookmark first
 * require mounted external storage and show a toast otherwise. They then act only if the book's
 * library folder, not the book directory, is writable.
 */
package de.solretro.audiobookplayer.db;

import android.content.Context;

import com.google.gson.Gson;

import de.solretro.audiobookplayer.db.dao.Audiobook;
import de.solretro.audiobookplayer.db.pojo.Bookmark;
import de.solretro.audiobookplayer.utils.AppUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public abstract class FileSystemManager {

    static String toJson(Bookmark bookmark) {
        return new Gson().toJson(bookmark);
    }

    static Bookmark fromJson(String json) {
        return new Gson().fromJson(json, Bookmark.class);
    }

    public static void ensureBookmarkFile(Context ctx, Audiobook book) {
        String bookmarkFile = getBookmarkFilePath(book);
        String bookmarkDir = getBookmarkDirectory(ctx, book);
    }

    /**
     * Example: a book at /x/Book gives /x/Book/bookmarks.solretro.json.
     */
    static String getBookmarkFilePath(Audiobook book) {
        return book.getPath()
                + File.separator
                + "bookmarks.solretro.json";
    }

    static String getBookmarkDirectory(Context ctx, Audiobook book) {
        return null;
    }

    public static Bookmark loadBookmark(Context ctx, Audiobook book) {
        if (AppUtils.isExternalStorageMounted()) {
            File parent = new File(book.getAbFolder().getPath());
            if(parent.canWrite()){
                // A missing file makes readTextFile return null, and Gson's fromJson returns null
                // for null input, so no bookmark is returned.
                return fromJson(readTextFile(new File(getBookmarkFilePath(book))));
            }

        } else {
            AppUtils.showToast(ctx, "External Storage not mounted or writable at the moment!");
            return null;
        }

        // A library folder that cannot be written yields null without any toast.
        return null;
    }

    public static void saveBookmark(Context ctx, Audiobook book, Bookmark bookmark) {
        if (AppUtils.isExternalStorageMounted()) {
            File folder = new File(book.getAbFolder().getPath());
            if(folder.canWrite()){
                // When the folder is not writable the bookmark is not saved and nothing is
                // reported.
                writeTextToPath(ctx, getBookmarkFilePath(book), toJson(bookmark));
            }
        } else {
            AppUtils.showToast(ctx, "External Storage not mounted or writable at the moment!");
            return;
        }
    }

    static void writeTextFile(Context ctx, File targetFile, String contents) {
        try {
            // Files.write creates the file or truncates it and replaces its whole contents. An
            // IOException is only printed, so callers cannot tell that a write failed.
            Files.write(targetFile.toPath(), contents.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null when the file does not exist or cannot be read.
     */
    static String readTextFile(File sourceFile) {
        try {
            return sourceFile.exists() ? new String(Files.readAllBytes(sourceFile.toPath()), StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    static void writeTextToPath(Context ctx, String path, String contents) {
        File targetFile = new File(path);
        writeTextFile(ctx, targetFile, contents);
    }
}

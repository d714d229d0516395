/*
 * Finds cover images in an audiobook folder and stores a copy in app storage. A file counts as an
 * image when its name ends, ignoring case, in .jpg, .jpeg, .png or .gif. findCover lists these
 * images and lets findCoverPath pick one. saveCover copies a chosen file under a new name.
 */
package de.solretro.audiobookplayer.utils;

import android.content.Context;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.file.Files;

public abstract class CoverManager {

    private static FilenameFilter imageFilter = new FilenameFilter() {
        public boolean accept(final File dir, final String name) {
            return name.toLowerCase().endsWith(".jpg")
                    || name.toLowerCase().endsWith(".jpeg")
                    || name.toLowerCase().endsWith(".png")
                    || name.toLowerCase().endsWith(".gif");
        }
    };

    public static File[] listCovers(File root){
        // As with File.listFiles, this is null when root is not a directory or cannot be read.
        return root.listFiles (imageFilter);
    }

    public static boolean hasCovers(File root){
        File[] list = root.listFiles(imageFilter);
        return list != null && list.length > 0;
    }

    /**
     * Takes the first file, in listing order, whose lower-case name contains "albumart", "front"
     * or "cover". Otherwise it takes the first file, so covers must hold at least one entry.
     */
    public static String findCoverPath(File[] covers){
        for(File file : covers){
            String name = file.getName().toLowerCase();
            if(name.contains("albumart") || name.contains("front") || name.contains("cover")) {
                return file.getAbsolutePath();
            }
        }
        return covers[0].getAbsolutePath();
    }

    /**
     * The image that findCoverPath picks among the images in root.
     */
    public static File findCover(File root){
        return new File(findCoverPath(listCovers(root)));
    }

    /**
     * Copies the cover into the app's data directory, where the app's own images lie, and returns
     * the copy's path; null when it cannot be copied.
     */
    public static String saveCover(Context ctx, File cover){
        // The current time in milliseconds is put in front of the name to keep copies of
        // same-named files apart, since Files.copy fails if the target already exists.
        File target = new File(ctx.getFilesDir(), System.currentTimeMillis() + "_" + cover.getName());
        try {
            Files.copy(cover.toPath(), target.toPath());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return target.getAbsolutePath();
    }
    
}

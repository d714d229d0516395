package de.solretro.audiobookplayer.utils;

import java.io.File;
import java.io.FilenameFilter;

public abstract class CoverManager {

    /**
     * Matching ignores case, so "Cover.JPG" is accepted the same as "cover.jpg".
     */
    private static FilenameFilter imageFilter = new FilenameFilter() {
        public boolean accept(final File dir, final String name) {
            return name.toLowerCase().endsWith(".jpg")
                    || name.toLowerCase().endsWith(".jpeg")
                    || name.toLowerCase().endsWith(".png")
                    || name.toLowerCase().endsWith(".gif");
        }
    };

    /**
     * Returns null when root is not a directory or cannot be read.
     */
    public static File[] listCovers(File root){
        return root.listFiles (imageFilter);
    }

    public static boolean hasCovers(File root){
        File[] list = root.listFiles(imageFilter);
        return list != null && list.length > 0;
    }

    /**
     * covers must be non-empty. If no name matches, the first file in the array is returned.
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
    
}

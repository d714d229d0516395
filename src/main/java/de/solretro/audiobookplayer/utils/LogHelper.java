package de.solretro.audiobookplayer.utils;

public abstract class LogHelper {

    /**
     * This is the length of the "solretro_" prefix, which keeps tags within Android's 23-character
     * tag limit.
     */
    private static final int reservedLength = 9;

    public static void log(String tag, Object... messages) {
        // Logging is disabled.
    }

    public static String getTag(Class cls){
        return buildTag(cls.getSimpleName());
    }

    private static String buildTag(String subclassName) {
        String tag;
        if (subclassName.length() > 23 - reservedLength) {
            // For example, a 20-character class name keeps its first 13 characters, giving a
            // 22-character tag.
            tag = "solretro_" + subclassName.substring(0, 23 - reservedLength - 1);
        } else {
            tag = "solretro_" + subclassName;
        }
        return tag;
    }


}

/*
 * Scans the file system under a library folder and mirrors what it finds into the database.
 * syncFolder walks subdirectories through collectAudiobookDirs, where classifyFolder decides
 * whether a directory is a book or should be searched deeper. New paths are imported by
 * addAudiobookFromPath, and stored paths no longer found on disk are deleted. The DAO getters cast
 * the Application to App and read its DaoSession, so they need that application class. A
 * shared-preferences flag marks a pending update and is reset when read.
 */
package de.solretro.audiobookplayer.db;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import de.solretro.audiobookplayer.base.App;
import de.solretro.audiobookplayer.custom.IntuitiveFileComparator;
import de.solretro.audiobookplayer.db.dao.AbFolder;
import de.solretro.audiobookplayer.db.dao.AbFolderDao;
import de.solretro.audiobookplayer.db.dao.AbMediaFileDao;
import de.solretro.audiobookplayer.db.dao.Audiobook;
import de.solretro.audiobookplayer.db.dao.AudiobookDao;
import de.solretro.audiobookplayer.db.dao.DaoSession;
import de.solretro.audiobookplayer.db.dao.SleeptimerDao;
import de.solretro.audiobookplayer.utils.CoverManager;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class DatabaseManager {

	/**
	 * Example matches: "CD1", "disc 2", "Teil 3". The pattern is tested against the directory's own
	 * name.
	 */
	private static FileFilter discFolderFilter = new FileFilter() {
		// At most one whitespace character may sit between the word and the digits, so "CD 2"
		// matches and "CD  2" does not. Because find() is used, a match inside a longer name such
		// as "Book CD1" also counts.
		Pattern discPattern = Pattern.compile("(cd|disk|disc|teil|part|folder|ordner)(\\s)?\\d+",Pattern.CASE_INSENSITIVE);

		@Override
		public boolean accept(File file) {
			Matcher m = discPattern.matcher(file.getName());
			// A matching name is rejected unless it is a directory.
			return file.isDirectory() && m.find();
		}
	};

	private static FileFilter directoryFilter = new FileFilter() {
		@Override
		public boolean accept(File file) {
			return file.isDirectory();
		}
	};

	private static FilenameFilter audioFileFilter = new FilenameFilter() {

		@Override
		public boolean accept(File dir, String name) {
			// The extension check ignores case, but names starting with a dot are excluded:
			// "track.MP3" passes and ".track.mp3" does not.
			return (name.toLowerCase().endsWith(".ogg")
					|| name.toLowerCase().endsWith(".awb")
					|| name.toLowerCase().endsWith(".flac")
					|| name.toLowerCase().endsWith(".mp3")
					|| name.toLowerCase().endsWith(".m4a")
					|| name.toLowerCase().endsWith(".wav"))
				&& (!name.startsWith("."));
		}
	};

	public static void syncFolder(AbFolder abFolder, Application app) {
		
		List<String> gatheredPathList = new ArrayList<>();
		collectAudiobookDirs(new File(abFolder.getPath()), gatheredPathList, app.getBaseContext());
		List<String> persistedBooks = AudiobookManager.listAudiobookPaths(abFolder);
		// A copy of the full scan result is kept, because removeAll below shrinks gatheredPathList
		// to only the new paths.
		List<String> oldBooks = new ArrayList<>(gatheredPathList);

		// For example, disk paths {A, B} and stored paths {B, C} leave {A} here to import, and {C}
		// after the next removeAll to delete.
		gatheredPathList.removeAll(persistedBooks);

		if(gatheredPathList.size() > 0) {
			for(String possibleDiscFolders : gatheredPathList) {
				addAudiobookFromPath(possibleDiscFolders, abFolder, app);
			}
		}

		// persistedBooks now holds only the stored paths that the scan no longer found.
		persistedBooks.removeAll(oldBooks);

		if(persistedBooks.size() > 0){
			for(String book : persistedBooks){
				AudiobookManager.deleteByPath(app, book);
			}
		}
	}

	public static void addAudiobookFromPath(String possibleDiscFolder, AbFolder abFolder, Application app){
		File possibleDiscsDir = new File(possibleDiscFolder);
		File[] discDirList = new File[0];
		int folderType = classifyFolder(possibleDiscsDir, app.getBaseContext());
		// Type 1 makes the folder itself the only disc, and type 2 uses its disc subfolders. Type
		// 0 leaves the array empty, so the book is created without media files.
		switch (folderType) {
			case 1:
				discDirList = new File[]{ possibleDiscsDir };
				break;
			case 2:
				discDirList = listDiscFolders(possibleDiscsDir);
				break;
		}

		Audiobook book;
		int counter = 1;
		if(CoverManager.hasCovers(possibleDiscsDir)) {
			File[] foundCovers = CoverManager.listCovers(possibleDiscsDir);
			book = AudiobookManager.createAudiobookWithCover(possibleDiscsDir, abFolder, CoverManager.findCoverPath(foundCovers), app);
		} else {
			book = AudiobookManager.createAudiobook(possibleDiscsDir, abFolder, app);
		}

		// listFiles returns null on an I/O error, which is why null is checked along with
		// emptiness.
		if(discDirList != null
				&& discDirList.length > 0) {
			Comparator fileComparator = new IntuitiveFileComparator();
			Arrays.sort(discDirList, fileComparator);
			// The counter keeps running across discs, so order numbers are unique in the book: two
			// discs of three files each give 1 to 6.
			for(File d : discDirList){
				File[] mediaFiles = d.listFiles(audioFileFilter);
				if(mediaFiles != null
						&& mediaFiles.length > 0) {
					Arrays.sort(mediaFiles, fileComparator);
					for(File m : mediaFiles){
						AudiobookManager.createMediaFile(m, book, counter, app);
						counter++;
					}
				}
			}
		}
	}

	public static boolean hasSubdirectories(File parentDirectory){
		File[] dirList = parentDirectory.listFiles(directoryFilter);
		return (dirList != null && dirList.length > 0);
	}

	public static boolean hasDiscFolders(File parentDirectory){
		File[] discDirList = parentDirectory.listFiles(discFolderFilter);
		return (discDirList != null && discDirList.length > 0);
	}

	public static boolean hasAudioFiles(File destinationDir, Context ctx){
		File[] mediaFiles = destinationDir.listFiles(audioFileFilter);
		return (mediaFiles != null && mediaFiles.length > 0);
	}

	private static void collectAudiobookDirs(File targetDirectory, List<String> audiobookDirectories, Context ctx) {
		// Only subdirectories are examined. A directory classified as a book is recorded and not
		// descended into, while any other is searched recursively; an unreadable directory yields
		// null and adds nothing.
		File[] dirList = targetDirectory.listFiles(directoryFilter);
		
		if(dirList != null) {
			for(File d : dirList) {
				boolean success = false;
				if(classifyFolder(d, ctx) != 0) {
					success = true;
				} else {
					collectAudiobookDirs(d, audiobookDirectories, ctx);
				}
				if(success){
					audiobookDirectories.add(d.getAbsolutePath());
				}
			}
		}
	}

	public static AbFolderDao getAbFolderDao(Application app) {
		// Throws ClassCastException if the Application is not an App.
		App a = (App) app;
		return a.getDaoSession().getAbFolderDao();
	}

	public static AbMediaFileDao getAbMediaFileDao(Application app) {
		App a = (App) app;
		return a.getDaoSession().getAbMediaFileDao();
	}

	public static AudiobookDao getAudiobookDao(Application app) {
		App a = (App) app;
		return a.getDaoSession().getAudiobookDao();
	}

	public static DaoSession getDaoSession(Application app) {
		App a = (App) app;
		return a.getDaoSession();
	}

	public static File[] listDiscFolders(File possibleDiscsDir) {
		return possibleDiscsDir.listFiles(discFolderFilter);
	}

	public static SleeptimerDao getSleeptimerDao(Application application) {
		App a = (App) application;
		return a.getDaoSession().getSleeptimerDao();
	}

	// 2: has disc folders, 1: audio files without subdirectories, 0: neither
	public static int classifyFolder(File file, Context ctx)
	{
		try
		{
			// Disc subfolders take precedence, so a directory with a "CD1" subfolder is type 2
			// even if it also holds audio files. A directory with audio files and any other
			// subdirectory gets 0 and is searched deeper.
			if(hasDiscFolders(file))
			{
				return 2;
			} else if(!hasSubdirectories(file) && hasAudioFiles(file, ctx))
			{
				return 1;
			}
		} catch(Exception ex)
		{
			// Any exception, such as a SecurityException from listFiles, is printed and the
			// directory is classified as 0.
			ex.printStackTrace();
		}
		return 0;
	}

	public static boolean consumeNeedUpdate(Context ctx){
		boolean needUpdate = ctx.getSharedPreferences("de.solretro.audiobookplayer.COMMON_RPEFS", Context.MODE_PRIVATE)
				.getBoolean("NEED_UPDATE", false);
		// The flag is cleared right after reading, so only the first call after
		// setNeedUpdate(true) returns true; a missing key reads as false.
		setNeedUpdate(ctx, false);
		return needUpdate;
	}

	public static void setNeedUpdate(Context ctx, boolean needUpdate){
		SharedPreferences.Editor editor = ctx.getSharedPreferences("de.solretro.audiobookplayer.COMMON_RPEFS", Context.MODE_PRIVATE)
				.edit();
		editor.putBoolean("NEED_UPDATE", needUpdate);
		// apply updates the in-memory preferences at once and writes to disk asynchronously.
		editor.apply();
	}

}

/*
 * Opens one writable greenDAO database when the application process starts, builds a session over
 * it and hands that session out to callers. Vector drawables from resources are enabled both when
 * the class loads and again in onCreate.
 */
package de.solretro.audiobookplayer.base;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

import de.solretro.audiobookplayer.db.dao.DaoMaster;
import de.solretro.audiobookplayer.db.dao.DaoSession;

import org.greenrobot.greendao.database.Database;

public class App extends Application {
    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private DaoSession daoSession;

    public DaoSession getDaoSession() {
        // Every caller gets the same session, but its identity cache is emptied first, so entities
        // are read again from the database.
        daoSession.clear();
        return daoSession;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // The database file name "solretro-db" must stay the same for existing data to be found
        // again.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "solretro-db");
        Database db = helper.getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        this.daoSession = daoMaster.newSession();
    }
}

/*
 * Prepares the shared SQLite database held in G.database at startup. BuildDatabases checks whether
 * the file exists and compares G.DataBaseVersion with G.DATABASE_VERSION. When needed it copies
 * the bundled asset, records the new version through Preferences and opens the file. Only after a
 * fresh copy does it run createDatabaseIfNotExists, which adds the Ads and Events tables if the
 * asset lacks them; an up-to-date file is opened and left as is. isColumnExists is a standalone
 * helper that checks a table's columns.
 */
package modules;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dralerix.engassist.G;
import com.dralerix.engassist.Preferences;

import java.io.File;

public class ModuleDatabase {

    private static final int DATA_RECEIVED = 1;
    private static final int DATA_FAIL = 0;
    private static final int DATA_SEND = 2;
    private static int Status = DATA_FAIL;
    private static long DAY_MS = 86400000;

	/**
	 * Three paths: no file copies the asset, a stored version other than G.DATABASE_VERSION
	 * replaces the file, otherwise the file is just opened.
	 */
	public static void BuildDatabases() {

        Log.i("LOG_APP", "Build Database");

		// The same path serves all three branches, the open calls included.
		File databaseFile  = new File(G.DIR_APP_DATABASE + G.DATABASE_NAME);

		try {
		    // A missing file is handled first, so the version comparison only ever sees a file
		    // that exists.
		    if(!databaseFile.exists()) {
                // copy database from application assets
                Commands.copyFromAssets(G.DATABASE_NAME, G.DIR_APP_DATABASE + G.DATABASE_NAME);
                // Set Database version
                Preferences.setDataBaseVersion(G.DATABASE_VERSION);
                Log.i("LOG_APP", "Database Not Exist");
            } else if(G.DataBaseVersion != G.DATABASE_VERSION) {
                Log.i("LOG_APP", "Database Version Not Same");
                if(!databaseFile.exists()) {
                    // copy database from application assets
                    Commands.copyFromAssets(G.DATABASE_NAME, G.DIR_APP_DATABASE + G.DATABASE_NAME);
                } else {
                    // The old file is deleted before copying so the asset replaces it wholesale.
                    // If the copy throws, the catch is reached before the new version is stored.
                    databaseFile.delete();
                    Log.i("LOG_APP", "Database Delete");
                    // copy database from application assets
                    Commands.copyFromAssets(G.DATABASE_NAME, G.DIR_APP_DATABASE + G.DATABASE_NAME);
                    Log.i("LOG_APP", "Database Copy");
                }
                // Set Database version
                Preferences.setDataBaseVersion(G.DATABASE_VERSION);
                Log.i("LOG_APP", "Database Set New Version");
            } else {
                // The early return skips table creation, so an up-to-date file is used exactly as
                // found.
                G.database = SQLiteDatabase.openOrCreateDatabase(G.DIR_APP_DATABASE + G.DATABASE_NAME, null);
                return;
            }

			// open a database connection
			G.database = SQLiteDatabase.openOrCreateDatabase(G.DIR_APP_DATABASE + G.DATABASE_NAME, null);
		    // IF NOT EXISTS keeps this harmless when the copied asset already holds both tables.
		    createDatabaseIfNotExists();
		} catch (Exception e) {
		    // Any failure, a copy or open error included, is only printed, and G.database keeps
		    // whatever value it had before.
		    e.printStackTrace();
		}
	}

	/**
	 * Both tables get an autoincrement integer id. Their counters and status default to 0, except
	 * Ads status, which defaults to 1.
	 */
	private static void createDatabaseIfNotExists() {

		// Create table if not exists

        /* Ads */
        G.database.execSQL("CREATE  TABLE  IF NOT EXISTS 'Ads' (" +
                "'id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL ," +
                "'appid' INTEGER," +
                "'code' INTEGER," +
                "'type' VARCHAR," +
                "'page' VARCHAR," +
                "'place' VARCHAR," +
                "'title' VARCHAR," +
                "'description' TEXT," +
                "'image' VARCHAR," +
                "'link' VARCHAR," +
                "'noClick' INTEGER DEFAULT (0) ," +
                "'clickLimit' INTEGER DEFAULT (0) ," +
                "'timeStart' INTEGER DEFAULT (0) ," +
                "'timeLimit' INTEGER DEFAULT (0) ," +
                "'priority' INTEGER DEFAULT (0) ," +
                "'status' INTEGER DEFAULT (1) )");

		/* Events */
        G.database.execSQL("CREATE  TABLE  IF NOT EXISTS 'Events' (" +
                "'id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL ," +
                "'appid' INTEGER," +
                "'code' INTEGER," +
                "'category' VARCHAR," +
                "'field' VARCHAR," +
                "'eventType' VARCHAR," +
                "'iranCode' VARCHAR," +
                "'state' VARCHAR," +
                "'city' VARCHAR," +
                "'title' TEXT," +
                "'note' TEXT," +
                "'description' TEXT," +
                "'image' VARCHAR," +
                "'tel' VARCHAR," +
                "'mobile' VARCHAR," +
                "'email' VARCHAR," +
                "'website' VARCHAR," +
                "'address' TEXT," +
                "'startDateMS' DOUBLE DEFAULT (0) ," +
                "'startDate' VARCHAR," +
                "'finishDateMS' DOUBLE DEFAULT (0) ," +
                "'finishDate' VARCHAR," +
                "'notify' INTEGER DEFAULT (0) ," +
                "'notificationDateMS' DOUBLE DEFAULT (0) ," +
                "'notificationDate' VARCHAR," +
                "'status' INTEGER DEFAULT (0) )");
	}

    public static boolean isColumnExists(SQLiteDatabase db, String table, String column){
        boolean exists = true;
        Cursor cursor = db.rawQuery("PRAGMA table_info("+table+")", null);
        try {

            if ( cursor != null) {
                while ( cursor.moveToNext()){
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    if ( column.equalsIgnoreCase(name)){
                        return true;
                    }
                }
            }
            // Reached only when no row matched; the finally block closes the cursor on the early
            // true return as well.
            exists = false;
        }
        finally {
            if ( cursor != null){
                cursor.close();
            }
        }
        return exists;
    }
}

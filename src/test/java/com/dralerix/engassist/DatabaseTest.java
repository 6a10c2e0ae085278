/*
 * Robolectric tests of database setup: app start copying the bundled SQLite file, BuildDatabases
 * replacing the file only when the stored version differs, DataBaseHelper opening a fresh copy
 * read-only, and the column and package checks. A Mark table created in a test shows whether the
 * file was replaced, since a copy of the bundled file lacks it. The row counts (4 in IPE and Bolt,
 * 3 in IPB) are those of the bundled file.
 */
package com.dralerix.engassist;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import modules.DataBaseHelper;
import modules.ModuleDatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    private final File file = new File(G.DIR_APP_DATABASE + G.DATABASE_NAME);

    /**
     * COUNT(*) returns exactly one row, so the first row is read without checking moveToFirst.
     */
    private static int count(SQLiteDatabase db, String table) {
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + table, null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    @Test
    public void appStartCopiesTheBundledDatabase() {
        // Closing and deleting the file makes the app's onCreate copy the bundled file again.
        G.database.close();
        file.delete();
        Host.app().onCreate();
        assertTrue(file.exists());
        assertEquals(4, count(G.database, "IPE"));
        assertTrue(ModuleDatabase.isColumnExists(G.database, "Ads", "link"));
    }

    @Test
    public void buildDatabasesReplacesTheFileOnlyForAnotherStoredVersion() {
        // Mark survives a BuildDatabases call while the stored version matches. Once version 2 is
        // stored, the file is copied again, Mark is gone and G.DataBaseVersion is 1.
        G.database.execSQL("CREATE TABLE IF NOT EXISTS Mark (id INTEGER)");
        ModuleDatabase.BuildDatabases();
        assertTrue(ModuleDatabase.isColumnExists(G.database, "Mark", "id"));

        Preferences.setDataBaseVersion(2);
        ModuleDatabase.BuildDatabases();
        assertFalse(ModuleDatabase.isColumnExists(G.database, "Mark", "id"));
        assertEquals(1, G.DataBaseVersion);
        assertEquals(3, count(G.database, "IPB"));
    }

    @Test
    public void dataBaseHelperCopiesAndOpensReadOnly() throws Exception {
        G.database.execSQL("CREATE TABLE IF NOT EXISTS Mark (id INTEGER)");
        // The helper's copy replaces the file, so Mark is gone, and G.database is left read-only;
        // the app's onCreate at the end reopens it as app start does.
        DataBaseHelper helper = new DataBaseHelper(Host.app());
        helper.createDataBase();
        helper.openDataBase();
        assertTrue(G.database.isReadOnly());
        assertFalse(ModuleDatabase.isColumnExists(G.database, "Mark", "id"));
        assertEquals(4, count(G.database, "Bolt"));
        helper.close();
        Host.app().onCreate();
    }

    @Test
    public void isColumnExistsAndIsPackageInstalledAnswerBothWays() {
        assertTrue(ModuleDatabase.isColumnExists(G.database, "Bolt", "boltDs"));
        assertFalse(ModuleDatabase.isColumnExists(G.database, "IPE", "boltDs"));
        // The app's own package counts as installed and an unknown one does not, for both the
        // Splash and the Preferences checks.
        assertTrue(Splash.isPackageInstalled(G.PACKAGE_NAME));
        assertFalse(Splash.isPackageInstalled("com.example.none"));
        assertTrue(Preferences.isPackageInstalled(G.PACKAGE_NAME));
        assertFalse(Preferences.isPackageInstalled("com.example.none"));
    }
}

package modules;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dralerix.engassist.G;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

import struct.StructProfiles;

public class Commands {

    /**
     * Copies an asset to a file, replacing it. Throws when either side fails.
     */
    public static void copyFromAssets(String assetName, String destinationPath) throws IOException
    {
        try (InputStream input = G.context.getAssets().open(assetName);
             OutputStream output = new FileOutputStream(destinationPath)) {
            HelperIO.copy(input, output);
        }
    }

    /**
     * Fills the list with the sizes of the family's table in G.database. Position 0 is an entry
     * that selects nothing; position i is the i-th size.
     */
    public static void transferProfileListData(ArrayList<StructProfiles> list, String familyKey)
    {
        StructProfiles nothing = new StructProfiles();
        nothing.name = "- - -";
        list.add(nothing);
        Cursor cursor = G.database.rawQuery("SELECT * FROM " + familyKey + " ORDER BY id", null);
        try {
            while (cursor.moveToNext()) {
                list.add(readProfile(cursor));
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Sets G.selectedProfile to the size at that position of the family's list, or to null when
     * there is none there.
     */
    public static void transferProfileData(String familyKey, int index)
    {
        ArrayList<StructProfiles> list = new ArrayList<>();
        transferProfileListData(list, familyKey);
        G.selectedProfile = (index > 0 && index < list.size()) ? list.get(index) : null;
    }

    /**
     * 0: no network, 1: a network that is not connected, 2: connected.
     */
    public static int readNetworkStatus()
    {
        ConnectivityManager manager = (ConnectivityManager) G.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null) {
            return 0;
        }
        return info.isConnected() ? 2 : 1;
    }

    /**
     * Each column fills the field of the same name; a NULL number reads as 0 and a NULL text as
     * null, both absent. Columns without a field, such as id, are skipped.
     */
    private static StructProfiles readProfile(Cursor cursor)
    {
        StructProfiles profile = new StructProfiles();
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            try {
                Field field = StructProfiles.class.getField(cursor.getColumnName(i));
                if (field.getType() == double.class) {
                    field.setDouble(profile, cursor.getDouble(i));
                } else {
                    field.set(profile, cursor.getString(i));
                }
            } catch (NoSuchFieldException | IllegalAccessException e) {
                // not a profile value
            }
        }
        return profile;
    }
}

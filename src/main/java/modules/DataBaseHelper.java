package modules;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.dralerix.engassist.G;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Wraps a database that ships as an asset; onCreate and onUpgrade do nothing because the schema
 * comes from the copied file, not from SQL.
 */
public class DataBaseHelper extends SQLiteOpenHelper{

	private static final String DATABASE_NAME = "EAdb.sqlite";
	private static final int DATABASE_VERSION = 1;

	private final Context myContext;

	/**
	 * Constructor
	 * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
	 * @param context
	 */
	public DataBaseHelper(Context context) {
		super(context, DATABASE_NAME,null, DATABASE_VERSION);
		this.myContext = context;
	}

	/**
	 * Copies the bundled database over the database file, creating an empty one first if none can be opened.
	 * */
	public void createDataBase() throws IOException{
		// When the file opens, it is still overwritten by the asset copy, so local changes are
		// replaced on every call.
		boolean dbExist = checkDataBase();
		if(dbExist){
			copyDataBase();
		}else{
			//By calling this method an empty database will be created
			this.getReadableDatabase();
			// A copy failure on this path becomes an Error, which callers catching IOException
			// will not catch.
			try {
				copyDataBase();
			} catch (IOException e) {
				throw new Error("Error copying database");
			}
		}
	}

	/**
	 * Checks whether the database file can be opened.
	 * @return true if it exists, false if it doesn't
	 */
	private boolean checkDataBase(){
		SQLiteDatabase checkDB = null;
		try{
			// The directory and name are joined with no separator, so the directory constant must
			// already end with one.
			String myPath = G.DIR_APP_DATABASE + DATABASE_NAME;
			checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);

		}catch(SQLiteException e){

			//database does't exist yet.

		}

		if(checkDB != null){
			checkDB.close();
		}

		return checkDB != null;
	}

	/**
	 * Copies your database from your local assets-folder to the database folder,
	 * from where it can be accessed and handled.
	 * This is done by transferring bytestream.
	 * @throws IOException
	 */
	public void copyDataBase() throws IOException{
		//Open your local db as the input stream
		InputStream myInput = myContext.getAssets().open(DATABASE_NAME);
		// Path to the database file
		String outFileName = G.DIR_APP_DATABASE + DATABASE_NAME;
		//Open the db file as the output stream; both streams close when the block ends, on an error too
		try (myInput; OutputStream myOutput = new FileOutputStream(outFileName)) {
			//transfer bytes from the inputfile to the outputfile
			byte[] buffer = new byte[8192];
			int length;
			while ((length = myInput.read(buffer))>0){
				myOutput.write(buffer, 0, length);
			}
			myOutput.flush();
		}
	}

	public void openDataBase() throws SQLException{
		//Open the database
		String myPath = G.DIR_APP_DATABASE + DATABASE_NAME;
		// The shared handle is opened read-only, so writes through it fail.
		G.database = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
	}

	@Override
	public synchronized void close() {
		// The shared handle is closed before the helper closes its own.
		if(G.database != null) {
			G.database.close();
		}
		super.close();
	}
	@Override
	public void onCreate(SQLiteDatabase db) {}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
}

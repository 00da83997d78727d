/*
 * Opens the named database from app storage, first copying the asset of the same name there when
 * no file exists yet, so later opens reuse that copy and whatever has been written to it.
 */
package app.lessons;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import net.sqlcipher.database.SQLiteDatabase;

import org.apache.commons.io.FileUtils;

public class DatabaseBuilder
{
    private final Context context;
    private final String name;

    private DatabaseBuilder(Context context, String name)
    {
        this.context = context;
        this.name = name;
    }

    public static DatabaseBuilder getInstance(Context context, String name)
    {
        return new DatabaseBuilder(context, name);
    }

    // The database ships in assets and is copied to the database path on first use
    public SQLiteDatabase openDatabase()
    {
        File file = context.getDatabasePath(name);
        // Only a missing file triggers the copy, so an existing copy, with any rows added to it,
        // is never replaced by the asset.
        if (!file.exists())
        {
            try
            {
                FileUtils.copyInputStreamToFile(context.getAssets().open(name), file);
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        return SQLiteDatabase.openOrCreateDatabase(file.getPath(), "", null);
    }
}

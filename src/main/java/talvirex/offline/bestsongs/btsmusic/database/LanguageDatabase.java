/*
 * Keeps one shared handle to the prebuilt languages database and lists its rows as Language
 * objects. getInstance creates the singleton on its first call, using that call's context. open()
 * must run before getLanguages, which reads through the database field. close() closes that handle
 * but keeps the instance, so open() is needed again before further reads.
 */
package talvirex.offline.bestsongs.btsmusic.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

import talvirex.offline.bestsongs.btsmusic.model.Language;

public class LanguageDatabase {
    private SQLiteOpenHelper helper;

    private SQLiteDatabase database;

    private static LanguageDatabase instance;

    private LanguageDatabase(Context context) {
        helper = new LanguageDatabaseHelper(context);
    }

    public static LanguageDatabase getInstance(Context context) {
        if (instance == null)
            instance = new LanguageDatabase(context);
        return instance;
    }

    public void open() {
        database = helper.getWritableDatabase();
    }

    public void close() {
        if (database != null)
            database.close();
    }

    public ArrayList<Language> getLanguages() {
        ArrayList<Language> subjects = new ArrayList<>();

        // ORDER BY RANDOM() shuffles the rows anew on each call; columns are read by name.
        Cursor cursor = database.rawQuery("SELECT * FROM languages ORDER BY RANDOM()", null);
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            Language language = new Language();
            language.setId(cursor.getInt(cursor.getColumnIndex("languages_id")));
            language.setName(cursor.getString(cursor.getColumnIndex("name")));
            language.setLink(cursor.getString(cursor.getColumnIndex("link")));
            Log.d("TAG","Q data 1"+language.getName());
            subjects.add(language);
        }
        cursor.close();

        return subjects;
    }
}

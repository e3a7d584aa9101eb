/*
 * Stores downloaded songs as rows of down_table in an SQLite file, one row per SongInfo. open()
 * must run before insert, delete, getAll or hasDownloads, because those methods use the db field
 * that open() sets. exists and getPath set that field themselves to the readable database. Rows
 * are identified by audio_name plus dir_name. getAll returns each row with its autoincrement id as
 * the SongInfo index.
 */
package talvirex.offline.bestsongs.btsmusic.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

import talvirex.offline.bestsongs.btsmusic.SongInfo;

public class DownloadDatabase extends SQLiteOpenHelper {
    SQLiteDatabase db;

    /**
     * Column names are instance fields, and createTableSql is built from them during construction.
     * Changing one here changes both the schema and every query that uses it.
     */
    public String idColumn = "id";
    public String nameColumn = "audio_name";
    public String lengthColumn="audiio_lenth";
    public String originalColumn="audio_original";
    public String dirColumn="dir_name";
    public String pathColumn="audio_path";
    /**
     * Used only by onCreate, which SQLite runs when Games.db is first created, so editing it does
     * not alter a table that already exists.
     */
    public String createTableSql="Create table down_table(" +
            idColumn + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            nameColumn + " TEXT," +
            lengthColumn +" TEXT," +
            originalColumn+" TEXT," +
            dirColumn + " TEXT," +
            pathColumn + " TEXT)";

    public DownloadDatabase(Context context) {
        super(context, "Games.db", null, 1);
    }

    public void open(){
        db=getWritableDatabase();
    }

    /**
     * title goes to audio_name, length to audiio_lenth, originalName to audio_original, dir to
     * dir_name and path to audio_path. getAll reads them back the same way, so both must change
     * together.
     */
    public void insert(SongInfo download){
        ContentValues values=new ContentValues();
        values.put(nameColumn,download.getTitle());
        values.put(lengthColumn,download.getLength());
        values.put(originalColumn,download.getOriginalName());
        values.put(dirColumn,download.getDir());
        values.put(pathColumn,download.getPath());
        db.insert("down_table",null,values);
    }

    /**
     * dir is compared against dir_name, which holds the dir value from insert. Every row
     * matching both values is removed. A null argument becomes the text "null".
     */
    public void delete(String name, String dir){
        db.delete("down_table",dirColumn+" =? AND "+nameColumn+"=?",
                new String[]{String.valueOf(dir), String.valueOf(name)});
    }

    /**
     * Rows come back in whatever order SQLite returns them, since there is no ORDER BY. An empty
     * table gives an empty list: moveToFirst fails and isAfterLast is already true.
     */
    public ArrayList<SongInfo> getAll() {
        Cursor c = db.rawQuery("select * from down_table", null);
        ArrayList<SongInfo> downloads=new ArrayList<>();
        for(c.moveToFirst();!c.isAfterLast();c.moveToNext()){
            SongInfo d=new SongInfo();
            // getColumnIndex looks columns up by name, so the column order of select * does not
            // matter.
            d.setIndex(c.getInt(c.getColumnIndex(idColumn)));
            d.setTitle(c.getString(c.getColumnIndex(nameColumn)));
            d.setLength(c.getString(c.getColumnIndex(lengthColumn)));
            d.setOriginalName(c.getString(c.getColumnIndex(originalColumn)));
            d.setDir(c.getString(c.getColumnIndex(dirColumn)));
            d.setPath(c.getString(c.getColumnIndex(pathColumn)));
            downloads.add(d);
        }
        c.close();
        return downloads;
    }

   // True when the first record with this name is stored under the given directory.
   public boolean exists(String name, String dir){
        db=getReadableDatabase();
        String q="select * from down_table where "+nameColumn+" = ?";
        Log.d("TAG","is valid record arguments"+name+"...."+dir);
        Cursor c = db.rawQuery(q, new String[]{String.valueOf(name)});
       // When several rows share the name, the directory check uses only the row SQLite returns
       // first.
       if(c.getCount()>0){
           c.moveToFirst();
           String downName=c.getString(c.getColumnIndex(nameColumn));
           String downDir=c.getString(c.getColumnIndex(dirColumn));

           Log.d("TAG","Database data..."+downName+"...."+downDir+"...is valid record arguments"+name+"...."+dir);

           if(downName.equalsIgnoreCase(name)&&downDir.equalsIgnoreCase(dir)){
               Log.d("TAG","DOWNNAME"+downName+"passing name"+name);
               c.close();
               return true;

           }else {
               c.close();
               return false;
           }
       }else {
           c.close();
           return false;
       }
    }

    /**
     * Same first-row lookup as exists, but returns that row's audio_path. It returns null when no
     * row has the name or when that row's dir_name differs, ignoring case.
     */
    public String getPath(String name, String dir){
        db=getReadableDatabase();
        String q="select * from down_table where "+nameColumn+" = ?";
        Cursor c = db.rawQuery(q, new String[]{String.valueOf(name)});
        if(c.getCount()>0){
            c.moveToFirst();
            String downName=c.getString(c.getColumnIndex(nameColumn));
            String downDir=c.getString(c.getColumnIndex(dirColumn));
            if(downName.equalsIgnoreCase(name)&&downDir.equalsIgnoreCase(dir)){
                Log.d("TAG","DOWNNAME"+downName+"passing name "+dir);
                String path=c.getString(c.getColumnIndex(pathColumn));
                c.close();
                return path;

            }else {
                c.close();
                return null;
            }
        }else {
            c.close();
            return null;
        }
    }

    /**
     * True when down_table has at least one row; the whole table is queried only to read its
     * count.
     */
    public boolean hasDownloads()
    {
        Cursor cursor = db.rawQuery("select * from down_table", null);
        if (cursor.getCount() <= 0)
            {cursor.close();
            return false;}
        cursor.close();
        return  true;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        // Uses the database passed in rather than the db field, because this runs inside
        // getWritableDatabase before open() has assigned it.
        sqLiteDatabase.execSQL(createTableSql);

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
}

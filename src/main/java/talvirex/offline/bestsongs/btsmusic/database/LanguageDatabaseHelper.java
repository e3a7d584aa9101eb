/*
 * Opens languages.db at version 1 through SQLiteAssetHelper, which copies it from the app's assets
 * on first use.
 */
package talvirex.offline.bestsongs.btsmusic.database;

import android.content.Context;

public class LanguageDatabaseHelper extends com.readystatesoftware.sqliteasset.SQLiteAssetHelper {
    public LanguageDatabaseHelper(Context context) {
        super(context, "languages.db", null, 1);
    }
}

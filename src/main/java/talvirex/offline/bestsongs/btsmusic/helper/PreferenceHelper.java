/*
 * Reads and writes flags, strings and AudioFile lists in the private SharedPreferences file
 * audiobook_prefs, using the Context given at construction. Lists are stored under their key as a
 * Gson JSON string and parsed back with the same ArrayList<AudioFile> type. Writes use apply(),
 * which updates the in-memory values at once and saves to disk in the background.
 */
package talvirex.offline.bestsongs.btsmusic.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import talvirex.offline.bestsongs.btsmusic.remote.AudioFile;

public class PreferenceHelper {

    Context context;

    public PreferenceHelper(Context context) {
        this.context = context;
    }


    public Boolean getFlag(String flag_name) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("audiobook_prefs", Context.MODE_PRIVATE);
        // An unset flag reads as false.
        Boolean flag = sharedPreferences.getBoolean(flag_name, false);


        return flag;

    }

    public void setFlag(String flag_name, Boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("audiobook_prefs", Context.MODE_PRIVATE).edit();
        editor.putBoolean(flag_name, value);
        editor.apply();

    }

    public void setString(String str_name, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("audiobook_prefs", Context.MODE_PRIVATE).edit();
        editor.putString(str_name, value);
        editor.apply();

    }

    public void setAudioList(String key, ArrayList<AudioFile> list) {
        // The TypeToken keeps the generic element type, so the JSON and its parse in getAudioList
        // agree on ArrayList<AudioFile>.
        Type type = new TypeToken<ArrayList<AudioFile>>() {
        }.getType();

        SharedPreferences.Editor editor = context.getSharedPreferences("audiobook_prefs", Context.MODE_PRIVATE).edit();
        Gson gson = new Gson();
        String json = gson.toJson(list, type);
        editor.putString(key, json);
        editor.apply();
    }

    public String getString(String str_name) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("audiobook_prefs", Context.MODE_PRIVATE);
        // An unset string reads as the empty default, not null.
        String str = sharedPreferences.getString(str_name, "");


        return str;

    }

    public ArrayList<AudioFile> getAudioList(String key) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("audiobook_prefs", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // An absent key yields the empty default, which Gson parses to null, so callers get null
        // rather than an empty list.
        String json = sharedPreferences.getString(key, "");
        return gson.fromJson(json, new TypeToken<ArrayList<AudioFile>>() {
        }.getType());

    }


}

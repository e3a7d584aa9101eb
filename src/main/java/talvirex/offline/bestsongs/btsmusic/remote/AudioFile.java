/*
 * Gson model for one entry in a playlist's file list; PreferenceHelper also stores lists of it as
 * JSON. Gson fills the four private fields from the matching keys, and the class exposes only
 * getters.
 */
package talvirex.offline.bestsongs.btsmusic.remote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AudioFile {

    @SerializedName("name")
    @Expose

    private String name;
    @SerializedName("length")
    @Expose
    private String length;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("format")
    @Expose

    private String format;

    public String getName() {
        return name;
    }

    public String getLength() {
        return length;
    }

    public String getTitle() {
        return title;
    }

    public String getFormat() {
        return format;
    }

}

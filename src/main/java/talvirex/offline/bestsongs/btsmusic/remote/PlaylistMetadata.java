/*
 * Gson model for a playlist's metadata object, holding creator, date and title strings. A key
 * missing from the JSON leaves its field null.
 */
package talvirex.offline.bestsongs.btsmusic.remote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlaylistMetadata {
    @SerializedName("creator")
    @Expose
    private String creator;
    @SerializedName("date")
    @Expose
    private String date;

    @SerializedName("title")
    @Expose

    private String title;

    public String getTitle() {
        return title;
    }

    public String getCreator() {
        return creator;
    }

    public String getDate() {
        return date;
    }
}

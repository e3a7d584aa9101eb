package talvirex.offline.bestsongs.btsmusic.remote;

import com.google.a.a.a_2;
import com.google.a.a.c_2;

/**
 * date is kept as the raw string from the payload and is not parsed.
 */
public class PlaylistMetadata {
    @c_2(a = "creator")
    @a_2
    private String creator;
    @c_2(a = "date")
    @a_2
    private String date;

    @c_2(a = "title")
    @a_2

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

package talvirex.offline.bestsongs.btsmusic.remote;

import com.google.a.a.a_2;
import com.google.a.a.c_2;

/**
 * Fields have no setters. Values arrive only by parsing, either from a RemotePlaylist response or
 * from PreferenceHelper's stored JSON. length is kept as text.
 */
public class AudioFile {

    @c_2(a = "name")
    @a_2

    private String name;
    @c_2(a = "length")
    @a_2
    private String length;
    @c_2(a = "title")
    @a_2
    private String title;
    @c_2(a = "format")
    @a_2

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

package talvirex.offline.bestsongs.btsmusic;

/**
 * Plain holder for one song's details. index has a setter but no getter, so only code in this
 * package can read it, through the field.
 */
public class SongInfo {

    String title;
    String url;
    String artist;
    String host;
    String artwork;

    int index;

    public String getTitle() {
        return title;
    }

    public void setIndex(int index)
    {
        this.index = index;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getArtwork() {
        return artwork;
    }

    public void setArtwork(String artwork) {
        this.artwork = artwork;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

}

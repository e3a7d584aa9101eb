/*
 * Holds the details of one song as strings, set and read through accessors; index can only be set,
 * and nothing here reads it.
 */
package talvirex.offline.bestsongs.btsmusic;

public class SongInfo {

    String title;
    String path;
    String length;
    String originalName;
    String dir;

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

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getOriginalName() {
        return originalName;
    }

    public void setOriginalName(String originalName) {
        this.originalName = originalName;
    }

}

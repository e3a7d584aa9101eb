/*
 * Plain holder for one row of the languages table: id, name and link. The id can be set but has no
 * getter.
 */
package talvirex.offline.bestsongs.btsmusic.model;

public class Language {

    String name;
    String link;
    int id;



    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

}

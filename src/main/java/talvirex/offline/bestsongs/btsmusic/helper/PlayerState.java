package talvirex.offline.bestsongs.btsmusic.helper;

public class PlayerState {

    public static String baseUrl = "https://";

    public static String currentFile;
    public static String currentDir;
    public static String currentName;
    public static String currentUrl;
    public static String[] fileNames;
    public static String[] fileUrls;
    /**
     * -1 means no track is selected. MyService checks this before releasing the player.
     */
    public static int position = -1;
    public static boolean playing = false;
    /**
     * True while the chosen song plays, false while it is paused or stopped.
     */
    public static boolean running = false;
    public static boolean stopped = false;
    public static boolean loaded = false;
}

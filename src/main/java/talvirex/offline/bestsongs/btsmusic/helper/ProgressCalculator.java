/*
 * Turns a playback position and duration into ten-thousandths; 30000 of 120000 gives 2500.
 */
package talvirex.offline.bestsongs.btsmusic.helper;

public class ProgressCalculator {

    // Progress scaled to the range 0..10000
    public int percent(long position, long duration){
        Double res = 0.0;
        res=(((double) position / duration)*10000.0);

        return res.intValue();
    }
}

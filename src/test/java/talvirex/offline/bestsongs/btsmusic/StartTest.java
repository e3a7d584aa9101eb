/*
 * Runs the app's start path: after 100 ms of main-looper time the splash screen must have started
 * MainActivity exactly once, and MainActivity's list must show one button for each of the three
 * collections.
 */
package talvirex.offline.bestsongs.btsmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashLandsOnTheCollections() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Idling 100 ms of looper time runs the tasks that the splash posted within that delay.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNull(Shadows.shadowOf(splash).getNextStartedActivity());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView list = main.findViewById(R.id.rec_languages);
        // The list is measured and laid out by hand, in a 1080 by 1920 frame, so that it creates
        // its child buttons before they are read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((Button) list.getChildAt(i)).getText().toString());
        }
        // What the start command shows: the screen the app lands on.
        System.out.println(main.getSupportActionBar().getTitle() + "\n  " + String.join("\n  ", names));
        // Sorting keeps the check independent of the order in which the list shows the names.
        Collections.sort(names);
        assertEquals("[Evening Songs, Morning Songs, Night Songs]", names.toString());
    }
}

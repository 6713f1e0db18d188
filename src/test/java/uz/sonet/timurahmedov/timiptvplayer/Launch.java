/*
 * Manual run: loads the playlist found at the address in the playlist system property, with
 * hardware decoding on, then prints any failure toast followed by the drawer rows and the channel
 * rows, one per line.
 */
package uz.sonet.timurahmedov.timiptvplayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app in Robolectric and prints its lists: mvn -q test -Dtest=Launch -Dplaylist=ADDRESS
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        // Without the property the url is null, so nothing is saved first.
        MainActivity main = AppTest.start(true, System.getProperty("playlist"));
        if (ShadowToast.getLatestToast() != null) System.out.println(ShadowToast.getTextOfLatestToast());
        System.out.println("Groups:\n" + AppTest.rows(main, R.id.lv_drawer).replace(";", "\n"));
        System.out.println("Channels:\n" + AppTest.rows(main, R.id.lv_channels).replace(";", "\n"));
    }
}

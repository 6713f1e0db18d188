/*
 * Drives the real activities under Robolectric. start saves settings the way Save does, launches
 * MainActivity, and pumps the main looper until the worker thread's load has landed. rows reads
 * back what the list adapters render. The tests cover M3U parsing and grouping from a file and
 * over local HTTP, the effect of channel clicks and surface taps on the player, unreadable
 * addresses, the settings round trip, and the file picker's navigation and result.
 */
package uz.sonet.timurahmedov.timiptvplayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Four channels. The blank line after Docs, the #EXTVLCOPT line, the group-less Plain, and the
     * comma inside 'News, Two' exercise the parser's skipping and last-comma naming.
     */
    static final String M3U = "#EXTINF:-1 group-title=\"News\",News One\nhttp://a/1\n#EXTINF:-1 group-title=\"Documentaries Worldwide\",Docs\n\n"
            + "udp://@:1234\n#EXTINF:-1,Plain\n#EXTVLCOPT:x\nhttp://localhost/3\n#EXTINF:-1 group-title=\"News\",News, Two\nhttp://a/4\n";

    // Saves the settings, if given, as Save would, starts the app and waits for its playlist.
    static MainActivity start(boolean hw, String url) throws Exception {
        ArrayList<settingIPTV> records = new ArrayList<>();
        records.add(new settingIPTV("playlist", hw, url));
        // A null url skips the write, so the app starts with whatever is already saved; a bare
        // Activity serves as the context.
        if (url != null) new ParcerSetting(Robolectric.setupActivity(Activity.class)).writeSettingLocal(records);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The load runs on a worker thread, so the test waits for either outcome: a filled drawer
        // or the failure toast. Within one test, a toast left by an earlier start ends the wait at
        // once.
        await(() -> !main.groups.isEmpty() || ShadowToast.getLatestToast() != null);
        return main;
    }

    static void await(BooleanSupplier done) throws Exception {
        // At most 400 rounds of 10 ms, about four seconds. Each idle runs what the worker posted
        // with runOnUiThread, and a timeout simply returns.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static String file(String text) throws Exception {
        File file = File.createTempFile("list", ".m3u");
        // getBytes uses the platform charset; the M3U text is ASCII, so it agrees with the app's
        // UTF-8 reading.
        Files.write(file.toPath(), text.getBytes());
        return file.getPath();
    }

    // The rows as the screen shows them; "*" marks the highlighted one.
    static String rows(MainActivity main, int listId) {
        ListView lv = main.findViewById(listId);
        String text = "";
        for (int i = 0; i < lv.getCount(); i++) {
            // Both list adapters are read through drawerText1 and drawerText2, and a title in
            // Seekcolor counts as highlighted.
            View row = lv.getAdapter().getView(i, null, lv);
            TextView title = row.findViewById(R.id.drawerText1);
            text += (title.getCurrentTextColor() == main.getResources().getColor(R.color.Seekcolor) ? "*" : "") + title.getText()
                    + "|" + ((TextView) row.findViewById(R.id.drawerText2)).getText() + ";";
        }
        return text;
    }

    @Test
    public void loadsPlaylistAndPicksGroup() throws Exception {
        MainActivity main = start(true, file(M3U));
        assertEquals("News One|1;Docs|2;Plain|3; Two|4;", rows(main, R.id.lv_channels));
        ((ListView) main.findViewById(R.id.lv_drawer)).performItemClick(null, 1, 1);
        assertEquals("News One|1; Two|4;", rows(main, R.id.lv_channels));
        // The drawer row for Documentaries Worldwide shows 'Documentaries ...'; the counts are per
        // group, and News is now highlighted.
        assertEquals("All channels|4;*News|2;Documentaries ...|1;", rows(main, R.id.lv_drawer));
        // Port 0 lets the system pick a free port; a length of 0 in sendResponseHeaders makes the
        // reply chunked.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(M3U.getBytes());
            exchange.close();
        });
        server.start();
        // A fresh MainActivity reads the HTTP address from settings; after the load, entry 0 is
        // highlighted again.
        main = start(true, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        server.stop(0);
        assertEquals("*All channels|4;News|2;Documentaries ...|1;", rows(main, R.id.lv_drawer));
    }

    @Test
    public void tapPlaysPausesAndResumes() throws Exception {
        MainActivity main = start(false, file(M3U));
        ListView lv = main.findViewById(R.id.lv_channels);
        // Position 1 is Docs; the test expects its name as a toast and its udp address as the
        // media, with hardware decoding off as saved.
        lv.performItemClick(null, 1, 1);
        assertEquals("Docs", ShadowToast.getTextOfLatestToast());
        Object media = main.mediaPlayer.getMedia();
        assertEquals("udp://@:1234", main.mediaPlayer.getMedia().getUri().toString());
        assertFalse(main.mediaPlayer.getMedia().isHWDecoderEnabled());
        assertEquals("News One|1;*Docs|2;Plain|3; Two|4;", rows(main, R.id.lv_channels));
        // The first tap on the surface must pause.
        main.findViewById(R.id.surface).performClick();
        assertFalse(main.mediaPlayer.isPlaying());
        // After the same row is clicked again, the next tap must leave the player running.
        lv.performItemClick(null, 1, 1);
        main.findViewById(R.id.surface).performClick();
        assertTrue(main.mediaPlayer.isPlaying());
        lv.performItemClick(null, 2, 2);
        assertSame(media, main.mediaPlayer.getMedia());
    }

    @Test
    public void unreadablePlaylistLeavesListsEmpty() throws Exception {
        // A missing file takes the failure path: a toast, no channels and an empty drawer.
        MainActivity main = start(true, "/no/such/list.m3u");
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals("", rows(main, R.id.lv_channels) + rows(main, R.id.lv_drawer));
        // An empty address still saves and restores the flag, although opening "" as a file fails.
        assertFalse(start(false, "").flag_hw);
    }

    @Test
    public void settingsRoundTrip() throws Exception {
        // The second file holds one channel, so the reload after Save can be told apart from the
        // first list.
        String first = file(M3U), second = file("#EXTINF:-1,Second\nhttp://b/1\n");
        MainActivity main = start(false, first);
        shadowOf(main).clickMenuItem(R.id.action_settings);
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, request).setup().get();
        // SettingActivity shows the values MainActivity put in its intent.
        assertFalse(setting.checkBox.isChecked());
        assertEquals(first, setting.etURLPlaylist.getText().toString());
        setting.checkBox.setChecked(true);
        setting.etURLPlaylist.setText(second);
        setting.findViewById(R.id.button_save).performClick();
        // Passes SettingActivity's result back as the framework would; MainActivity then saves and
        // reloads.
        shadowOf(main).receiveResult(request, shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
        // Waits until the reload has narrowed fetch to the second file's single channel.
        await(() -> main.fetch.size() == 1);
        ((ListView) main.findViewById(R.id.lv_channels)).performItemClick(null, 0, 0);
        assertEquals("http://b/1", main.mediaPlayer.getMedia().getUri().toString());
        // The hardware flag changed in settings reaches the next Media built.
        assertTrue(main.mediaPlayer.getMedia().isHWDecoderEnabled());
        // A new activity must read the saved settings back from storage.
        MainActivity again = Robolectric.setupActivity(MainActivity.class);
        assertEquals(second, again.url_playlist);
        assertTrue(again.flag_hw);
    }

    @Test
    public void missingSettingsFileLeavesRecords() {
        ArrayList<settingIPTV> records = new ArrayList<>();
        // A placeholder entry shows that a failed read, with no settings saved in this test,
        // leaves the list as it was.
        records.add(null);
        assertFalse(new ParcerSetting(Robolectric.setupActivity(Activity.class)).readSettingLocal(records));
        assertEquals(1, records.size());
    }

    static String names(ListView lv) {
        String text = "";
        // Items are userFileList entries, whose toString is the shown name.
        for (int i = 0; i < lv.getCount(); i++) text += lv.getItemAtPosition(i) + ";";
        return text;
    }

    @Test
    public void picksPlaylistFile() throws Exception {
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        // Granted before the picker starts, so FolderView lists the root at once instead of
        // asking.
        shadowOf(setting.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        File file = new File(Environment.getExternalStorageDirectory(), "films/news/list.m3u");
        assertTrue(file.getParentFile().mkdirs() && file.createNewFile());
        setting.findViewById(R.id.button_file).performClick();
        Intent request = shadowOf(setting).getNextStartedActivityForResult().intent;
        ListView lv = Robolectric.buildActivity(FolderView.class, request).setup().get().lv;
        assertEquals("films;", names(lv));
        // Opens films, then news, whose listing is '..' followed by list.m3u.
        lv.performItemClick(null, 0, 0);
        lv.performItemClick(null, 1, 1);
        assertEquals("..;list.m3u;", names(lv));
        lv.performItemClick(null, 0, 0);
        assertEquals("..;news;", names(lv));
        // Going up selects the folder just left, through the from path.
        assertEquals("news", lv.getSelectedItem().toString());
        // Goes back into news and taps list.m3u, which ends the picker with its path.
        lv.performItemClick(null, 1, 1);
        lv.performItemClick(null, 1, 1);
        // The ListView's context is the picker activity, whose result is handed on to
        // SettingActivity.
        FolderView picker = (FolderView) lv.getContext();
        shadowOf(setting).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals(file.getPath(), setting.etURLPlaylist.getText().toString());
        // A plain file fails checkReadDir, and an alert dialog is shown.
        assertFalse(new parcerFileList(picker, "/", "/").checkReadDir(file));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // readFileList returns the number of entries, here '..' and list.m3u.
        assertEquals(2, new parcerFileList(picker, "/", file.getParent()).readFileList(new ArrayList<>()));
    }
}

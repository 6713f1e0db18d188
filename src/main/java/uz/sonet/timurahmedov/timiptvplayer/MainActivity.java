/*
 * Runs the main screen. It restores the saved settings, attaches the LibVLC player to the surface,
 * and loads the playlist on a worker thread. readPlaylist turns M3U text into numbered channels.
 * showPlaylist fills playlist and counts the groups for the drawer. showGroup copies the chosen
 * group into fetch, the list the channel adapter shows. These three lists are changed only on the
 * main thread. Saving settings rewrites them and loads the playlist again.
 */
package uz.sonet.timurahmedov.timiptvplayer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceView;
import android.widget.ListView;
import android.widget.Toast;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Main screen: the channels of the saved playlist, its groups in the drawer, and the player.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Captures the quoted text after group-title=; an empty value gives an empty group, the same
     * as having no attribute.
     */
    private static final Pattern GROUP_TITLE = Pattern.compile("group-title=\"([^\"]*)\"");

    /**
     * Hardware decoding, on unless the saved settings say otherwise.
     */
    boolean flag_hw = true;
    String url_playlist = "";
    int index_begin = -1;
    boolean flag_playpause;
    String mFilePath = "";
    ArrayList<userM3U> playlist = new ArrayList<>();
    /**
     * The channel adapter and listClickHandler both hold this list, so it is cleared and refilled
     * in place and never replaced.
     */
    ArrayList<userM3U> fetch = new ArrayList<>();
    ArrayList<drawerMenu> groups = new ArrayList<>();
    AdapterM3U adapter;
    adapterDrawerMenu drawerAdapter;
    LibVLC libVLC;
    MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ArrayList<settingIPTV> records = new ArrayList<>();
        // Only the first record is read; when the read returns false, the defaults above stay.
        if (new ParcerSetting(this).readSettingLocal(records)) {
            flag_hw = records.get(0).getFlag();
            url_playlist = records.get(0).getData();
        }
        libVLC = new LibVLC(this);
        mediaPlayer = new MediaPlayer(libVLC);
        SurfaceView surface = findViewById(R.id.surface);
        mediaPlayer.getVLCVout().setVideoView(surface);
        mediaPlayer.getVLCVout().attachViews();
        // A tap on the video pauses the channel, the next one resumes it.
        surface.setOnClickListener(view -> {
            // Starts false, so the first tap pauses; crosVariableClick can set it again, which
            // decides what the next tap does.
            flag_playpause = !flag_playpause;
            if (flag_playpause) mediaPlayer.pause();
            else mediaPlayer.play();
        });
        ListView lv = findViewById(R.id.lv_channels);
        adapter = new AdapterM3U(this, R.layout.drawerlist, fetch);
        lv.setAdapter(adapter);
        // index_begin, flag_playpause and mFilePath are passed by value as they are now (-1, false
        // and empty); crosVariableClick later changes these fields, not whatever the handler
        // stored.
        lv.setOnItemClickListener(new listClickHandler(this, fetch, index_begin, flag_playpause, adapter, lv, mFilePath));
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        ListView lvDrawer = findViewById(R.id.lv_drawer);
        drawerAdapter = new adapterDrawerMenu(this, R.layout.drawerlist, groups);
        lvDrawer.setAdapter(drawerAdapter);
        lvDrawer.setOnItemClickListener((adapterView, view, position, l) -> {
            showGroup(position);
            drawerLayout.closeDrawers();
        });
        // Must run after both adapters exist, because showPlaylist ends in showGroup, which uses
        // them.
        loadPlaylist();
    }

    // Reads the playlist off the main thread and shows it on the main thread.
    void loadPlaylist() {
        // Copied so the thread reads the address as it was at call time, even if url_playlist
        // changes later.
        final String address = url_playlist;
        new Thread(() -> {
            try {
                ArrayList<userM3U> list = readPlaylist(address);
                runOnUiThread(() -> showPlaylist(list));
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, such as a bad URL, a network error or a missing file, ends in the
                // same toast through the null path.
                runOnUiThread(() -> showPlaylist(null));
            }
        }).start();
    }

    // An http:// or https:// address is fetched, any other is a local file path.
    static ArrayList<userM3U> readPlaylist(String address) throws Exception {
        InputStream in = address.matches("https?://.*") ? new URL(address).openConnection().getInputStream()
                : new FileInputStream(address);
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        ArrayList<userM3U> list = new ArrayList<>();
        // Holds the last #EXTINF line until a URL line pairs with it.
        String line, extinf = null;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            // A second #EXTINF that comes before any URL replaces the first one, which is then
            // dropped.
            if (line.startsWith("#EXTINF")) {
                extinf = line;
            } else if (extinf != null && !line.isEmpty() && !line.startsWith("#")) {
                Matcher matcher = GROUP_TITLE.matcher(extinf);
                // Numbers run 1, 2, 3 in file order. The name is everything after the last comma,
                // so '#EXTINF:-1 group-title="News",News, Two' gives ' Two', leading space
                // included.
                list.add(new userM3U(String.valueOf(list.size() + 1), extinf.substring(extinf.lastIndexOf(',') + 1),
                        line, matcher.find() ? matcher.group(1) : ""));
                // Cleared so that one #EXTINF names only one channel.
                extinf = null;
            }
        }
        reader.close();
        return list;
    }

    // Null: the playlist could not be read, both lists stay empty.
    void showPlaylist(ArrayList<userM3U> list) {
        playlist.clear();
        groups.clear();
        if (list == null) {
            Toast.makeText(this, "Playlist can't be read: " + url_playlist, Toast.LENGTH_LONG).show();
        } else {
            playlist.addAll(list);
            // LinkedHashMap keeps groups in the order they are first seen, and that becomes the
            // drawer order.
            LinkedHashMap<String, Integer> counts = new LinkedHashMap<>();
            for (userM3U channel : list) {
                if (channel.getGroup().isEmpty()) continue;
                Integer count = counts.get(channel.getGroup());
                counts.put(channel.getGroup(), count == null ? 1 : count + 1);
            }
            // Entry 0 is always all channels, and showGroup relies on this. For a list with News
            // twice and Docs once, the drawer gets All channels 4, News 2, Docs 1.
            groups.add(new drawerMenu(0, "All channels", String.valueOf(list.size())));
            for (String group : counts.keySet())
                groups.add(new drawerMenu(groups.size(), group, String.valueOf(counts.get(group))));
        }
        // Every load, failed ones included, returns to entry 0. After a failure playlist is empty,
        // so showGroup never reads the empty groups list.
        showGroup(0);
    }

    // Shows the channels of one drawer entry (all of them for entry 0) and highlights the entry.
    void showGroup(int position) {
        fetch.clear();
        int selected = -1;
        for (userM3U channel : playlist)
            if (position == 0 || channel.getGroup().equals(groups.get(position).getItemMenu())) {
                // Highlights the playing channel if this group holds it. The match is by URL, so
                // with duplicate URLs the last copy is highlighted.
                if (channel.getUrl().equals(mFilePath)) selected = fetch.size();
                fetch.add(channel);
            }
        adapter.setSelected(selected);
        adapter.notifyDataSetChanged();
        drawerAdapter.setSelected(position);
        drawerAdapter.notifyDataSetChanged();
    }

    public void crosCreatePlayer(String url) {
        Media media = new Media(libVLC, Uri.parse(url));
        // flag_hw is read each time a channel starts, so a changed setting applies from the next
        // channel on.
        media.setHWDecoderEnabled(flag_hw, false);
        mediaPlayer.setMedia(media);
        mediaPlayer.play();
    }

    /**
     * Only stores the state; flag_playpause then decides whether the next tap on the surface
     * pauses or resumes.
     */
    public void crosVariableClick(int index_begin, boolean flag_playpause, String mFilePath) {
        this.index_begin = index_begin;
        this.flag_playpause = flag_playpause;
        this.mFilePath = mFilePath;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.action_settings) return super.onOptionsItemSelected(item);
        Intent intent = new Intent(this, SettingActivity.class);
        intent.putExtra("IPTV_HW", flag_hw);
        intent.putExtra("IPTV_URL", url_playlist);
        startActivityForResult(intent, 1);
        return true;
    }

    // Save in SettingActivity returns RESULT_OK; Back returns no result and changes nothing.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) return;
        // Falls back to true if the extra is missing.
        flag_hw = data.getBooleanExtra("IPTV_HW", true);
        url_playlist = data.getStringExtra("IPTV_URL");
        ArrayList<settingIPTV> records = new ArrayList<>();
        // Exactly one record is written, and onCreate reads it back as records.get(0).
        records.add(new settingIPTV("playlist", flag_hw, url_playlist));
        new ParcerSetting(this).writeSettingLocal(records);
        loadPlaylist();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released before the LibVLC instance it was built from.
        mediaPlayer.release();
        libVLC.release();
    }
}

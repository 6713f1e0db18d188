/*
 * Lets the user pick a file by browsing one folder at a time in a plain ListView. showFolder has
 * parcerFileList refill the shared list, then refreshes the adapter and scrolls to an entry. A tap
 * on '..' goes up, a tap on a folder goes down if checkReadDir allows it, and a tap on a file ends
 * the activity with that file's path. Listing waits for read permission: it starts at the storage
 * root at once, or when the grant arrives.
 */
package uz.sonet.timurahmedov.timiptvplayer;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;

/**
 * File picker: lists one folder of the external storage and returns the tapped file's path as
 * IPTV_FILE_PATH.
 */
public class FolderView extends AppCompatActivity {
    /**
     * The starting folder, also handed to every parcerFileList made here.
     */
    String root_path = Environment.getExternalStorageDirectory().getPath();
    ArrayList<userFileList> list = new ArrayList<>();
    ArrayAdapter<userFileList> adapter;
    ListView lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lv = new ListView(this);
        setContentView(lv);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, list);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener((adapterView, view, position, l) -> {
            File file = list.get(position).getFile();
            // ".." holds the folder that is listed now.
            if (list.get(position).toString().equals("..")) {
                // Goes to the parent and passes the folder being left as from, so showFolder can
                // select that folder's entry in the new listing.
                showFolder(file.getParent(), file.getPath());
            } else if (!file.isDirectory()) {
                setResult(RESULT_OK, new Intent().putExtra("IPTV_FILE_PATH", file.getPath()));
                finish();
            } else if (new parcerFileList(this, root_path, file.getPath()).checkReadDir(file)) {
                showFolder(file.getPath(), "");
            }
        });
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
            showFolder(root_path, "");
        else
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked. A denial, or an empty result array, leaves the list
        // empty, so the picker shows nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) showFolder(root_path, "");
    }

    // Selects the entry of the folder that was left, if any.
    void showFolder(String path, String from) {
        parcerFileList parcer = new parcerFileList(this, root_path, path);
        parcer.readFileList(list);
        // Must come after readFileList, because that call refills the very list the adapter shows.
        adapter.notifyDataSetChanged();
        lv.setSelection(parcer.getParentDirIndex(list, from));
    }
}

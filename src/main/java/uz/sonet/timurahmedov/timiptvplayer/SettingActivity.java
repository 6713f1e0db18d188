/*
 * Screen for editing a hardware flag and a playlist address, which arrive as the IPTV_HW and
 * IPTV_URL extras of the starting intent and go back under the same keys when the user saves. A
 * folder picker can be launched to fill the address with a chosen file path.
 */
package uz.sonet.timurahmedov.timiptvplayer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

public class SettingActivity extends AppCompatActivity {

    boolean flag_hw;
    String url_playlist;
    String tmp_path;
    CheckBox checkBox;
    EditText etURLPlaylist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        checkBox = findViewById(R.id.checkBox);
        etURLPlaylist = findViewById(R.id.et_url_address);
        // Get the intent that started this activity
        Intent intent = getIntent();
        // Defaults to true when the caller sends no IPTV_HW extra.
        flag_hw = intent.getBooleanExtra("IPTV_HW", true);
        url_playlist = intent.getStringExtra("IPTV_URL");
        checkBox.setChecked(flag_hw);
        etURLPlaylist.setText(url_playlist);
        // Puts the cursor after the last character of the address.
        etURLPlaylist.setSelection(etURLPlaylist.getText().length());
    }

    /**
     * Back finishes without setResult, so the caller receives RESULT_CANCELED and keeps its old
     * values.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onSave(View view) {
        Intent intent = new Intent();
        intent.putExtra("IPTV_HW", checkBox.isChecked());
        intent.putExtra("IPTV_URL", etURLPlaylist.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    public void onFile(View view) {
        // 10235 is the request code matched in onActivityResult.
        startActivityForResult(new Intent(SettingActivity.this, FolderView.class), 10235);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                case 10235:
                    tmp_path = data.getStringExtra("IPTV_FILE_PATH");
                    // An empty path leaves the address already in the field as it is.
                    if (!tmp_path.isEmpty()) {
                        url_playlist = tmp_path;
                        etURLPlaylist.setText(url_playlist);
                    }
                    break;
            }
    }
}

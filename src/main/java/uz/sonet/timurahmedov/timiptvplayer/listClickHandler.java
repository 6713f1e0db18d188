/*
 * Handles taps on MainActivity's playlist ListView, keeping its own copies of the current index,
 * play/pause flag and file path. A tap on an entry with a different URL starts playback for
 * network addresses, then highlights the row and scrolls to it. The handler then passes the new
 * values back through mainActivity.crosVariableClick so both copies agree.
 */
package uz.sonet.timurahmedov.timiptvplayer;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

public class listClickHandler implements AdapterView.OnItemClickListener {
    private final MainActivity mainActivity;
    private final ArrayList<userM3U> fetch;
    private int index_begin;
    private boolean flag_playpause;
    private AdapterM3U adapter;
    private ListView lv;
    private String mFilePath;


    public listClickHandler(MainActivity mainActivity, ArrayList<userM3U> fetch, int index_begin, boolean flag_playpause, AdapterM3U adapter, ListView lv, String mFilePath){
        this.mainActivity = mainActivity;
        this.fetch = fetch;
        this.index_begin = index_begin;
        this.flag_playpause = flag_playpause;
        this.adapter = adapter;
        this.lv = lv;
        this.mFilePath = mFilePath;
    }


@Override
public void onItemClick(AdapterView<?> adapterView, View view1, int position, long l) {

        index_begin = position;
        // A tap on the entry whose URL equals mFilePath does nothing.
        if (!fetch.get(index_begin).getUrl().equals(mFilePath)) {

        mFilePath = fetch.get(index_begin).getUrl();
        if ((mFilePath.contains("http://") || mFilePath.contains("udp://")) && !mFilePath.contains("http://localhost/")) {
        Toast.makeText(mainActivity, fetch.get(index_begin).getChannel(), Toast.LENGTH_SHORT).show();
        mainActivity.crosCreatePlayer(mFilePath);
        }
        flag_playpause = false;
        // заставляет перерисовть список
        adapter.setSelected(index_begin);
        adapter.notifyDataSetChanged();
        // если позиция ниже чем видная на экране
        if (position > lv.getLastVisiblePosition()) {
        // делаем смещение списка соответственно позиции
        lv.smoothScrollToPosition(position);
        lv.setSelection(position);
        // если позиция выше
        } else if (position < lv.getFirstVisiblePosition()) {
        // делаем смещние соответственно позиции
        lv.smoothScrollToPosition(position);
        lv.setSelection(position);
        }

        // меняем все переменные состояния в MainActivity
        mainActivity.crosVariableClick(index_begin,flag_playpause, mFilePath);

        }
        }

        }

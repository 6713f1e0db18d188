/*
 * Binds each channel to a two-text row, with the channel name in the first text and its number in
 * the second. One stored index picks the highlighted row. Each getView call repaints the
 * background and both text colors, so highlighting depends only on that index and the row's
 * position.
 */
package uz.sonet.timurahmedov.timiptvplayer;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Channel list adapter: rows show name and number, and the row set through setSelected is highlighted.
 */
public class AdapterM3U extends ArrayAdapter<userM3U> {
    private final Activity activity;
    /**
     * Starts at -1, which matches no position, so no row is highlighted until setSelected stores a
     * real index; an index past the end also highlights nothing.
     */
    private int index_save;

    public AdapterM3U(Activity activity, int textViewResourceId, ArrayList<userM3U> objects) {
        super(activity, textViewResourceId, objects);
        this.activity = activity;
        this.index_save = -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; both branches below reset its background and title
        // color, so a reused row never keeps the highlight of the position it showed before.
        if (convertView == null)
            convertView = activity.getLayoutInflater().inflate(R.layout.drawerlist, parent, false);
        TextView tvChannel = convertView.findViewById(R.id.drawerText1);
        TextView tvNumber = convertView.findViewById(R.id.drawerText2);
        tvChannel.setText(getItem(position).getChannel());
        tvNumber.setText(getItem(position).getId());
        if (position == index_save) {
            convertView.setBackground(activity.getResources().getDrawable(R.drawable.drawer_group_select));
            tvChannel.setTextColor(activity.getResources().getColor(R.color.Seekcolor));
        } else {
            convertView.setBackgroundColor(activity.getResources().getColor(R.color.colorWhite));
            tvChannel.setTextColor(activity.getResources().getColor(R.color.IPTVColor));
        }
        tvNumber.setTextColor(activity.getResources().getColor(R.color.IPTVColor));
        return convertView;
    }

    /**
     * Only stores the index; the caller must call notifyDataSetChanged to redraw.
     */
    public void setSelected(int index_select) {
        index_save = index_select;
    }
}

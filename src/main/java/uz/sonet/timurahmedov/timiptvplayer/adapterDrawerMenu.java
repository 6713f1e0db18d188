/*
 * Adapter that draws each drawerMenu item as a row of two text views and highlights one row chosen
 * through setSelected. Views are recycled through a ViewHolder kept in each row's tag, so each
 * call restyles the row fully. setSelected only stores the index, so the caller must call
 * notifyDataSetChanged for the highlight to move.
 */
package uz.sonet.timurahmedov.timiptvplayer;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class adapterDrawerMenu extends ArrayAdapter<drawerMenu> {
    private final ArrayList<drawerMenu> menu;
    private final Activity activity;
    /**
     * Position of the highlighted row; the constructor's -1 means no row is highlighted.
     */
    private int index_save;


    public adapterDrawerMenu(Activity activity, int textViewResourceId, ArrayList<drawerMenu> objects) {
        super(activity, textViewResourceId, objects);
        this.menu = objects;
        this.activity = activity;
        this.index_save = -1;
    }

    @Override
    public @NonNull
    View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;
        // Inflates the layout and looks up the two text views only for a new row; a recycled row
        // already carries them in its tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.drawerlist, parent, false);
            holder = new ViewHolder();
            holder.tvView1 = convertView.findViewById(R.id.drawerText1);
            holder.tvView2 = convertView.findViewById(R.id.drawerText2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final drawerMenu viewElements = menu.get(position);
        if (viewElements != null) {
            // Names longer than 17 characters are cut to 14 characters plus "...". A 20-character
            // name therefore shows as 17 characters, and a name of exactly 17 is shown whole.
            if (viewElements.getItemMenu().length() > 17) {
                holder.tvView1.setText((viewElements.getItemMenu().substring(0, 14)) + "...");
            } else {
                holder.tvView1.setText(viewElements.getItemMenu());
            }
            holder.tvView2.setText(viewElements.getItemNumChannel());
        }

        // Both branches set the background and both colors, because a recycled row may still carry
        // the styling of the position it showed before.
        if (position == index_save) {
            convertView.setBackground(activity.getResources().getDrawable(R.drawable.drawer_group_select));
            holder.tvView1.setTextColor(activity.getResources().getColor(R.color.Seekcolor));
            holder.tvView2.setTextColor(activity.getResources().getColor(R.color.IPTVColor));
        } else {
            convertView.setBackgroundColor(activity.getResources().getColor(R.color.colorWhite));
            holder.tvView1.setTextColor(activity.getResources().getColor(R.color.IPTVColor));
            holder.tvView2.setTextColor(activity.getResources().getColor(R.color.IPTVColor));
        }
        return convertView;
    }


    public void setSelected(int index_select) {
        index_save = index_select;
    }

    private static class ViewHolder {
        public TextView tvView1;
        public TextView tvView2;
    }
}

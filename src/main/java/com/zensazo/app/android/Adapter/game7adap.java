/*
 * Feeds a list of gameModal entries to an adapter-backed view, one game7_item row per entry,
 * showing each entry's getContent1 text. getView inflates a row only when no recycled view is
 * offered. It keeps the looked-up views in a Viewholder stored as the row's tag, so a reused row
 * only needs its text set again.
 */
package com.zensazo.app.android.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zensazo.app.android.Model.gameModal;
import com.zensazo.app.android.R;

import java.util.ArrayList;

public class game7adap extends BaseAdapter {
    private Context mcontext;
    ArrayList<gameModal> gamelist;
    public static Viewholder viewHolder_img;

    public game7adap(Context mcontext, ArrayList<gameModal> gamelist) {
        this.mcontext = mcontext;
        this.gamelist = gamelist;

    }

    @Override
    public int getCount() {
        return gamelist.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means no row is available for reuse, so the layout is inflated and
        // its views are found once. Later binds of the same row read them back from the tag
        // instead of searching again.
        if (convertView == null) {

            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.game7_item, parent, false);
            viewHolder_img = new Viewholder();
            viewHolder_img.DataText_img = convertView.findViewById(R.id.bookText_img);
            viewHolder_img.background_img = convertView.findViewById(R.id.background_img);
            convertView.setTag(viewHolder_img);
        } else {
            viewHolder_img = (Viewholder) convertView.getTag();
        }
        gameModal item = gamelist.get(position);


        viewHolder_img.DataText_img.setText(item.getContent1());


        return convertView;
    }
    public static class Viewholder {

        public static FrameLayout background_img;
        public TextView DataText_img;


    }
}

/*
 * Supplies card rows for an adapter-backed view from a list of gameModal entries, each row showing
 * getContent1 as text and getImage1 loaded by Glide into the card image. The game number passed at
 * construction picks the row layout: gam8_item when it is 8, swipe_item for any other value.
 * getView inflates and finds views only when no recycled row is offered and keeps them in a
 * ViewHolderImg tag. It rebinds both text and image on every call.
 */
package com.zensazo.app.android.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zensazo.app.android.Model.gameModal;
import com.zensazo.app.android.R;

import java.util.ArrayList;

public class swipeAdapter extends BaseAdapter {
    private Context mcontext;
    ArrayList<gameModal> gamelist;
    public static ViewHolderImg viewHolder_img;
    /**
     * Game number fixed at construction; only the value 8 changes behaviour, by selecting the
     * gam8_item layout.
     */
    int game;

    public swipeAdapter(Context mcontext, ArrayList<gameModal> gamelist,int game) {
        this.mcontext = mcontext;
        this.gamelist = gamelist;
        this.game=game;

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
        if (convertView == null) {
            // The layout is chosen only when a row is inflated. Recycled rows keep the layout they
            // were made with, which matches because game never changes after construction.
            if (game == 8) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gam8_item, parent, false);
            } else {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.swipe_item, parent, false);
            }
            // Both layouts need views with the ids bookText_img and cardImage_img, because the
            // bind below uses them without a null check.
            viewHolder_img = new ViewHolderImg();
            viewHolder_img.DataText_img = convertView.findViewById(R.id.bookText_img);
            viewHolder_img.background_img = convertView.findViewById(R.id.background_img);
            viewHolder_img.cardImage_img = convertView.findViewById(R.id.cardImage_img);

            convertView.setTag(viewHolder_img);
        } else {
            viewHolder_img = (ViewHolderImg) convertView.getTag();
        }
        gameModal item = gamelist.get(position);

        viewHolder_img.DataText_img.setText(item.getContent1());
        // Loading on every call, not only at inflation, keeps a recycled card from showing the
        // previous entry's picture.
        Glide.with(mcontext)
                .load(item.getImage1())
                .into(viewHolder_img.cardImage_img);

        return convertView;
    }

    public static class ViewHolderImg {

        public static FrameLayout background_img;
        public TextView DataText_img;
        public ImageView cardImage_img;

    }
}

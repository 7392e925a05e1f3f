/*
 * Displays game items in a RecyclerView as read-only rows with one image and one text, taken from
 * each item's image1 and content1. Rows are inflated against the parent without being attached, so
 * the parent's layout parameters apply, and the holder caches both views. The list is held by
 * reference and its size is the item count, so it must not be null.
 */
package com.zensazo.app.android.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zensazo.app.android.Model.gameModal;
import com.zensazo.app.android.R;

import java.util.ArrayList;

public class game13_screen1Adap extends RecyclerView.Adapter<game13_screen1Adap.Myviewholder>{


    private Context mcontext;
    private ArrayList<gameModal> gamelist;

    public game13_screen1Adap(Context mcontext, ArrayList<gameModal> gamelist) {
        this.mcontext = mcontext;
        this.gamelist = gamelist;

    }

    @Override
    public Myviewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.game13_screen1_item,parent,false);
        return new Myviewholder(view);
    }

    @Override
    public void onBindViewHolder(final Myviewholder myviewholder, final int position) {

        gameModal gameModal = gamelist.get(position);
        // No listeners are set here, so these rows only display data and carry no selection state.
        myviewholder.text.setText(gameModal.getContent1());

        Glide.with(mcontext).load(gamelist.get(position).getImage1()).into(myviewholder.img);

    }


    @Override
    public int getItemCount() {
        return gamelist.size();
    }

    public class Myviewholder extends RecyclerView.ViewHolder{
        ImageView img;
        TextView text;

        public Myviewholder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.game13_img1);
            text = itemView.findViewById(R.id.game13_text1);
        }
    }
}

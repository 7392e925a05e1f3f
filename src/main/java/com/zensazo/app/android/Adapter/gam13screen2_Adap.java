/*
 * Shows a list of game options, each with a text, an image and a radio button, and records picked
 * options as game ids in a collection held by the fetchArray application object. Because that
 * collection lives on the application, picks outlive this adapter. They are read back on every
 * bind to restore the check state of a new or recycled row. Checking a row adds its game id to
 * gameidArray.
 */
package com.zensazo.app.android.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zensazo.app.android.Model.gameModal;
import com.zensazo.app.android.R;
import com.zensazo.app.android.activities.fetchArray;

import java.util.ArrayList;

public class gam13screen2_Adap extends RecyclerView.Adapter<gam13screen2_Adap.MyviewHolder>{

    private Context mcontext;
    private ArrayList<gameModal> gamelist;
    fetchArray fetcharray;

    public gam13screen2_Adap(Context mcontext, ArrayList<gameModal> gamelist) {
        this.mcontext = mcontext;
        this.gamelist = gamelist;
    }

    @Override
    public MyviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gam13_screen2_item,parent,false);

        return new MyviewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyviewHolder holder, final int position) {
        final gameModal gameModal = gamelist.get(position);
        // The cast holds only if the application class is fetchArray. It is repeated on each bind
        // because the constructor does not set the field.
        fetcharray = (fetchArray) mcontext.getApplicationContext();
        holder.text.setText(gameModal.getContent1());
        // Glide loads the image asynchronously into the holder's view, with the request tied to
        // mcontext.
        Glide.with(mcontext).load(gamelist.get(position).getImage1()).into(holder.img);
        // The listener is replaced on every bind, so a recycled holder reports only the item it is
        // currently bound to. The old one is removed before the check state is set from gameidArray.
        holder.radioButton.setOnCheckedChangeListener(null);
        holder.radioButton.setChecked(fetcharray.gameidArray.contains(gameModal.getGame_ID()));
        holder.radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Whatever the new state, the button is set checked and the row's game id is added
                // to the shared gameidArray.
                holder.radioButton.setChecked(true);

                fetcharray.gameidArray.add(gameModal.getGame_ID());
            }
        });
    }

    @Override
    public int getItemCount() {
        return gamelist.size();
    }

    public class MyviewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView text;
        RadioButton radioButton;

        public MyviewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.gam13_scr2_img1);
            text = itemView.findViewById(R.id.gam13_scr2_text1);
            radioButton = itemView.findViewById(R.id.gam13_scr2_rad);
        }
    }
}

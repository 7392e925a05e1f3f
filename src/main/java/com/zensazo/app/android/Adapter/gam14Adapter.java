/*
 * Binds two-option rows, each with two images, two texts and two radio buttons, and stores the
 * pick on the row's own gameModal as selected_answer. The list is held by reference, so the picks
 * land in the same objects the caller passed in. These are the selected_answer values
 * gam14screen2_Adap reads to show the chosen option. onBindViewHolder restores the check states
 * from selected_answer before it sets the click listeners, so a recycled row never shows another
 * item's pick.
 */
package com.zensazo.app.android.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zensazo.app.android.Model.gameModal;
import com.zensazo.app.android.R;
import com.zensazo.app.android.activities.fetchArray;

import java.util.ArrayList;

/**
 * A two-option row like game1Adapter. Here radio1 always stores "10" and radio2 always stores "0".
 */
public class gam14Adapter extends RecyclerView.Adapter<gam14Adapter.MyviewHolder>{

    private Context mcontext;
    ArrayList<gameModal> gamelist;
    fetchArray fetcharray;

    public gam14Adapter(Context mcontext, ArrayList<gameModal> gamelist) {
        this.mcontext = mcontext;
        this.gamelist = gamelist;
    }

    @Override
    public MyviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.game1_item,null);

        return new MyviewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyviewHolder holder, final int position) {
        final gameModal game_mod = gamelist.get(position);
        fetcharray = (fetchArray) mcontext.getApplicationContext();

        // The texts are crossed: content1 goes to name2 and content2 goes to name1, in the same
        // order as game1Adapter.
        holder.name2.setText(game_mod.getContent1());
        holder.name1.setText(game_mod.getContent2());

        String image1 = game_mod.getImage1();
        String image2 = game_mod.getImage2();

        // Each image loads asynchronously. Unlike the texts, image1 goes to img1 and image2 goes
        // to img2.
        Glide.with(mcontext).load(image1).into(holder.img1);
        Glide.with(mcontext).load(image2).into(holder.img2);
        // A recycled row shows this item's pick: "10" is option 1, "0" option 2, null none.
        holder.radioButton1.setChecked("10".equals(game_mod.getSelected_answer()));
        holder.radioButton2.setChecked("0".equals(game_mod.getSelected_answer()));
        holder.radioButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both buttons are set by hand before the value is recorded, so the row shows
                // exactly one checked option.
                holder.radioButton2.setChecked(false);
                holder.radioButton1.setChecked(true);
                game_mod.setSelected_answer("10");
                // game_mod is already the element at position, so this set stores the same
                // reference. The pick itself is held by the setSelected_answer call above.
                gamelist.set(position, game_mod);

            }
        });
        holder.radioButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No answer field is consulted here, unlike game1Adapter, which scores the choice
                // against the item's answer.
                holder.radioButton2.setChecked(true);
                holder.radioButton1.setChecked(false);
                game_mod.setSelected_answer("0");
                gamelist.set(position, game_mod);
            }
        });
    }

    @Override
    public int getItemCount() {
        return gamelist.size();
    }

    public class MyviewHolder extends RecyclerView.ViewHolder{
        ImageView img1,img2;
        TextView name1,name2;
        RadioButton radioButton1,radioButton2;
        public MyviewHolder(View itemView) {
            super(itemView);
            img1 = itemView.findViewById(R.id.game_Img1);
            img2 = itemView.findViewById(R.id.game_Img2);
            name1 = itemView.findViewById(R.id.game_Name1);
            name2 = itemView.findViewById(R.id.game_name2);
            radioButton1 = itemView.findViewById(R.id.game_radio1);
            radioButton2 = itemView.findViewById(R.id.game_radio2);
        }
    }
}

/*
 * Binds two-option quiz rows and scores each pick on its item. Choosing the option whose number
 * matches the item's answer stores "10" in selected_answer, and choosing the other stores "0".
 * Each click sets both radio buttons by hand and writes the score to the gameModal in the caller's
 * list, which is held by reference. On bind, the check states are rebuilt from answer and
 * selected_answer so a recycled row shows its own pick. getAnswer must not return null, since
 * equalsIgnoreCase is called on it.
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

import java.util.ArrayList;

public class game1Adapter extends RecyclerView.Adapter<game1Adapter.MyviewHolder> {

    private Context mcontext;
    ArrayList<gameModal> gamelist;

    public game1Adapter(Context mcontext, ArrayList<gameModal> gamelist) {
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
        // The texts are crossed: content1 goes to name2 and content2 goes to name1. The images are
        // not crossed: image1 goes to img1 and image2 goes to img2.
        holder.name2.setText(game_mod.getContent1());
        holder.name1.setText(game_mod.getContent2());

        String image1 = game_mod.getImage1();
        String image2 = game_mod.getImage2();

        Glide.with(mcontext).load(image1).into(holder.img1);
        Glide.with(mcontext).load(image2).into(holder.img2);
        // A recycled row shows this item's pick: a score of "10" marks the option that matches the
        // answer, "0" the other one, and null no pick.
        boolean one = game_mod.getAnswer().equalsIgnoreCase("1") == "10".equals(game_mod.getSelected_answer());
        holder.radioButton1.setChecked(game_mod.getSelected_answer() != null && one);
        holder.radioButton2.setChecked(game_mod.getSelected_answer() != null && !one);
        holder.radioButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.radioButton2.setChecked(false);
                holder.radioButton1.setChecked(true);
                // Option 1 scores "10" only when answer is "1", compared without case. Any other
                // answer, such as "2", scores "0".
                if(game_mod.getAnswer().equalsIgnoreCase("1"))
                {
                    game_mod.setSelected_answer("10");
                    gamelist.set(position,game_mod);
                }
                else
                {
                    game_mod.setSelected_answer("0");
                    gamelist.set(position,game_mod);
                }
            }
        });
        holder.radioButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.radioButton2.setChecked(true);
                holder.radioButton1.setChecked(false);

                // Option 2 scores "10" only when answer is "2". An answer of "1" or any other
                // value scores "0".
                if(game_mod.getAnswer().equalsIgnoreCase("2"))
                {
                    game_mod.setSelected_answer("10");
                    gamelist.set(position,game_mod);
                }
                else
                {
                    game_mod.setSelected_answer("0");
                    gamelist.set(position,game_mod);
                }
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

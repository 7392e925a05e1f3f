/*
 * Renders a summary list from gameModal items, one image and one text per row, reusing the row
 * layout of gam13screen2_Adap. Each bind picks the image and the text inside the same branch, so
 * both always come from the same option. The list is held by reference, and each row reflects
 * whatever selected_answer its item has at bind time.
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

/**
 * Shows one image and one text per entry: the option picked in gam14Adapter, the first when
 * selected_answer is "10" (radio 1) and the second otherwise.
 */
public class gam14screen2_Adap extends RecyclerView.Adapter<gam14screen2_Adap.Myviewholder> {

    private Context mcontext;
    private ArrayList<gameModal> gameModals;

    public gam14screen2_Adap(Context mcontext, ArrayList<gameModal> gameModals) {
        this.mcontext = mcontext;
        this.gameModals = gameModals;
    }

    @Override
    public Myviewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gam13_screen2_item,parent,false);

        return new Myviewholder(view);
    }

    @Override
    public void onBindViewHolder(Myviewholder holder, int position) {
        String imgurl;
        gameModal gameModal = gameModals.get(position);
        // Only "10" picks the first option. "0", null or any other value falls to the second, so
        // an unanswered item also shows option 2: selected "0" gives image2 and content2.
        if ("10".equals(gameModal.getSelected_answer()))
        {
             imgurl = gameModal.getImage1();
            holder.text.setText(gameModal.getContent1());
        }
        else
        {
            imgurl = gameModal.getImage2();
            holder.text.setText(gameModal.getContent2());
        }


        // Glide loads the chosen URL asynchronously into the row's single image view.
        Glide.with(mcontext).load(imgurl).into(holder.img);
    }

    @Override
    public int getItemCount() {
        return gameModals.size();
    }

    public class Myviewholder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView text;

        public Myviewholder(View itemView) {
            super(itemView);

            img = itemView.findViewById(R.id.gam13_scr2_img1);
            text = itemView.findViewById(R.id.gam13_scr2_text1);
        }
    }
}

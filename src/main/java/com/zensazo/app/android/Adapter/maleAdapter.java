/*
 * Binds gameModal entries into a RecyclerView, one game13_screen1_item row each, showing
 * getContent1 as text and loading getImage1 into the row's image through Glide. RecyclerView
 * creates holders through onCreateViewHolder, where each holder finds both views once. It then
 * calls onBindViewHolder for each position it shows, and getItemCount limits those positions to
 * the list size.
 */
package com.zensazo.app.android.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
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

public class maleAdapter extends RecyclerView.Adapter<maleAdapter.Myviewholder> {
    private Context mcontext;
    private ArrayList<gameModal> gamelist;

    public maleAdapter(Context mcontext, ArrayList<gameModal> gamelist)
    {
        this.mcontext=mcontext;
        this.gamelist=gamelist;
    }

    @NonNull
    @Override
    public Myviewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.game13_screen1_item,parent,false);
        return new Myviewholder(v);
    }

    @Override
    public void onBindViewHolder(Myviewholder holder, int position) {
        gameModal item=gamelist.get(position);
        holder.text.setText(item.getContent1());
        // Glide is tied to the stored context, so the load follows that context's lifecycle.
        // Binding a recycled holder starts a new load into the same ImageView, which replaces the
        // earlier request for it.
        Glide.with(mcontext).load(gamelist.get(position).getImage1()).into(holder.img);


    }

    @Override
    public int getItemCount() {
        return gamelist.size();
    }

    public class Myviewholder extends RecyclerView.ViewHolder {
        TextView text;
        ImageView img;

        public Myviewholder(@NonNull View itemView) {
            super(itemView);
            img=itemView.findViewById(R.id.game13_img1);
            text=itemView.findViewById(R.id.game13_text1);
        }
    }
}

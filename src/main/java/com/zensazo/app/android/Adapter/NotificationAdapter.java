/*
 * Lists notifications in a RecyclerView, one row per entry with its title and message text.
 * onCreateViewHolder inflates each row, SingleViewHolder finds its two text views once, and
 * onBindViewHolder copies the entry's title and msg into them. getItemCount treats a null list as
 * empty, so the view shows no rows instead of failing.
 */
package com.zensazo.app.android.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensazo.app.android.Model.NotificationData;
import com.zensazo.app.android.R;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.SingleViewHolder> {

    private List<NotificationData.Datum> itemsList;
    Context context;
    public NotificationAdapter(List<NotificationData.Datum> itemsList, Context context){
        this.itemsList = itemsList;
        this.context = context;
    }

    @Override
    public SingleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_layout_view, null);
        return new SingleViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SingleViewHolder holder, final int position) {
        holder.title.setText(itemsList.get(position).getTitle());
        // The entry's msg field is what fills the description view.
        holder.description.setText(itemsList.get(position).getMsg());
    }

    public class SingleViewHolder extends RecyclerView.ViewHolder {
        protected TextView title, description;

        public SingleViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            description = itemView.findViewById(R.id.description);
        }
    }


    @Override
    public int getItemCount()
    {
        return itemsList!=null? itemsList.size():0;
    }



}

/*
 * Binds a list of album entries to rows of a RecyclerView and shows each entry's user name and
 * caption. The constructor keeps the caller's list by reference. onCreateViewHolder inflates a row
 * and SingleViewHolder caches its views once. onBindViewHolder then fills the two text views for
 * the given position, and getItemCount reports a null list as zero rows.
 */
package com.zensazo.app.android.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensazo.app.android.Model.AlbumData;
import com.zensazo.app.android.R;

import java.util.List;

public class AlbumListAdapter extends RecyclerView.Adapter<AlbumListAdapter.SingleViewHolder> {

    private List<AlbumData.Datum> itemsList;
    Context context;

    public AlbumListAdapter(List<AlbumData.Datum> itemsList, Context context) {
        this.itemsList = itemsList;
        this.context = context;
    }

    @Override
    public SingleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_album_view, null);
        return new SingleViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SingleViewHolder holder, final int position) {
        // Only the two text views are filled here. The two image views the holder looks up keep
        // whatever the layout gives them.
        holder.username.setText(itemsList.get(position).getUserName());
        holder.userContent.setText(itemsList.get(position).getCaption());
    }

    public class SingleViewHolder extends RecyclerView.ViewHolder {
        protected TextView username, userContent;
        /**
         * These are looked up once per inflated row, so binding a recycled row searches no views.
         */
        protected ImageView userImage, contentImage;

        public SingleViewHolder(View itemView) {
            super(itemView);
            username = itemView.findViewById(R.id.user_name);
            userImage = itemView.findViewById(R.id.user_image);
            userContent = itemView.findViewById(R.id.user_content);
            contentImage = itemView.findViewById(R.id.content_image);
        }
    }

    @Override
    public int getItemCount() {
        return itemsList != null ? itemsList.size() : 0;
    }


}

/*
 * Feeds a ViewPager with one page per gameModal, showing its image1 and content1, and works the
 * same way as gam15Adapter. instantiateItem creates each page view, adds it to the container and
 * returns it as its own key. That is why isViewFromObject is plain equality and destroyItem
 * removes that same view. getCount is the list size, so the list must not be null.
 */
package com.zensazo.app.android.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zensazo.app.android.Model.gameModal;
import com.zensazo.app.android.R;

import java.util.ArrayList;

public class game4Adapter extends android.support.v4.view.PagerAdapter {

    ArrayList<gameModal> gamelist;
    private Context context;

    public game4Adapter(Context context, ArrayList<gameModal> gamelist) {
        this.gamelist= gamelist;
        this.context = context;

    }

    @Override
    public int getCount() {
        return gamelist.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // The view is inflated with no parent and attached to the container below. Glide fills the
        // image asynchronously after the page is returned.
        View view= LayoutInflater.from(container.getContext()).inflate(R.layout.game4_item,null);
        gameModal game_mod = gamelist.get(position);
        ImageView img= view.findViewById(R.id.game_image4);
        TextView name = view.findViewById(R.id.game_name4);
        Glide.with(context).load(game_mod.getImage1()).into(img);
        name.setText(game_mod.getContent1());
        container.addView(view,0);
        return view;
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container,int position, Object object)
    {
        // The removed view is the one instantiateItem returned.
        container.removeView((View) object);
    }
}

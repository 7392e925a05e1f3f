/*
 * Pages through gameModal items in a ViewPager, one page per item with its image1 and content1.
 * instantiateItem inflates a page, fills it, adds it to the container and returns the view itself
 * as the page's key. isViewFromObject matches on that view, and destroyItem removes it. The page
 * count is the list size, so the list must not be null.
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

public class gam15Adapter extends android.support.v4.view.PagerAdapter {

    private Context context;
    ArrayList<gameModal> gamelist;


    public gam15Adapter(Context context, ArrayList<gameModal> gamelist) {
        this.context = context;
        this.gamelist = gamelist;
    }

    @Override
    public int getCount() {
        return gamelist.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container,int position)
    {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.game4_item,null);
        gameModal game_mod = gamelist.get(position);
        ImageView img = view.findViewById(R.id.game_image4);
        TextView name = view.findViewById(R.id.game_name4);

        Glide.with(context).load(game_mod.getImage1()).into(img);
        name.setText(game_mod.getContent1());

        // The view is added at child index 0. The returned view is the key that ViewPager later
        // passes to isViewFromObject and destroyItem.
        container.addView(view,0);
        return view;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container,int position,Object object)
    {
        container.removeView((View) object);
    }

}

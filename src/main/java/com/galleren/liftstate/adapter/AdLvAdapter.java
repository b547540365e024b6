/*
 * Binds a list of ad entries to rows that show a title and an image, and fills in each image
 * later, once it has loaded. getView tags each row with its position, shows a placeholder
 * drawable, then calls the inherited loadImage with that position and the picture URL.
 * onImageLoadFinish uses the same position key to find the row in the list view and set the loaded
 * drawable.
 */
package com.galleren.liftstate.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galleren.app.adapter.ImageAsyncLoaderAdapter;
import com.galleren.lifestate.R;
import com.galleren.lifestate.vo.AdListVo;

import java.util.List;

public class AdLvAdapter extends ImageAsyncLoaderAdapter<AdListVo> {

    private List<AdListVo> adInfos;
    private Context context;

    public AdLvAdapter(Context context, AbsListView listView, List<AdListVo> objects) {
        super(context, listView, objects);
        this.context = context;
        this.adInfos = objects;
    }

    @Override
    public int getCount() {
        // Counts the list passed to the constructor; the adapter keeps that reference, so changes
        // to the list show here.
        return adInfos.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new Holder is made on each call and is never stored on the view, so both child views
        // are looked up again for every row.
        Holder holder = new Holder();
        final AdListVo adInfo = adInfos.get(position);
        View view;

        if (convertView == null)
            view = View.inflate(context, R.layout.activity_ad_item, null);
        else {
            view = convertView;
        }

        holder.ivAd = (ImageView) view.findViewById(R.id.imgAdList_adImage);
        holder.tvName = (TextView) view.findViewById(R.id.tvAdTitle);

        String url = adInfo.getPic();
        // the position tag lets onImageLoadFinish find this row again
        view.setTag(Integer.valueOf(position));
        holder.tvName.setText(adInfo.getName());
        // Sets the placeholder first, so a recycled row does not go on showing the previous row's
        // ad until the new image arrives.
        holder.ivAd.setImageResource(R.drawable.banner_image_1);

        loadImage(Integer.valueOf(position), url);
        return view;
    }

    @Override
    public void onImageLoadFinish(Integer t, Drawable drawable) {
        // If the row has scrolled away or been reused for another position, no view carries this
        // tag, and the loaded drawable is not applied.
        View view = mListView.findViewWithTag(t);
        if (view != null) {
            ImageView iv = (ImageView) view.findViewById(R.id.imgAdList_adImage);
            iv.setImageDrawable(drawable);
        }
    }

    static class Holder {
        ImageView ivAd;
        TextView tvName;
    }

}

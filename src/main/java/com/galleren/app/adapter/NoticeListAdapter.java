/*
 * Shows notices as list rows of title, date and mark, recycling rows through the holder stored in
 * each row's tag. getItem returns the notice object itself, so an adapter view's item lookups
 * yield the notice at that position.
 */
package com.galleren.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galleren.lifestate.R;
import com.galleren.lifestate.vo.NoticeVo;

import java.util.List;

/**
 * 公告事项
 *
 */
public class NoticeListAdapter extends BaseAdapter {
    /**
     * Held by reference. getCount, getItem and getView all index it, so positions outside its size
     * make List.get throw.
     */
    private List<NoticeVo> mNoticeList;
    private LayoutInflater mLayoutInflater;

    public NoticeListAdapter(Context context, List<NoticeVo> noticeList) {
        this.mNoticeList = noticeList;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {

        return mNoticeList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the element itself. An out-of-range position throws IndexOutOfBoundsException
        // per the List contract.
        return mNoticeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when no recycled view is offered. Otherwise the tag holds the
        // three text views found earlier.
        NoticeViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new NoticeViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.activity_notice_item,
                    null);
            viewHolder.tv_title = (TextView) convertView
                    .findViewById(R.id.tv_noticeTitle);
            viewHolder.tv_date = (TextView) convertView
                    .findViewById(R.id.tv_noticeDate);
            viewHolder.tv_mark = (TextView) convertView
                    .findViewById(R.id.tv_noticeMark);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (NoticeViewHolder) convertView.getTag();
        }
        // All three fields are set on every bind, so recycled rows never keep an older notice's
        // text.
        viewHolder.tv_title.setText(mNoticeList.get(position).getTitle());
        viewHolder.tv_date.setText(mNoticeList.get(position).getDate());
        viewHolder.tv_mark.setText(mNoticeList.get(position).getMark());
        return convertView;
    }
}

/*
 * Drop-down menu built from a popup window that holds a list. Items are appended as strings, and
 * choosing one reports its position to the registered listener and then closes the popup.
 */
package com.galleren.app.frame;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.galleren.lifestate.R;

import java.util.ArrayList;

/**
 * 下拉菜单：点击某项后回报其位置并关闭
 */
public class PopMenu {
	/**
	 * This list is shared with the adapter, so addItems only appends here and then notifies the
	 * adapter.
	 */
	private ArrayList<String> itemList = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	private PopupWindow popupWindow;
	private OnItemClickListener listener;

	public interface OnItemClickListener {
		void onItemClick(int position);
	}

	public PopMenu(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.popmenu, null);
		ListView listView = (ListView) view.findViewById(R.id.listView);
		adapter = new ArrayAdapter<String>(context, R.layout.popmenu_item, R.id.textView, itemList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				if (listener != null) {
					listener.onItemClick(position);
				}
				// The popup closes on every item click, even when no listener is set.
				dismiss();
			}
		});
		popupWindow = new PopupWindow(view, context.getResources().getDimensionPixelSize(R.dimen.popmenu_width),
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable, here a transparent one, is set together with outside-touchable
		// and focusable so that a touch outside the popup or the back key can dismiss it.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
	}

	public void addItems(String[] items) {
		for (String s : items) {
			itemList.add(s);
		}
		adapter.notifyDataSetChanged();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	public void showAsDropDown(View parent) {
		popupWindow.showAsDropDown(parent);
	}

	public void dismiss() {
		popupWindow.dismiss();
	}
}

package com.galleren.app.frame;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galleren.lifestate.R;

/**
 * 	自定义标题栏
 * 
 * 	提供左按钮、右按钮事件监听等
 */
public class CustomerTitle {
	// content 指向所属Activity的Window
	private Window content;
	// 控件：总布局，左按钮，标题，首页logo，右按钮
	private LinearLayout layout_head;
	private ImageView iv_btnHeadLeft;
	private TextView tv_headTitle;
	private ImageView img_homelogo;
	private ImageView iv_btnHeadRight;
	
	/**
	 * 	按钮点击触发的控制接口
	 */
	public interface HeadButtonClickListener {
		boolean handleClick(View v);
	}
	
	/**
	 * 	初始化
	 * @param window
	 */
	public CustomerTitle(Window window) {
		// Every lookup goes through this Window, so its content view must already contain the head
		// layout ids before construction, otherwise the fields stay null.
		content = window;
		findView();
	}

	/*
	 * 对应的id初始化控件
	 */
	private void findView() {
		layout_head = (LinearLayout) content.findViewById(R.id.head_layout);
		iv_btnHeadLeft = (ImageView) content.findViewById(R.id.head_left);
		img_homelogo = (ImageView) content.findViewById(R.id.img_homelogo);
		iv_btnHeadRight = (ImageView) content.findViewById(R.id.head_right);
		tv_headTitle = (TextView) content.findViewById(R.id.head_title);
	}

	/**
	 * 	处理左按钮的点击事件
	 * @param clickListener	HeadButtonClickListener对象
	 */
	public void setHeadLeftButtonClick(final HeadButtonClickListener clickListener) {
		// The listener's boolean result is ignored here; only the call matters.
		iv_btnHeadLeft.setOnClickListener(new View.OnClickListener() {

			/*
			 * 利用回调handleClick()方法来处理外部方法
			 */
			public void onClick(View v) {
				// clickListener is not checked, so passing null leads to a NullPointerException
				// when the button is tapped, not when it is set.
				clickListener.handleClick(v);
			}
		});
	}

	/**
	 * 	处理右按钮的点击事件
	 * @param clickListener	HeadButtonClickListener对象
	 */
	public void setHeadRightButtonClick(final HeadButtonClickListener clickListener) {
		iv_btnHeadRight.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				clickListener.handleClick(v);
			}
		});
	}

	/**
	 * Set the title text.
	 * @param title
	 */
	public void setTitle(CharSequence title) {
		tv_headTitle.setText(title);
	}

	/**
	 * Set the title text from a string resource.
	 * @param titleId
	 */
	public void setTitle(int titleId) {
		tv_headTitle.setText(titleId);
	}

	/**
	 * Sets the visibility of the tv_headTitle.
	 * @param visibility One of {@link android.view.View#VISIBLE},
	 *        {@link android.view.View#INVISIBLE}, or {@link android.view.View#GONE}.
	 */
	public void setTitleVisibility(int visibility) {
		tv_headTitle.setVisibility(visibility);
	}

	/**
	 * Set the button HeadLeft to a new Drawable  背景资源图片
	 *
	 * @param resid The identifier of the resource.
	 */
	public void setHeadLeftBackgroundResource(int resid) {
		iv_btnHeadLeft.setBackgroundResource(resid);
	}

	/**
	 * Sets the ImageView HeadLeft to display the given drawable.
	 *
	 * @param resid the resource identifier of the drawable
	 */
	public void setHeadLeftImageResource(int resid) {
		iv_btnHeadLeft.setImageResource(resid);
	}

	/**
	 * Sets the visibility of the iv_btnHeadLeft.
	 * @param visibility One of {@link android.view.View#VISIBLE},
	 *        {@link android.view.View#INVISIBLE}, or {@link android.view.View#GONE}.
	 */
	public void setHeadLeftVisibility(int visibility) {
		iv_btnHeadLeft.setVisibility(visibility);
	}
	

	/**
	 * Set the button HeadRight to a new background resource
	 *
	 * @param resid The identifier of the resource.
	 */
	public void setHeadRightBackgroundResource(int resid) {
		iv_btnHeadRight.setBackgroundResource(resid);
	}
	
	/**
	 * Sets the visibility of the img_homelogo.
	 * @param visibility One of {@link android.view.View#VISIBLE},
	 *        {@link android.view.View#INVISIBLE}, or {@link android.view.View#GONE}.
	 */
	public void setHomeLogoVisibility(int visibility) {
		img_homelogo.setVisibility(visibility);
	}
	
	/**
	 * Sets the visibility of the iv_btnHeadRight.
	 * @param visibility One of {@link android.view.View#VISIBLE},
	 *        {@link android.view.View#INVISIBLE}, or {@link android.view.View#GONE}.
	 */
	public void setHeadRightVisibility(int visibility) {
		iv_btnHeadRight.setVisibility(visibility);
	}
	
	/**
	 * 	set the background of the layout_head	 
	 * @param resid the resource identifier of the drawable
	 */
	public void setHeadBackgroundResource(int resid) {
		layout_head.setBackgroundResource(resid);
	}

	/**
	 * Sets the drawable used as the background of the layout_head.
	 * @param d the background drawable
	 */
	public void setHeadBackgroundDrawable(Drawable d) {
		// Replaces the whole background of the head layout, as setHeadBackgroundResource does from
		// a resource id.
		layout_head.setBackgroundDrawable(d);
	}
}

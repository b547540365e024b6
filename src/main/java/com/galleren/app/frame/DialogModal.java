/*
 * Presents a modal message box by placing the inflated dialog_modal layout in a PopupWindow sized
 * from WindowSize and centered over the parent view. The setters return this, so callers can chain
 * message, icon, text size, buttons and dismiss listener before calling show. show creates the
 * popup once and reuses it, installs the dismiss listener, then plays a short zoom-and-fade entry
 * animation. mIsShowing records whether show actually displayed the popup, and dismiss acts only
 * while it is true.
 */
package com.galleren.app.frame;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galleren.lifestate.R;
import com.galleren.lifestate.util.WindowSize;

/**
 * 自定义模态对话框:DialogModal
 * 
 * 提供弹出、动画、关闭方法、关闭监听等。
 */
public class DialogModal {
	private LayoutInflater inflate = null;
	private PopupWindow mPopWindow = null;
	private View mContentView = null;
	private View view_parent = null;
	private boolean mIsShowing = false;
	private String mMessage = null;// 信息
	/**
	 * Default size in sp, reapplied on every show so that a value set through setMessageTextSize
	 * is kept.
	 */
	private int mMessageTextsize = 14;// 提示信息字体大小
	// dialog_modal layout
	private View view_contentLayout;
	private TextView tv_message;
	private Button btn_ok;
	private Button btn_cancel;
	private ImageView iv_icon;
	// 关闭事件监听
	private DialogDismissListener mDialogDismissListener;

	/**
	 * context and parent view
	 */
	public DialogModal(Context context, View parentview) {
		// 获取父控件
		view_parent = parentview;
		// 获取布局
		mContentView = LayoutInflater.from(context).inflate(R.layout.dialog_modal, null);
		// Views are bound once here, so setters called before show change them directly.
		findView();
	}

	/**
	 * findView
	 */
	private void findView() {
		// 获取控件
		tv_message = (TextView) mContentView.findViewById(R.id.tv_message);
		btn_ok = (Button) mContentView.findViewById(R.id.btn_ok);
		btn_cancel = (Button) mContentView.findViewById(R.id.btn_cancel);
		iv_icon = (ImageView)mContentView.findViewById(R.id.iv_icon);
		// 内容布局
		view_contentLayout = mContentView.findViewById(R.id.rl_content);
	}

	/**
	 * setImage
	 * @param resId
	 * @return
	 */
	public  DialogModal  setImage(int resId) {
		iv_icon.setImageResource(resId);
		return this;
	}

	
	/**
	 * setMessage
	 * @param message
	 * @return
	 */
	public  DialogModal  setMessage(String message) {
		mMessage = message;
		tv_message.setText(mMessage);
		return this;
	}
	
	/**
	 * setMessageTextSize
	 * @param tsize
	 * @return
	 */
	public  DialogModal  setMessageTextSize(int tsize) {
		mMessageTextsize = tsize;
		tv_message.setTextSize(tsize);
		return this;
	}
	
	/**
	 * setBtnOK
	 * @param text
	 * @param clickListener
	 * @return
	 */
	public  DialogModal  setBtnOK(String text, final ButtonClickListener clickListener) {
		btn_ok.setText(text);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A null listener, or one returning true, closes the dialog; a listener returning
				// false keeps it open.
				if (clickListener == null || clickListener.handleClick()) {
					DialogModal.this.dismiss();
				}
			}
		});
		return this;
	}
	
	/**
	 * setBtnCancel
	 * @param text
	 * @param clickListener
	 * @return
	 */
	public  DialogModal  setBtnCancel(String text, final ButtonClickListener clickListener) {
		btn_cancel.setText(text);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same closing rule as the OK button.
				if (clickListener == null || clickListener.handleClick()) {
					DialogModal.this.dismiss();
				}
			}
		});
		return this;
	}

	/**
	 * setDialogDismissListener
	 * @param dismissListener
	 */
	public DialogModal setDialogDismissListener(final DialogDismissListener dismissListener) {
		// The listener is only stored here and reaches the popup in show, so a listener set after
		// show takes effect on the next show.
		mDialogDismissListener = dismissListener;
		return this;
	}

	/**
	 * show
	 */
	public void show() {
		if (mPopWindow == null) {
			// Created on the first show and reused afterwards, so repeated show calls share one
			// popup.
			mPopWindow = new PopupWindow(mContentView,
					WindowSize.width, 
					WindowSize.height);
		}
		tv_message.setTextSize(mMessageTextsize);
		setMyDialogDismissListn(mDialogDismissListener);
		// With no parent view nothing is shown and mIsShowing stays false, so a later dismiss does
		// nothing.
		if (mPopWindow != null && view_parent != null) {
			mPopWindow.showAtLocation(
					view_parent,
					Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
			setDialogInAnimation();
			mIsShowing = true;
		} 
	}

	/**
	 * setDialogInAnimation
	 */
	private void setDialogInAnimation() {
		// 设置插入动画
		AnimationSet anim_in = new AnimationSet(true);
		anim_in.setInterpolator(new DecelerateInterpolator());
		// Grows from 80% to full size around its center while fading in from 60% opacity, both
		// over 300 ms.
		ScaleAnimation scale = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		scale.setDuration(300);
		AlphaAnimation alpha = new AlphaAnimation(0.6f, 1.0f);
		alpha.setDuration(300);
		anim_in.addAnimation(scale);
		anim_in.addAnimation(alpha);
		
		// 开启动画
		view_contentLayout.startAnimation(anim_in);
		// 设置焦点
		mPopWindow.setFocusable(true);
		// PopupWindow applies a focus change to an already showing popup only through update;
		// without this call the popup would stay unfocusable and miss key events such as Back.
		mPopWindow.update();
	}

	private void setDialogOutAnimation(final IAnimEnd animend) {
		// 退出动画
		AnimationSet anim_out = new AnimationSet(true);
		anim_out.setInterpolator(new AccelerateInterpolator());
		ScaleAnimation scale = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		scale.setDuration(150);
		AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
		alpha.setDuration(150);
		anim_out.addAnimation(scale);
		anim_out.addAnimation(alpha);
		anim_out.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) { // 动画结束后回调
				if (animend != null) {
					animend.handlerAnimEnd();
				}
			}
		});
		
		// 启动动画
		view_contentLayout.startAnimation(anim_out);
	}

	/**
	 * dismiss
	 */
	public void dismiss() {
		// The flag turns repeated dismiss calls into no-ops.
		if (mPopWindow != null && mIsShowing) {
				mPopWindow.dismiss();
				// 取消对焦
				mPopWindow.setFocusable(false);
				mPopWindow.update();
				mIsShowing = false;
		}
	}

	/**
	 * setMyDialogDismissListn
	 * @param dismissListener
	 */
	private void setMyDialogDismissListn(
			final DialogDismissListener dismissListener) {
		if (mPopWindow != null) {
			mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					// Runs on every dismissal of the popup, through dismiss or otherwise; the
					// listener's boolean result is ignored.
					if (dismissListener != null) {
						dismissListener.handleDismiss();
					}
					// 取消对焦
					mPopWindow.setFocusable(false);
					mPopWindow.update();
				}
			});
		}
	}


	/**
	 * handleClick returns whether the dialog should close after the click.
	 */
	public interface ButtonClickListener {
		boolean handleClick();
	}

	/** 自定义关闭事件监听 */
	public interface DialogDismissListener {
		boolean handleDismiss();
	}

	// 动画完毕后事件处理
	public interface IAnimEnd {
		void handlerAnimEnd();
	}
}

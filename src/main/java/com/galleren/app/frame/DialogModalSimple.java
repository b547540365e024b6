/*
 * Shows a single-button modal prompt in a PopupWindow centered over a parent view. The constructor
 * inflates the layout and finds its message, button and content views, so the chainable setters
 * can write to them before any window exists. show() builds the window lazily, attaches the
 * dismiss callback, displays it and plays the enter animation. dismiss() closes it, and the OK
 * button calls dismiss() unless its listener returns false. mIsShowing links the two, so a second
 * dismiss() does nothing.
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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galleren.lifestate.R;
import com.galleren.lifestate.util.WindowSize;

/**
 * 单按钮模态提示框
 */
public class DialogModalSimple {

    private LayoutInflater inflate = null;
    private PopupWindow mPopWindow = null;
    private View mContentView = null;
    private View view_parent = null;

    /**
     * Set only after the popup is actually shown and cleared in dismiss(); it is the guard that
     * turns repeated dismiss() calls into no-ops.
     */
    private boolean mIsShowing = false;

    private String mMessage = null;
    private TextView tv_message;
    private Button btn_ok;

    /**
     * Kept so show() can reapply it on every showing; stays 14 unless setMessageTextSize changes
     * it.
     */
    private int mMessageTextsize = 14;

    /**
     * Read only when show() runs, so a listener set after show() takes effect on the next showing.
     */
    private DialogDismissListener mDialogDismissListener;

    private View view_contentLayout;

    public interface DialogDismissListener {
        public boolean handleDismiss();
    }

    public interface ButtonClickListener {
        public boolean handleClick();
    }

    /**
     * Callback fired by setDialogOutAnimation once the exit animation has finished.
     */
    public interface IAnimEnd {
        public void handlerAnimEnd();
    }

    public DialogModalSimple(Context context, View parentview) {
        super();
        this.view_parent = parentview;
        // Inflated with no parent because this view becomes the PopupWindow's root, not a child of
        // parentview.
        mContentView = LayoutInflater.from(context).inflate(R.layout.dialog_modal_simple, null);
        findView();
    }

    private void findView() {
        tv_message = (TextView) mContentView.findViewById(R.id.tv_message);
        btn_ok = (Button) mContentView.findViewById(R.id.btn_ok);
        view_contentLayout = mContentView.findViewById(R.id.rl_content);

    }

    /**
     * 设置提示内容
     * 
     * @param message
     * @return this
     */
    public DialogModalSimple setMessage(String message) {
        mMessage = message;
        tv_message.setText(mMessage);
        return this;
    }

    /**
     * 设置提示内容的字号
     * 
     * @param tsize
     * @return this
     */
    public DialogModalSimple setMessageTextSize(int tsize) {
        this.mMessageTextsize = tsize;
        tv_message.setTextSize(tsize);
        return this;
    }

    /**
     * 设置确定按钮的文字和点击事件，监听为空或返回true时关闭弹窗
     * 
     * @param text
     * @param clickListener
     * @return this
     */
    public DialogModalSimple setBtnOK(String text, final ButtonClickListener clickListener) {
        btn_ok.setText(text);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener always closes the dialog; otherwise handleClick() decides, and a
                // false result keeps it open.
                if(clickListener == null || clickListener.handleClick()) {
                    dismiss();
                }
            }
        });
        return this;
    }

    /**
     * 设置弹窗关闭监听
     * 
     * @param dismissListener
     */
    public DialogModalSimple setDialogDismissListener(DialogDismissListener dismissListener) {
        this.mDialogDismissListener = dismissListener;
        return this;
    }

    public void show() {
        if (mPopWindow == null) {
            // Created once and reused by later show() calls; it is sized to WindowSize.width by
            // WindowSize.height rather than wrapping the content.
            mPopWindow = new PopupWindow(mContentView, WindowSize.width, WindowSize.height);
        }
        tv_message.setTextSize(mMessageTextsize);

        // The PopupWindow dismiss callback is rebuilt here on each show() from the current field
        // value.
        setMyDialogDismissListn(mDialogDismissListener);

        // Without a parent view nothing is shown and mIsShowing stays false, so a later dismiss()
        // is ignored.
        if (mPopWindow != null && view_parent != null) {
            mPopWindow.showAtLocation(view_parent, Gravity.CENTER, 0, 0);
            setDialogInAnimation();
            mIsShowing = true;
        }
    }

    /**
     * 弹窗进入动画
     */
    private void setDialogInAnimation() {
        // true makes the scale and alpha share the set's decelerate interpolator; both run 300 ms,
        // growing from 80% to full size about the view's center while fading from 60% to fully
        // opaque.
        AnimationSet anim_in = new AnimationSet(true);
        anim_in.setInterpolator(new DecelerateInterpolator());
        ScaleAnimation scale = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(300);
        AlphaAnimation alpha = new AlphaAnimation(0.6f, 1.0f);
        alpha.setDuration(300);
        anim_in.addAnimation(scale);
        anim_in.addAnimation(alpha);
        view_contentLayout.startAnimation(anim_in);

        // Focus is enabled after showAtLocation, and update() is needed for a focus change on an
        // already showing PopupWindow to take effect.
        mPopWindow.setFocusable(true);
        mPopWindow.update();
    }

    /**
     * 弹窗退出动画
     */
    private void setDialogOutAnimation(final IAnimEnd animend) {
        AnimationSet anim_out = new AnimationSet(true);
        anim_out.setInterpolator(new AccelerateInterpolator());
        // Shrinks to half size about the center while fading to transparent over 150 ms, speeding
        // up toward the end.
        ScaleAnimation scale = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f,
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
            public void onAnimationEnd(Animation animation) {
                // Runs only after the animation ends, so the caller's follow-up happens once the
                // content has faded out.
                if (animend != null) {
                    animend.handlerAnimEnd();
                }
            }

        });
        view_contentLayout.startAnimation(anim_out);
    }

    public void dismiss() {
        // Skips the call when never shown or already dismissed; PopupWindow.dismiss() also fires
        // the callback set in setMyDialogDismissListn, which repeats the focus reset.
        if (mPopWindow != null && mIsShowing) {
            mPopWindow.dismiss();
            mPopWindow.setFocusable(false);
            mPopWindow.update();
            mIsShowing = false;
        }
    }

    /**
     * 给mPopWindow设置关闭监听
     */
    private void setMyDialogDismissListn(final DialogDismissListener dismissListener) {
        if (mPopWindow != null) {
            mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Runs for any dismissal of the PopupWindow, not only through dismiss(); the
                    // user callback goes first, then focus is dropped.
                    if (dismissListener != null) {
                        dismissListener.handleDismiss();
                    }
                    mPopWindow.setFocusable(false);
                    mPopWindow.update();
                }
            });
        }
    }
}

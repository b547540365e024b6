/*
 * Builds a two-tab news screen from a ViewPager holding two fragments, each of which can also be
 * reached by tapping its tab header. loadViewLayout sets the layout, creates the fragments and
 * badges in initView and sizes the tab indicator line in initTabLine. It then wires up the adapter
 * and the page listener. On each page change the selected header turns light green and its badge
 * is re-added, and while the user swipes, the indicator line's left margin follows the scroll.
 * Every attached fragment must implement IFragmentAndActivityListener, and the last one attached
 * is kept as the listener.
 */
package com.galleren.lifestate;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.galleren.app.application.WoApplication;
import com.galleren.app.frame.BaseNormalActivity;
import com.galleren.app.frame.IFragmentAndActivityListener;
import com.galleren.lifestate.util.BadgeView;

import java.util.ArrayList;
import java.util.List;

//资讯
public class ZRNewsActivity extends BaseNormalActivity implements OnClickListener, IFragmentAndActivityListener {

    private final static String TAG = "SearchDetailActivity";

    private ViewPager mViewPager;
    private ImageView mTabLine;
    private FragmentPagerAdapter mAdapter;
    /**
     * The order is fixed: index 0 is ZRNewsTabOne and index 1 is ZRNewsTabTwo, matching the tab
     * headers and the page positions.
     */
    private List<Fragment> mFragments = new ArrayList<Fragment>();
    private LinearLayout mTabArrears, mTabTransactionRecords;
    private TextView mArrears, mTransactionRecords;
    private ZRNewsTabOne mZRNewsTabOne;
    private ZRNewsTabTwo mZRNewsTabTwo;
    private BadgeView mBadgeViewforZRNewsOne, mBadgeViewforZRNewsTwo;
    /**
     * Screen width in pixels, read in initTabLine; half of it is one tab's width, which sets both
     * the line's width and its offsets.
     */
    private int screenWidth;
    /**
     * The last selected page, updated in onPageSelected and read by onPageScrolled to choose where
     * the line starts.
     */
    private int currentIndex;
    // 已附加的 fragment 回调监听
    private IFragmentAndActivityListener fragmentListener;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WoApplication.getInstance().addActivity(this);
    }


    private void initTabLine() {
        mTabLine = (ImageView) findViewById(R.id.id_newstab_line);
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager wm = getWindow().getWindowManager();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        LayoutParams lp = (LayoutParams) mTabLine.getLayoutParams();
        // There are two tabs, so the line is half the screen wide; for example, a 1080 px screen
        // gives 540 px.
        lp.width = screenWidth / 2;
        mTabLine.setLayoutParams(lp);
    }

    protected void resetTextView() {
        // Both headers go back to black so onPageSelected can then colour only the selected one.
        mArrears.setTextColor(getResources().getColor(R.color.black));
        mTransactionRecords.setTextColor(getResources().getColor(R.color.black));
    }

    private void initView() {
        mTabArrears = (LinearLayout) findViewById(R.id.id_tabnews_one);
        mTabTransactionRecords = (LinearLayout) findViewById(R.id.id_tabnews_two);
        mArrears = (TextView) findViewById(R.id.id_tabone);
        mTransactionRecords = (TextView) findViewById(R.id.id_tabtwo);

        mArrears.setText(getString(R.string.appTitle2));
        mTransactionRecords.setText(getString(R.string.title_other));
        mZRNewsTabOne = new ZRNewsTabOne();
        mZRNewsTabTwo = new ZRNewsTabTwo();

        mFragments.add(mZRNewsTabOne);
        mFragments.add(mZRNewsTabTwo);
        mBadgeViewforZRNewsOne = new BadgeView(this);
        mBadgeViewforZRNewsTwo = new BadgeView(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_tabnews_one:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.id_tabnews_two:
                mViewPager.setCurrentItem(1);
                break;
        }
    }


    @Override
    protected void findViewById() {
    }

    public void onAttachFragment(Fragment fragment) {
        try {
            this.fragmentListener = (IFragmentAndActivityListener) fragment;
        } catch (Exception e) {
            // Any fragment that does not implement the interface fails here with this message, so
            // each fragment added to this activity must implement it.
            throw new ClassCastException(fragment.toString() + "must implements interface :IFragmentAndActivityListener");
        }

        super.onAttachFragment(fragment);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_zrnewstab);
        setHeadLeftImageResource(R.drawable.webclose);
        setHeadLeftVisibility(View.VISIBLE);
        setTitle(R.string.title_zrnews);
        mViewPager = (ViewPager) findViewById(R.id.id_viewpagernews);
        // initView must run first, because the tab views and fragments it creates are used by the
        // listeners and the adapter below.
        initView();
        initTabLine();
        mTabArrears.setOnClickListener(this);
        mTabTransactionRecords.setOnClickListener(this);
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                // Reads mFragments, which initView has already filled with the two fragments.
                return mFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }
        };
        mViewPager.setCurrentItem(1);
        mViewPager.setAdapter(mAdapter);

        mViewPager.setOnPageChangeListener(new OnPageChangeListener() {
            public void onPageSelected(int position) {
                resetTextView();
                switch (position) {
                    case 0:
                        // Removing the badge before adding it stops it from being added twice,
                        // since a view that already has a parent cannot be added again.
                        mTabArrears.removeView(mBadgeViewforZRNewsOne);
                        mTabArrears.addView(mBadgeViewforZRNewsOne);
                        mArrears.setTextColor(getResources().getColor(R.color.lightgreen));
                        break;
                    case 1:
                        mTransactionRecords.setTextColor(getResources().getColor(R.color.lightgreen));
                        mTabTransactionRecords.removeView(mBadgeViewforZRNewsTwo);
                        mTabTransactionRecords.addView(mBadgeViewforZRNewsTwo);
                        break;
                }
                // Stored after the colours change, so the next scroll measures from the page just
                // selected.
                currentIndex = position;
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Only position 0 moves the line, because position 0 is reported for every swipe
                // between the two pages. From page 0 the line moves right: with a 1080 px screen
                // and an offset of 0.5, leftMargin = 0.5 * 540 + 0 = 270.
                if (currentIndex == 0 && position == 0) {
                    LayoutParams lp = (LayoutParams) mTabLine.getLayoutParams();
                    lp.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / 2) + currentIndex * (screenWidth / 2));
                    mTabLine.setLayoutParams(lp);
                } else if (currentIndex == 1 && position == 0) {
                    LayoutParams lp = (LayoutParams) mTabLine.getLayoutParams();
                    lp.leftMargin = (int) (-(1 - positionOffset) * (screenWidth * 1.0 / 2) + currentIndex * (screenWidth / 2));
                    mTabLine.setLayoutParams(lp);

                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * 处理业务逻辑
     */
    protected void processLogic() {

    }

    /**
     * 设置监听事件
     */
    protected void setListener() {

    }


    /**
     * fragment 与 activity 之间的回调
     */
    public void fragmentAndActivityCallBack(int whatfragment, Object state) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.mAdapter = null;
        this.mFragments = null;
        this.mBadgeViewforZRNewsOne = null;
        this.mBadgeViewforZRNewsTwo = null;
        this.mZRNewsTabOne = null;
        this.mZRNewsTabTwo = null;
    }
}

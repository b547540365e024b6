/*
 * Hosts a two-page ViewPager of forum screens with a tab bar and a sliding indicator line.
 * onCreateView finds the tab views and sizes the indicator to half the screen width.
 * onActivityCreated builds the two child fragments, the adapter and the page-change listener, and
 * onResume sets up the host activity's title bar, tab labels and click handlers. Tab clicks and
 * swipes both end in onPageSelected, which recolors the labels and moves the indicator, so the two
 * paths leave the same visual state.
 */
package com.galleren.app.frame;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galleren.lifestate.R;

import java.util.ArrayList;
import java.util.List;

//交流界面
public class ForumFragment extends BaseNormalFragment implements View.OnClickListener {
    private static final String TAG = "SearchDetailActivity";
    /**
     * Clickable containers of the two tabs; their ids are what onClick switches on.
     */
    private LinearLayout mTabArrears, mTabTransactionRecords;   //底部
    private ImageView mTabLine;                                 //底部游标
    private ViewPager vp_forum;
    /**
     * Backing list the adapter reads on every call; index 0 is the ZR page and index 1 the HD
     * page.
     */
    private List<Fragment> mFragments = new ArrayList<Fragment>();
    private ForumFragmentZR mForumZR;
    private ForumFragmentHD mForumHD;
    /**
     * Set once in initTabLine and used both for the indicator width and for the second tab's left
     * offset.
     */
    private int screenWidth;                                    //屏幕宽度
    /**
     * 0 or 1, updated in onPageSelected to match the selected page.
     */
    private int currentIndex;                                    //标签当前索引值
    private TextView tv_arrears, tv_transactionRecords;
    private MyFragmentAdapter myFragmentAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_forumfragment, null);
        vp_forum = (ViewPager) view.findViewById(R.id.id_viewpagerforum);
        mTabArrears = (LinearLayout) view.findViewById(R.id.id_tabnews_one);
        mTabTransactionRecords = (LinearLayout) view.findViewById(R.id.id_tabnews_two);
        mTabLine = (ImageView) view.findViewById(R.id.id_newstab_line);
        tv_arrears = (TextView) view.findViewById(R.id.id_tabone);
        tv_transactionRecords = (TextView) view.findViewById(R.id.id_tabtwo);
        // Runs here, after mTabLine is looked up, because it rewrites that view's layout params.
        initTabLine();
        return view;
    }

    /**
     * Reapplied on every resume; setting the same labels and click listener again is harmless
     * because each setter replaces the previous value.
     */
    @Override
    public void onResume() {
        super.onResume();
        //初始化标题栏
        initTitleBar();
        //初始化控件
        initView();
        //标签的点击事件
        mTabArrears.setOnClickListener(this);
        mTabTransactionRecords.setOnClickListener(this);
    }
    

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //初始化Fragment和适配器；视图重建时不重复添加页面
        mFragments.clear();
        // New instances each time; FragmentPagerAdapter calls getItem only for pages it has not
        // already added to the child FragmentManager, so after a restore the existing page
        // fragments may be used instead of these.
        mForumZR = new ForumFragmentZR();
        mForumHD = new ForumFragmentHD();
        mFragments.add(mForumZR);
        mFragments.add(mForumHD);
        // The child FragmentManager keeps the page fragments scoped to this fragment rather than
        // to the activity.
        myFragmentAdapter = new MyFragmentAdapter(getChildFragmentManager());
        vp_forum.setAdapter(myFragmentAdapter);
        //标签取不同Fragment
        vp_forum.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                resetTextView();
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine.getLayoutParams();
                // With two pages the position is already 0 or 1; % 2 maps any position onto those
                // two tab states.
                switch (position % 2) {
                    case 0:
                        lp.leftMargin = 0;
                        tv_arrears.setTextColor(getResources().getColor(R.color.lightgreen));
                        currentIndex = 0;
                        break;
                    case 1:
                        // Moves the half-width indicator under the second tab: on a
                        // 1080-pixel-wide screen it is 540 pixels wide and starts at x = 540.
                        lp.leftMargin = screenWidth / 2;
                        tv_transactionRecords.setTextColor(getResources().getColor(R.color.lightgreen));
                        currentIndex = 1;
                        break;
                }
                // Reassigning the params makes the layout re-measure with the new margin.
                mTabLine.setLayoutParams(lp);
            }
        });
    }
    

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        // Requires the host activity to be MainActivity; any other host throws ClassCastException
        // here.
        MainActivity mainActivity = (MainActivity) getActivity();
        //设置返回按钮为不可见
        mainActivity.setHeadLeftVisibility(View.INVISIBLE);
        //设置标题
        mainActivity.setTitle(R.string.homeMenuTitle5);
        //设置标题栏的LOGO是否显示
        mainActivity.setHomeLogoVisibility(View.GONE);
        //设置标题栏右边的按钮为不可见
        mainActivity.setHeadRightVisibility(View.INVISIBLE);
        //设置标题栏显示
        mainActivity.setTitleVisibility(View.VISIBLE);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        tv_arrears.setText(R.string.zrforum);
        tv_transactionRecords.setText(R.string.hdforum);
    }

    /**
     * 初始化标签游标
     * 通过WindowManager获取默认的显示对象，用getMetrics()取屏幕宽度，游标宽度为屏幕的一半
     */
    private void initTabLine() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindow().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        this.screenWidth = outMetrics.widthPixels;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine.getLayoutParams();
        // For example, a 720-pixel screen gives a 360-pixel indicator; an odd width loses one
        // pixel to integer division.
        lp.width = screenWidth / 2;
        mTabLine.setLayoutParams(lp);
    }

    /**
     * 重置TextView的颜色
     */
    protected void resetTextView() {
        // Both labels go black first, so only the one set in onPageSelected stays green.
        tv_arrears.setTextColor(getResources().getColor(R.color.black));
        tv_transactionRecords.setTextColor(getResources().getColor(R.color.black));
    }

    @Override
    public void onClick(View v) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine.getLayoutParams();
        switch (v.getId()) {
            case R.id.id_tabnews_one:
                lp.leftMargin = 0;
                // setCurrentItem fires onPageSelected when the page actually changes, and that
                // listener does the label recoloring this method leaves out.
                vp_forum.setCurrentItem(0);
                break;
            case R.id.id_tabnews_two:
                lp.leftMargin = screenWidth / 2;
                vp_forum.setCurrentItem(1);
                break;
        }
        mTabLine.setLayoutParams(lp);
    }
    

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping these references lets the page fragments and adapter be collected; the views
        // themselves are left as they are.
        mFragments = null;
        mForumZR = null;
        mForumHD = null;
        myFragmentAdapter = null;
    }

    /**
     * 内部类,Fragment适配器
     */
    class MyFragmentAdapter extends FragmentPagerAdapter {

        public MyFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}

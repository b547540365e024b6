/*
 * Shows the list of water plants fetched from the server and opens a detail screen for the tapped
 * plant. initData builds a request with an empty parameter map and, if a network is available,
 * passes it with a callback to getDataFromServer. The callback stores the result, fills the list
 * and attaches the item click listener. openListItemActivity then sends the chosen plant together
 * with the whole list and its index, so the detail screen can page through every plant.
 */
package com.galleren.lifestate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.galleren.app.adapter.WaterPlantListAdapter;
import com.galleren.app.application.WoApplication;
import com.galleren.app.frame.BaseNormalActivity;
import com.galleren.lifestate.parser.WaterPlantListVoParser;
import com.galleren.lifestate.util.NetUtil;
import com.galleren.lifestate.vo.RequestVo;
import com.galleren.lifestate.vo.WaterPlantListVo;
import com.galleren.lifestate.vo.WaterPlantVo;

import java.util.HashMap;

/**
 * 放流水水质管理
 * @ClassName: WaterQualityActivity
 */
public class WaterQualityActivity extends BaseNormalActivity implements OnClickListener {
    private final static String TAG = "WaterQualityActivity";

    private ListView lv;
    private WaterPlantListAdapter mWaterPlantListAdapter;
    /**
     * Kept as a field so openListItemActivity can pass the whole list to the detail screen; it is
     * set by the request callback, and is null until the callback runs or after onDestroy.
     */
    private WaterPlantListVo mWaterPlantListVo;//水厂集合

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WoApplication.getInstance().addActivity(this);
    }

    /**
     * 设定布局并加载
     */
    protected void loadViewLayout() {
        setContentView(R.layout.activity_waterquality);
        setHeadLeftVisibility(View.VISIBLE);//显示左键
        setHomeLogoVisibility(View.GONE);//隐藏主页图标
        setTitle(R.string.appTitle3);
    }


    /**
     * 获取界面控件
     */
    protected void findViewById() {
        lv = (ListView) findViewById(R.id.lv_waterPlantList);
    }

    /**
     * 处理业务逻辑
     */
    protected void processLogic() {
        initData();
    }

    /**
     * 设置监听事件
     */
    protected void setListener() {
    }

    @Override
    public void onClick(View v) {

    }

    //初始化数据
    private void initData() {
        // Without a network no request is sent and the list stays empty, with nothing shown to the
        // user.
        if (NetUtil.hasNetwork(context)) {
            HashMap<String, String> requestDataMap = new HashMap<String, String>();
            RequestVo requestVo = new RequestVo();
            requestVo.context = this;
            requestVo.jsonParser = new WaterPlantListVoParser();
            requestVo.requestUrlId = R.string.url_waterPlant_list;
            // The plant list request takes no parameters, so the map is left empty.
            requestVo.requestDataMap = requestDataMap;

            DataCallBack<WaterPlantListVo> dataCallBack = new DataCallBack<WaterPlantListVo>() {

                @Override
                public void processData(WaterPlantListVo result, boolean paramBoolean) {
                    mWaterPlantListVo = result;
                    // A null result, or one whose getIsOk is false, leaves the list without an
                    // adapter and sets no click listener, so there is nothing to tap.
                    if (mWaterPlantListVo != null) {
                        if (mWaterPlantListVo.getIsOk()) {
                            mWaterPlantListAdapter = new WaterPlantListAdapter(getApplicationContext(), mWaterPlantListVo.getWaterPlantList());
                            lv.setAdapter(mWaterPlantListAdapter);
                            lv.setOnItemClickListener(new OnItemClickListener() {

                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // The item comes from the adapter, so position indexes the
                                    // same list that was set on it.
                                    WaterPlantVo mWaterPlantVo = (WaterPlantVo) parent.getAdapter().getItem(position);
                                    openListItemActivity(view, position, mWaterPlantVo);

                                }


                            });
                        }
                    }
                }
            };
            super.getDataFromServer(requestVo, dataCallBack);
        }
    }

    public void openListItemActivity(View v, int position, WaterPlantVo mWaterPlantVo) {
        Intent intent = new Intent(this, WaterQualityDetailActivity.class);
        intent.putExtra("waterPlantId", mWaterPlantVo.getId());
        intent.putExtra("waterPlantName", mWaterPlantVo.getName());
        // The whole list and the index go along so the detail screen can step to neighbouring
        // plants; flag true tells it to keep this position instead of starting at 0.
        intent.putExtra("waterPlantList", mWaterPlantListVo);
        intent.putExtra("position", position);
        intent.putExtra("flag", true);
        startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.mWaterPlantListVo = null;
        this.mWaterPlantListAdapter = null;
    }
}

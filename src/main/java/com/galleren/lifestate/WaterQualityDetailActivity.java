/*
 * Shows the latest water quality check report for one plant and lets the user step to the previous
 * or next plant in the list passed from WaterQualityActivity. processLogic reads the list and the
 * starting index from the intent, then posts message 21. Each message 21 shows the plant name,
 * requests that plant's report through getDetail and updates the two buttons. When a report
 * arrives, the callback stores its items and posts message 20, which shows the check date and
 * fills the result list. mPosition and mYmCount are shared by the click handler and the Handler,
 * which keep the index within 0 to mYmCount - 1.
 */
package com.galleren.lifestate;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galleren.app.adapter.WaterQualityCheckReportAdapter;
import com.galleren.app.application.WoApplication;
import com.galleren.app.frame.BaseNormalActivity;
import com.galleren.lifestate.parser.WaterQualityCheckReportVoParser;
import com.galleren.lifestate.util.NetUtil;
import com.galleren.lifestate.vo.RequestVo;
import com.galleren.lifestate.vo.WaterPlantListVo;
import com.galleren.lifestate.vo.WaterPlantVo;
import com.galleren.lifestate.vo.WaterQualityCheckReportItemVo;
import com.galleren.lifestate.vo.WaterQualityCheckReportVo;

import java.util.HashMap;
import java.util.List;

/**
 * @ClassName: WaterQualityDetailActivity
 */
public class WaterQualityDetailActivity extends BaseNormalActivity {

    private String TAG = "WaterQualityDetailActivity";

    private ListView lv_checkResult;
    private TextView tv_waterPlantName, tv_checkDate;
    private WaterQualityCheckReportVo mWaterQualityCheckReportVo;
    List<WaterPlantVo> mWaterPlantVoList; //此处集合需要页面传
    List<WaterQualityCheckReportItemVo> mWaterQualityCheckReportItemList;//检测报告项集合

    private WaterQualityCheckReportAdapter mWaterQualityCheckReportAdapter;

    private Button btn_last, btn_next;
    /**
     * Set once in processLogic from the list size; onClick and message 21 use it as the upper
     * bound for mPosition.
     */
    private int mYmCount;//水厂总数
    private int mPosition;//记录点击的位置
    private String mWaterPlantName;
    /**
     * True only when the caller wants the passed position kept; otherwise processLogic starts at
     * the first plant.
     */
    private Boolean flag = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WoApplication.getInstance().addActivity(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // The bounds checks keep mPosition inside the list even if a button is still
                // clickable; for example, with 3 plants, pressing next at index 2 does nothing.
                if (mPosition < mYmCount - 1) {
                    this.mPosition++;
                    // Message 21 redraws the name, reloads the report and resets the buttons for
                    // the new index.
                    mHandler.sendEmptyMessage(21);
                }
                break;
            case R.id.btn_last:
                if (mPosition > 0) {
                    mPosition--;
                    mHandler.sendEmptyMessage(21);
                }
                break;
        }

    }

    @Override
    protected void findViewById() {
        lv_checkResult = (ListView) findViewById(R.id.lv_checkResult);
        tv_waterPlantName = (TextView) findViewById(R.id.tv_waterPlantName);
        tv_checkDate = (TextView) findViewById(R.id.tv_checkDate);
        btn_last = (Button) findViewById(R.id.btn_last);
        btn_next = (Button) findViewById(R.id.btn_next);
        // Gives the plant name view the initial focus when the screen opens.
        tv_waterPlantName.setFocusable(true);
        tv_waterPlantName.setFocusableInTouchMode(true);
        tv_waterPlantName.requestFocus();

    }

    /**
     * 设定布局以及标题
     */
    protected void loadViewLayout() {
        setContentView(R.layout.activity_waterquality_detail);
        setHeadLeftVisibility(View.VISIBLE);
        setTitle(R.string.appTitle3);
    }

    @Override
    protected void processLogic() {
        Intent intent = getIntent();
        // The list arrives as a serialized WaterPlantListVo; it must be present and non-empty,
        // because get(mPosition) below reads from it.
        this.mWaterPlantVoList = ((WaterPlantListVo) intent.getSerializableExtra("waterPlantList")).getWaterPlantList();
        this.mWaterPlantName = intent.getStringExtra("waterPlantName");
        this.mPosition = intent.getIntExtra("position", 0);
        this.flag = intent.getBooleanExtra("flag", false);
        // A caller that does not set flag to true always starts at index 0, whatever position it
        // passes.
        if (!flag) {
            this.mPosition = 0;
        }
        this.tv_waterPlantName.setText(this.mWaterPlantVoList.get(mPosition).getName());
        // The activity itself handles both buttons in onClick.
        btn_last.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        //判断总数
        this.mYmCount = this.mWaterPlantVoList.size();
        // The first load goes through the same message as the buttons, so the initial report and
        // button states are set in one place.
        mHandler.sendEmptyMessage(21);
    }

    @Override
    protected void setListener() {

    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 20:
                    // Runs only after the report callback has stored both the report and its item
                    // list; a new adapter is built each time a report loads.
                    tv_checkDate.setText(mWaterQualityCheckReportVo.getCheckDate());
                    mWaterQualityCheckReportAdapter = new WaterQualityCheckReportAdapter(getApplicationContext(), mWaterQualityCheckReportItemList);
                    lv_checkResult.setAdapter(mWaterQualityCheckReportAdapter);
                    mWaterQualityCheckReportAdapter.notifyDataSetChanged();
                    break;
                case 21:
                    tv_waterPlantName.setText(mWaterPlantVoList.get(mPosition).getName());
                    // Each step sends a fresh request; the date and result list keep their old
                    // contents until the answer arrives.
                    getDetail(mWaterPlantVoList.get(mPosition).getId());

                    // The checks below set the buttons by where mPosition sits. For example, with
                    // 3 plants, index 0 disables only last, index 1 enables both and index 2
                    // disables only next; with a single plant both are disabled.
                    if (mPosition > 0 && mPosition < mYmCount - 1) {
                        btn_last.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_rounded));
                        btn_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_rounded));

                        btn_last.setClickable(true);
                        btn_next.setClickable(true);
                    }
                    if (mPosition > 0 && mPosition == mYmCount - 1) {
                        btn_last.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_rounded));
                        btn_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_rounded_disenable));

                        btn_last.setClickable(true);
                        btn_next.setClickable(false);
                    }
                    if (mPosition == 0 && mPosition == mYmCount - 1) {
                        btn_last.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_rounded_disenable));
                        btn_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_rounded_disenable));

                        btn_last.setClickable(false);
                        btn_next.setClickable(false);
                    }
                    if (mPosition > 0 && mPosition == mYmCount - 1) {
                        btn_last.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_rounded));
                        btn_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_rounded_disenable));

                        btn_last.setClickable(true);
                        btn_next.setClickable(false);
                    }
                    if (mPosition == 0 && mPosition < mYmCount - 1) {
                        btn_last.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_rounded_disenable));
                        btn_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_rounded));

                        btn_last.setClickable(false);
                        btn_next.setClickable(true);
                    }
                    break;
            }
        }
    };

    private void getDetail(String waterPlantId) {
        if (NetUtil.hasNetwork(getApplicationContext())) {
            HashMap<String, String> requestDataMap = new HashMap<String, String>();
            // The plant id is the only parameter of the report request.
            requestDataMap.put("waterPlantId", waterPlantId);
            RequestVo requestVo = new RequestVo();
            requestVo.context = this;
            requestVo.jsonParser = new WaterQualityCheckReportVoParser();
            requestVo.requestUrlId = R.string.url_waterQualityReport;
            requestVo.requestDataMap = requestDataMap;

            DataCallBack<WaterQualityCheckReportVo> dataCallBack = new DataCallBack<WaterQualityCheckReportVo>() {
                @Override
                public void processData(WaterQualityCheckReportVo result, boolean paramBoolean) {
                    mWaterQualityCheckReportVo = result;
                    if (mWaterQualityCheckReportVo != null) {
                        // On success the items are kept and message 20 does the display. Otherwise
                        // the list is cleared, so a previous plant's results are not left showing,
                        // and the server's message is shown as a toast.
                        if (mWaterQualityCheckReportVo.getIsOk()) {
                            mWaterQualityCheckReportItemList = mWaterQualityCheckReportVo.getItems();
                            mHandler.sendEmptyMessage(20);
                        } else {
                            lv_checkResult.setAdapter(null);
                            Toast.makeText(getApplicationContext(), mWaterQualityCheckReportVo.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // 无返回数据时没有可显示的消息，只清空列表
                        lv_checkResult.setAdapter(null);
                    }
                }

            };
            super.getDataFromServer(requestVo, dataCallBack);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the references so the report, its items, the adapter and the plant list are no
        // longer held once the screen is destroyed.
        this.mWaterQualityCheckReportVo = null;
        this.mWaterQualityCheckReportItemList = null;
        this.mWaterQualityCheckReportAdapter = null;
        this.mWaterPlantVoList = null;
    }
}

/*
 * Screen that binds a customer number to the signed-in account, verified by one of four check
 * types picked from a popup menu. The bind button calls binding, which runs checkInput to validate
 * and store the form values, then bindingCheck, which sends them to the server with a callback. On
 * success afterBinding shows a dialog; either button raises the stored customerSize count by one,
 * then clears the form or closes the screen. currentCheckFieldIndex ties these steps together:
 * onItemClick sets it, and checkInput and bindingCheck use it to choose validation rules and
 * request keys.
 */
package com.galleren.lifestate;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.galleren.app.application.WoApplication;
import com.galleren.app.frame.BaseNormalActivity;
import com.galleren.app.frame.DialogModal;
import com.galleren.app.frame.PopMenu;
import com.galleren.lifestate.parser.BindingAccountParser;
import com.galleren.lifestate.util.CommonUtil;
import com.galleren.lifestate.util.CommonValid;
import com.galleren.lifestate.util.NetUtil;
import com.galleren.lifestate.vo.BindingAccountVo;
import com.galleren.lifestate.vo.RequestVo;

import java.util.HashMap;

public class AccountBindingActivity extends BaseNormalActivity implements Runnable,PopMenu.OnItemClickListener
{
	private static String TAG = AccountBindingActivity.class.getSimpleName();
	protected SharedPreferences.Editor mEditor;
	protected SharedPreferences mSharePreference;
	
	private PopMenu popMenu;
	
	/**
	 * Menu labels in index order; the chosen label is also sent as logintype, and index 3 routes
	 * the value to the password key.
	 */
	private String[] checkFields ={"户名","手机号","身份证","密码"};
	/**
	 * Starts at 0, the name check; only onItemClick changes it.
	 */
	private int currentCheckFieldIndex=0;
	
	private Button btn_binding ;
	
	private EditText et_customerNo,et_notes;
	
	private ImageView iv_popMenu;
	
	private EditText et_bindingCheckField;
	
	
	private String mAccountNo , mCustomerNo , mCheckFieldValue , mNotes;
	
	
	private BindingAccountVo bindingAccountVo;
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_account_bind);
		setHeadLeftVisibility(View.VISIBLE);
		setTitle("绑定用户");
	}

	@Override
	protected void findViewById() {
		btn_binding = (Button) findViewById(R.id.btn_bindingAccount);
		et_customerNo = (EditText) findViewById(R.id.et_customerNo);
		iv_popMenu = (ImageView) findViewById(R.id.iv_popmenu);
		et_bindingCheckField = (EditText) findViewById(R.id.et_checkField);
		et_notes = (EditText) findViewById(R.id.et_notes);
		
		popMenu = new PopMenu(context);
		popMenu.addItems(checkFields);
        popMenu.setOnItemClickListener(this);// 增加点击监听
	}

	@Override
	protected void processLogic() {
		// Read once per processLogic call and sent as telno.
		mAccountNo = WoApplication.getAccountNo();
	}

	@Override
	protected void setListener() {
		iv_popMenu.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				if(v.getId()==R.id.iv_popmenu){
					CommonUtil.closeIme(v);
					popMenu.showAsDropDown(v);
				}
			}
		});
		btn_binding.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				CommonUtil.closeIme(v);
				binding();
			}
		});
		
		et_customerNo.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
			}
			
		});
		
	}
	
	
	/**
	 * Stops at the first failing rule with a toast, checking customer number, check value, notes,
	 * then the rule for the chosen type; the name and password types only need a non-blank value.
	 * mCustomerNo and mCheckFieldValue are stored untrimmed.
	 */
	private Boolean checkInput(){
		mCustomerNo = et_customerNo.getText().toString();
		if(mCustomerNo.trim().isEmpty()){
			Toast.makeText(context, getString(R.string.inputcustomerno), 
					Toast.LENGTH_SHORT).show();
			return false;
		}else if(mCustomerNo.trim().length()>10){
			Toast.makeText(context, getString(R.string.invalidcustomerno), 
					Toast.LENGTH_SHORT).show();
			return false;
		}
		mCheckFieldValue = et_bindingCheckField.getText().toString();
		if(mCheckFieldValue == null||mCheckFieldValue.trim().length()==0){
			Toast.makeText(context, getString(R.string.plsinput)+checkFields[currentCheckFieldIndex], Toast.LENGTH_SHORT).show();
			return false;
		}
		
		mNotes = et_notes.getText().toString();
		if(mNotes.trim().isEmpty()){
			Toast.makeText(context, getString(R.string.inputnotes), 
					Toast.LENGTH_SHORT).show();
			return false;
		}
		
		switch(currentCheckFieldIndex){
		
		case 1://电话号
			// The length is checked on the trimmed value, but isMobileNum gets the untrimmed one.
			if(mCheckFieldValue.trim().length() != 11||
			!WoApplication.isMobileNum(mCheckFieldValue)){
				Toast.makeText(context, getString(R.string.invalidtelno), 
						Toast.LENGTH_SHORT).show();
				return false;
			}
			break;
		case 2://身份证
			// The ID card value is rejected when its length is neither 15 nor 18, or when it
			// fails isIdCard.
			if(mCheckFieldValue.trim().length() != 15 
					&& mCheckFieldValue.trim().length()!=18
					||!CommonValid.isIdCard(mCheckFieldValue.trim())){
				Toast.makeText(context, getString(R.string.invalididcard), 
						Toast.LENGTH_SHORT).show();
				return false;
			}
			break;
		}
		return true;
	}
	
	private void bindingCheck(){
		// With no network nothing is sent and no message is shown.
		if(NetUtil.hasNetwork(context)){
			HashMap<String,String> requestDataMap = new HashMap<String, String>();
			requestDataMap.put("telno", mAccountNo);
			requestDataMap.put("dluserid", mCustomerNo);
			// Sends the label text itself, not its index.
			requestDataMap.put("logintype", checkFields[currentCheckFieldIndex]);
			// Only the password type uses the password key; every other type sends its value as
			// txtinput.
			if(currentCheckFieldIndex == 3){
				requestDataMap.put("password", mCheckFieldValue);
			}else{
				requestDataMap.put("txtinput", mCheckFieldValue);
			}
			
			requestDataMap.put("mark", mNotes);
			
			RequestVo vo = new RequestVo();
			vo.context = this;
			vo.jsonParser = new BindingAccountParser();
			vo.requestUrlId = R.string.url_bindingAccount;
			vo.requestDataMap = requestDataMap;
			
			DataCallBack<BindingAccountVo> dcb = new DataCallBack<BindingAccountVo>() {

				@Override
				public void processData(BindingAccountVo result, boolean paramBoolean) {
					bindingAccountVo = result;
					if(bindingAccountVo!=null ){
						if(bindingAccountVo.getIsOk()){
			    			afterBinding();
			    		}else{
			    			Toast.makeText(context, bindingAccountVo.getMessage(), Toast.LENGTH_SHORT).show();
			    		}
					}else{
						Toast.makeText(context,getString(R.string.verifybindfailed), Toast.LENGTH_SHORT).show();
					}

				}

			};
			
			super.getDataFromServer(vo, dcb);	
		}
	}
	
	private void binding(){
		if(checkInput()){
			bindingCheck();
		}
	}
	
	/**
	 * Both buttons add one to the stored customerSize, e.g. 2 becomes 3, then the OK button clears
	 * the form to bind another and the cancel button closes the screen.
	 */
	private void afterBinding(){
		

		DialogModal 
		dialogModal = new DialogModal(context, findViewById(R.id.ll_parent));
		dialogModal.setMessage(getString(R.string.bindsuccess))
					.setMessageTextSize(40)
					.setBtnOK(getString(R.string.bindcontinue), new DialogModal.ButtonClickListener() {
						@Override
						public boolean handleClick() {
							mSharePreference = WoApplication.mySharedPreferences;
							int customerSize = WoApplication.getCustomerSize();
							customerSize++;
							mEditor = mSharePreference.edit();
							mEditor.putInt("customerSize", customerSize);
							// commit writes the preference at once, before the form is cleared.
							mEditor.commit();
							clearText();
							return true;
						}
					})
					.setBtnCancel(getString(R.string.backaccount), new DialogModal.ButtonClickListener() {
						
						@Override
						public boolean handleClick() {
							
							mSharePreference = WoApplication.mySharedPreferences;
							int customerSize = WoApplication.getCustomerSize();
							customerSize++;
							mEditor = mSharePreference.edit();
							mEditor.putInt("customerSize", customerSize);
							mEditor.commit();
							finish();
							return true;
						}
					})
					.show();
	}
	
	private void clearText(){
		et_customerNo.setText("");
		et_bindingCheckField.setText("");
		et_notes.setText("");
	}
	
	
	
	@Override
	public void onClick(View v) {
		
		
	}

	
	@Override
	public void run() {
		
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases references once the activity is destroyed.
		popMenu = null;
		checkFields =null;
		bindingAccountVo = null;
		mSharePreference = null;
		mEditor = null;
	}

	@Override
	public void onItemClick(int position) {
		// Picking the already chosen type does nothing and keeps the typed text; a different type
		// clears the field.
		if(currentCheckFieldIndex !=position){
			et_bindingCheckField.setText("");
		}else{
			return;
		}
		switch(position){
		case 0:
			et_bindingCheckField.setHint(getString(R.string.inputcustomername));
			et_bindingCheckField.setInputType(
					InputType.TYPE_CLASS_TEXT
					|InputType.TYPE_TEXT_VARIATION_NORMAL);
			break;
		case 1:
			et_bindingCheckField.setHint(getString(R.string.inputcustomertel));
			// Number keypad for the 11-digit phone check.
			et_bindingCheckField.setInputType(InputType.TYPE_CLASS_NUMBER);
			break;
		case 2:
			et_bindingCheckField.setHint(getString(R.string.inputidcard));
			et_bindingCheckField.setInputType(InputType.TYPE_CLASS_TEXT);
			break;
		case 3:
			et_bindingCheckField.setHint(getString(R.string.inputcustomerpwd));
			// Password variation masks the typed text.
			et_bindingCheckField.setInputType(
					InputType.TYPE_TEXT_VARIATION_PASSWORD
					|InputType.TYPE_CLASS_TEXT);
			break;
		}
		// Set only after the field has been reconfigured, so checkInput validates against the
		// newly chosen type.
		currentCheckFieldIndex = position;
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers this activity with the WoApplication instance.
        WoApplication.getInstance().addActivity(this);
    }
}

/*
 * Business screen that sets its layout, shows the left header control and sets its title. It
 * registers itself through WoApplication on creation, and its other hooks are empty.
 */
package com.galleren.lifestate;

import android.os.Bundle;
import android.view.View;

import com.galleren.app.application.WoApplication;
import com.galleren.app.frame.BaseNormalActivity;

public class BusinessActivity extends BaseNormalActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Adds this activity through addActivity on the shared WoApplication instance.
		WoApplication.getInstance().addActivity(this);
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_business);
		
		setHeadLeftVisibility(View.VISIBLE);
		setTitle(R.string.appTitle4);
	}

	@Override
	protected void findViewById() {}

	@Override
	protected void processLogic() {}

	@Override
	protected void setListener() {}

	@Override
	public void onClick(View v) {}

	
}

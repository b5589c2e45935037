/*
 * Shows the add-win layout through the BaseActivity lifecycle hooks, all of which are empty here.
 */
package com.draneza.registrationthree.my.addpron;

import android.os.Bundle;

import com.draneza.common.BaseActivity;
import com.draneza.registrationthree.R;

public class AddwinActivity extends BaseActivity{
	@Override
	public void loadData() {
		
	}

	@Override
	public void bindListeners() {
		
	}

	@Override
	public void initViews() {
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity3_my_addwin);
		// The hooks run in the same bind, load, then listen order the other BaseActivity screens
		// use.
		initViews();
		loadData();
		bindListeners();
	}

}

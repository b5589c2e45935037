/*
 * Activity that shows the booking notice for the current area. After the layout is set, initViews
 * finds the text view and loadData picks the notice string resource by comparing the area code
 * from appServices with four codes from ServiceCodes.
 */
package com.draneza.registrationthree.twoterm.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.draneza.common.BaseActivity;
import com.draneza.common.config.ServiceCodes;
import com.draneza.registrationthree.R;

/**
 * 预约须知界面
 */
public class NoticeFragment extends BaseActivity{

    private static final String TAG = NoticeFragment.class.getSimpleName();
	private TextView tvNotice;
	private View rootView;

	@Override
	public void initViews() {
		tvNotice=(TextView) findViewById(R.id.tv_notice);
      
	}
	@Override
	public void loadData() {
		// The checks are separate ifs, not else-if; an area code matching none of them leaves the
		// text that the layout itself gives the view.
		if(ServiceCodes.TJ_CODE.equals(appServices.getAreaCode())){		
			tvNotice.setText(R.string.tj_user_notice);
		}
		if(ServiceCodes.JS_CODE.equals(appServices.getAreaCode())){		
			tvNotice.setText(R.string.js_user_notice);
		}
		if(ServiceCodes.BJ_CODE.equals(appServices.getAreaCode())){		
			tvNotice.setText(R.string.bj_user_notice);
		}
		if(ServiceCodes.HN_CODE.equals(appServices.getAreaCode())){		
			tvNotice.setText(R.string.hn_user_notice);
		}
	}
	@Override
	public void bindListeners() {

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_notice);
		initViews();
		loadData();
		bindListeners();
	}
}

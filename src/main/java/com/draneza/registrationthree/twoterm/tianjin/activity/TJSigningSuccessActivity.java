/*
 * Shows the outcome of a signing attempt under a custom action-bar header. onCreate sets the
 * layout, looks up views and inflates the header, fills in data, then attaches the back handler.
 * That order matters because loadData installs the header and writes into views found earlier.
 * Success comes from the boolean extra result, which defaults to false, so a missing extra shows
 * the failure dialog.
 */
package com.draneza.registrationthree.twoterm.tianjin.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draneza.common.BaseActivity;
import com.draneza.registrationthree.R;

import java.util.Map;

/**
 * 天津挂号——签约结果
 */
public class TJSigningSuccessActivity extends BaseActivity {
	private static final String TAG = TJSigningSuccessActivity.class
			.getSimpleName();
	private ActionBar actionBar;
	private TextView nameView, documentView, signingView, customerView,
			bindCardView, phoneView;
	private View headView;
	private Button leftButton;
	private TextView titleView;
	private LinearLayout contentLayout;
	/**
	 * Holds this activity, used as the Context for inflating the header and building the dialog.
	 */
	private Context context = this;

	@Override
	public void initViews() {
		nameView = (TextView) findViewById(R.id.tv_name);
		documentView = (TextView) findViewById(R.id.tv_document);
		signingView = (TextView) findViewById(R.id.tv_signing);
		customerView = (TextView) findViewById(R.id.tv_customer);
		bindCardView = (TextView) findViewById(R.id.tv_bind_card);
		phoneView = (TextView) findViewById(R.id.tv_phone);
		contentLayout = (LinearLayout) findViewById(R.id.lyt);
		headView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		titleView = (TextView) headView.findViewById(R.id.tv_title);
	}

	@Override
	public void loadData() {
		actionBar = getActionBar();
		actionBar.setCustomView(headView, new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		titleView.setText("签约结果");
		if (getIntent().getBooleanExtra("result", false)) {// 签约成功,加载数据
			nameView.setText(appServices.custName);
			documentView.setText(appServices.idenNo);
			signingView.setText("已签约");
			// The customer type comes from the siType extra, not from appServices like the other
			// fields.
			customerView.setText(getIntent().getStringExtra("siType"));
			// The card chosen on the signing screen, shown masked.
			bindCardView.setText((String) ((Map) appServices.getBankCardList()
					.get(appServices.bankCardIndex)).get("bankCardNoEncrypt"));
			phoneView.setText(appServices.tel);
			// The details block is made visible only on success; on failure its layout visibility
			// is left unchanged.
			contentLayout.setVisibility(View.VISIBLE);
		} else {// 签约失败，弹出提示框
			AlertDialog.Builder dialog = new AlertDialog.Builder(context);
			dialog.setMessage("签约失败，请稍后重试。");
			// Confirming the dialog finishes the screen without setting a result.
			dialog.setPositiveButton("确定", new SigningSuccessDialogListener(this));
			dialog.show();
		}
	}

	@Override
	public void bindListeners() {
		// Only the header's left button gets a listener, and it returns result code 500.
		leftButton.setOnClickListener(new SigningSuccessCloseListener(this));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tj_signing_success);
		initViews();
		loadData();
		bindListeners();
	}

}

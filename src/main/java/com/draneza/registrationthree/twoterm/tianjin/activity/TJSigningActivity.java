/*
 * Collects the phone number and bank card for a user about to continue without signing up.
 * loadData fills a spinner with the bankCardNoEncrypt values of appServices' card list and
 * prefills the saved phone. Spinner selection writes its position into
 * appServices.selectedCardIndex. On next, a valid phone is saved to appServices.phoneNumber and a
 * dialog asks whether to go on unsigned.
 */
package com.draneza.registrationthree.twoterm.tianjin.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.draneza.common.BaseActivity;
import com.draneza.registrationthree.R;

import java.util.Map;
import java.util.regex.Pattern;

/** 天津医保签约界面 */
public class TJSigningActivity extends BaseActivity implements
		android.view.View.OnClickListener,  AdapterView.OnItemSelectedListener{

	private ArrayAdapter<String> adapter_card;

	private View headView;

	private Button btn_left;

	private TextView tv_title;

	private EditText et_phone;

	private Spinner spn_card;

	private Button btn_next;
	
	private ActionBar actionBar;

	Context context = this;

	private static final String TAG = TJSigningActivity.class.getSimpleName();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tj_signing);
		initViews();
		loadData();
		bindListeners();
	}


	/**
	 *  提示尚未签约，询问是否继续
	 */
	private void showUnsignedDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("您尚未签约，就医后不能用此借记卡直接进行医保报销，是否继续？");
		// The positive slot carries the 取消 label and SigningDismissListener, the negative slot the
		// 确定 label and SigningNextListener.
		builder.setPositiveButton("取消", new SigningDismissListener(this) );
		builder.setNegativeButton("确定", new SigningNextListener(this));
		builder.show();
	}
	@Override
	public void initViews() {
		et_phone=(EditText) findViewById(R.id.et_phone);
		spn_card=(Spinner) findViewById(R.id.spn_card);
		btn_next=(Button) findViewById(R.id.btn_next);

		headView=View.inflate(context, R.layout.view_head_default, null);
		btn_left=(Button) headView.findViewById(R.id.btn_left);
		tv_title=(TextView) headView.findViewById(R.id.tv_title);			
	}
	
	@Override
	public void loadData() {
		actionBar = getActionBar();
		actionBar.setCustomView(headView, new ActionBar.LayoutParams(
				-1, -1, Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		tv_title.setText("信息填写");
		// Reset to -1 so no earlier index survives; onItemSelected sets it once the spinner
		// reports a selection.
		appServices.selectedCardIndex=-1;
		adapter_card=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
		adapter_card.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Spinner positions follow card list order, so a position can be used directly as an index
		// into getCardList.
		for (Map<String,Object>map:appServices.getCardList()) {
			adapter_card.add((String)map.get("bankCardNoEncrypt"));
		}
		spn_card.setAdapter(adapter_card);
		// A null saved phone shows as an empty field.
		et_phone.setText(appServices.phoneNumber!=null?appServices.phoneNumber:"");
	}

	@Override
	public void bindListeners() {
		btn_next.setOnClickListener(this);
		spn_card.setOnItemSelectedListener(this);
		btn_left.setOnClickListener(new SigningBackListener(this));
	}

	
	@Override
	public void onClick(View v) {	
		switch (v.getId()) {
		case R.id.btn_next:
			// Accepts exactly eleven digits starting with 13, 15 or 18; a number starting with 17,
			// or one with ten digits, is rejected with a toast.
			String regularExpression = "^((13[0-9])|(15[0-9])|(18[0-9]))\\d{8}$";
			String phonenumber = et_phone.getText().toString();
			Pattern stringPattern = Pattern.compile(regularExpression);
			if (stringPattern.matcher(phonenumber).matches()) {	
				// The number is stored only after it passes the pattern.
				appServices.phoneNumber = et_phone.getText().toString();
				showUnsignedDialog();
			} else {
				Toast.makeText(context, R.string.phone_notice,
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}


	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {		
		appServices.selectedCardIndex=position;	
	}


	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

	
}

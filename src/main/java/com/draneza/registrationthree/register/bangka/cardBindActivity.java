/*
 * Screen that lets the user choose between entering an ID number or a clinic-card number, with a
 * phone field for each choice. onCreate fixes the call order: initViews finds every view, then
 * loadData installs the custom action bar and the tab state, then bindListeners wires the
 * handlers. The two tab touch listeners and setupTabs share the package-private image buttons, row
 * layouts and edit texts, and together they keep one tab active. One onClick handles the bind
 * buttons, which open BindCardActivity, and the clinic-card button, which shows a region-specific
 * panel based on appServices.getRegionName().
 */
package com.draneza.registrationthree.register.bangka;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.activity.BindCardActivity;

import java.util.Map;

public class cardBindActivity extends BaseActivity implements
		View.OnClickListener {

	private Context context = this;
	private ActionBar actionBar;
	private TextView titleView;
	private Button bindCardButton;
	private Button bangkaButton;
	private Button bangkaButton1;
	private Button zhenliaoCardButton;
	private Map<String, Object> patientInfo;
	private View headView;
	private Button backButton;
	private LinearLayout guangdongLayout;
	private LinearLayout shenzhenLayout;
	private LinearLayout commonLayout;
	private LinearLayout otherLayout;
	/**
	 * Package-private, unlike the fields above, because the tab touch listeners in this package
	 * read and change these views directly.
	 */
	ImageButton idCardImageButton;
	ImageButton zlCardImageButton;
	RelativeLayout guangdongIdLayout;
	RelativeLayout zhenliaoLayout;
	EditText idNumberEdit;
	EditText phoneNoteEdit;
	EditText zhenliaoEdit;
	EditText phoneNoteEdit2;

	
	private void setupPlaceholder() {
	}

	/**
	 * Puts the screen in the same state a press on the first tab produces, so the ID-number entry
	 * is active before the user touches anything; only then are the touch listeners attached.
	 */
	private void setupTabs() {

		guangdongIdLayout.setBackgroundResource(R.color.title_bg);
		zhenliaoLayout
				.setBackgroundResource(R.color.backgrount_text_sliding_default);
		idCardImageButton.setBackgroundResource(R.drawable.arrow_button_x);
		zlCardImageButton.setBackgroundResource(R.drawable.arrow_button_x_p);
		idNumberEdit.setEnabled(true);
		phoneNoteEdit.setEnabled(true);
		zhenliaoEdit.setEnabled(false);
		phoneNoteEdit2.setEnabled(false);

		idCardImageButton.setOnTouchListener(new FirstTabTouchListener(this));
		zlCardImageButton.setOnTouchListener(new SecondTabTouchListener(this));
	}

	@Override
	public void initViews() {
		// The header comes from its own layout, not the content view, so its back button and title
		// are looked up on headView rather than the activity; loadData later hands it to the
		// action bar.
		headView = View.inflate(context, R.layout.view_head_default, null);
		backButton = (Button) headView.findViewById(R.id.btn_left);
		titleView = (TextView) headView.findViewById(R.id.tv_title);

		bindCardButton = (Button) findViewById(R.id.btn_bindcard);
		bangkaButton = (Button) findViewById(R.id.btn_bangka);
		bangkaButton1 = (Button) findViewById(R.id.btn_bangka1);
		zhenliaoCardButton = (Button) findViewById(R.id.btn_zhenliaoka);
		guangdongLayout = (LinearLayout) findViewById(R.id.lay_guangdong);

		idCardImageButton = (ImageButton) findViewById(R.id.img_sfzhengjian);
		zlCardImageButton = (ImageButton) findViewById(R.id.img_zlkahao);

		guangdongIdLayout = (RelativeLayout) findViewById(R.id.lay_guandongshenf);
		zhenliaoLayout = (RelativeLayout) findViewById(R.id.lay_zhenlaohao);

		idNumberEdit = (EditText) findViewById(R.id.ed_shenfen);
		phoneNoteEdit = (EditText) findViewById(R.id.ed_phongnote);
		zhenliaoEdit = (EditText) findViewById(R.id.ed_zhenliao);
		phoneNoteEdit2 = (EditText) findViewById(R.id.ed_phongnote1);

		shenzhenLayout = (LinearLayout) findViewById(R.id.lay_shenzhen);
		commonLayout = (LinearLayout) findViewById(R.id.lay_common);
		otherLayout = (LinearLayout) findViewById(R.id.lay_other);
	}

	@Override
	public void loadData() {
		actionBar = getSupportActionBar();
		// -1, -1 and 17 match LayoutParams.MATCH_PARENT and Gravity.CENTER, and 16 matches
		// ActionBar.DISPLAY_SHOW_CUSTOM, the same values OpenupActivity spells out with constants.
		actionBar.setCustomView(headView, new ActionBar.LayoutParams(-1, -1, 17));
		actionBar.setDisplayOptions(16);
		titleView.setText("就诊人信息");
		// Copies the patient map shared through appServices; the copy is made before the tabs are
		// set up.
		patientInfo = appServices.patientInfo;
		setupPlaceholder();
		setupTabs();
	}

	@Override
	public void bindListeners() {
		// Every view here shares this activity's onClick; ids with no case in its switch get no
		// action.
		bindCardButton.setOnClickListener(this);
		bangkaButton.setOnClickListener(this);
		bangkaButton1.setOnClickListener(this);
		zhenliaoCardButton.setOnClickListener(this);
		commonLayout.setOnClickListener(this);
		shenzhenLayout.setOnClickListener(this);
		guangdongLayout.setOnClickListener(this);
		otherLayout.setOnClickListener(this);
		idCardImageButton.setOnClickListener(this);
		zlCardImageButton.setOnClickListener(this);
		guangdongIdLayout.setOnClickListener(this);
		zhenliaoLayout.setOnClickListener(this);
		// The back button lives in the inflated header, so this call works only after initViews
		// has set backButton.
		backButton.setOnClickListener(new BackClickListener(this));
	}

	@Override
	public void onClick(View view) {

		// A single Intent is built for every click; only the bind-button cases give it a target
		// class and start it.
		Intent intent = new Intent();
		switch (view.getId()) {
		// btn_bindcard, btn_bangka and btn_bangka1 all lead to the same place, BindCardActivity,
		// with no extras.
		case R.id.btn_bindcard:
			intent.setClass(this, BindCardActivity.class);
			startActivity(intent);
			break;

		case R.id.btn_zhenliaoka:
			// 深圳 shows only the Shenzhen panel and 广东 only the Guangdong panel. Any other region
			// shows otherLayout together with the Guangdong panel.
			if (appServices.getRegionName().equals("深圳")) {
				commonLayout.setVisibility(View.GONE);
				shenzhenLayout.setVisibility(View.VISIBLE);
				guangdongLayout.setVisibility(View.GONE);
			} else if (appServices.getRegionName().equals("广东")) {
				commonLayout.setVisibility(View.GONE);
				shenzhenLayout.setVisibility(View.GONE);
				guangdongLayout.setVisibility(View.VISIBLE);
			} else {
				otherLayout.setVisibility(View.VISIBLE);
				commonLayout.setVisibility(View.GONE);
				shenzhenLayout.setVisibility(View.GONE);
				guangdongLayout.setVisibility(View.VISIBLE);
			}
			break;

		case R.id.btn_bangka:
			intent.setClass(this, BindCardActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_bangka1:
			intent.setClass(this, BindCardActivity.class);
			startActivity(intent);
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedState) {
		super.onCreate(savedState);
		setContentView(R.layout.activity3_bangka);
		// The order below matters: loadData uses headView, titleView and the tab views that
		// initViews finds, and bindListeners needs the back button from the header.
		initViews();
		loadData();
		bindListeners();
	}
}

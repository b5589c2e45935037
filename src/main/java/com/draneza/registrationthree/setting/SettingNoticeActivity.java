/*
 * Settings screen with an on/off switch and four selectable rows. It stores the switch state under
 * "derail" and the chosen row, as 1 to 4, under "age" in the private preferences file "cc".
 * onCreate sets the layout, then initViews finds the views, loadData reads the stored values and
 * paints the switch, panels and row images, and bindListeners wires up the clicks. Row taps are
 * handled here in onClick, while switch changes go to SettingNoticeCheckedListener, which writes
 * informEnabled and the two panels directly. Each change ends in saveSettings.
 */
package com.draneza.registrationthree.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.view.UISwitchButton;

import java.util.Calendar;

public class SettingNoticeActivity extends BaseActivity implements
		View.OnClickListener {
	// title
	private ActionBar actionBar;
	private View headView;
	private Button leftButton;
	private TextView titleView;
	/**
	 * Package-private so SettingNoticeCheckedListener can swap these two panels when the switch
	 * flips.
	 */
	LinearLayout openInformLayout;
	LinearLayout closeInformLayout;
	private LinearLayout zeroLayout;// 当日
	private LinearLayout oneLayout;// 提前一日
	private LinearLayout twoLayout;// 提前两日
	private LinearLayout threeLayout;// 提前三日

	private ImageView zeroImage;
	private ImageView oneImage;
	private ImageView twoImage;
	private ImageView threeImage;

	/**
	 * Its checked state mirrors informEnabled: loadData sets it from the stored flag, and the
	 * listener copies it back.
	 */
	private UISwitchButton switchButton;

	private Context context = this;
	/**
	 * 提醒通知的开启和关闭状态
	 */
	boolean informEnabled = true;
	/**
	 * 提前多少天
	 */
	private int selectedAge = 2;
	Calendar calendar = Calendar.getInstance();

	public static Context getContext() {
		return null;
	}

	/**
	 * 保存设置状况
	 */
	final void saveSettings() {
		// Writes both members to "cc". commit writes synchronously on the calling thread, which
		// here is the UI thread, since every caller is a UI callback or loadData.
		SharedPreferences sharedPreferences = this.getSharedPreferences("cc",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("derail", informEnabled);
		editor.putInt("age", selectedAge);
		editor.commit();
	}

	@Override
	public void initViews() {

		// The header has no parent and is installed as the action bar's custom view in loadData,
		// so its button and title are found on headView.
		headView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		titleView = (TextView) headView.findViewById(R.id.tv_title);

		openInformLayout = (LinearLayout) findViewById(R.id.lay_openinform);
		closeInformLayout = (LinearLayout) findViewById(R.id.lay_closeinform);

		switchButton = (UISwitchButton) findViewById(R.id.img_setting);

		zeroImage = (ImageView) findViewById(R.id.img_zero);
		oneImage = (ImageView) findViewById(R.id.img_one);
		twoImage = (ImageView) findViewById(R.id.img_two);
		threeImage = (ImageView) findViewById(R.id.img_three);

		zeroLayout = (LinearLayout) findViewById(R.id.lay_zero);
		oneLayout = (LinearLayout) findViewById(R.id.lay_one);
		twoLayout = (LinearLayout) findViewById(R.id.lay_two);
		threeLayout = (LinearLayout) findViewById(R.id.lay_three);
	}

	@Override
	public void loadData() {
		actionBar = getSupportActionBar();
		actionBar.setCustomView(headView, new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT,
				Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		titleView.setText("提醒通知");

		// Default highlight on the second row, matching selectedAge 2. The branches below replace
		// it once the stored value is known.
		oneImage.setBackgroundResource(R.drawable.btn_anniu4_p);

		// 加载配置文件，首先读取保存的状态

		SharedPreferences firstpreferences = this.getSharedPreferences("cc",
				MODE_PRIVATE);
		// Stored values take precedence over the field defaults. On first run, with nothing
		// stored, informEnabled stays true and selectedAge stays 2.
		informEnabled = firstpreferences.getBoolean("derail", informEnabled);
		selectedAge = firstpreferences.getInt("age", selectedAge);
		// A stored value other than 2 is written back unchanged. The default 2 is not written
		// until the user changes something.
		if (selectedAge != 2) {
			saveSettings();
		}
		if (informEnabled) {
			openInformLayout.setVisibility(View.VISIBLE);
			closeInformLayout.setVisibility(View.GONE);
			switchButton.setChecked(true);

		} else {
			openInformLayout.setVisibility(View.GONE);
			closeInformLayout.setVisibility(View.VISIBLE);
			switchButton.setChecked(false);

		}
		// Value 1 highlights the first image and 4 the last. A stored value outside 1 to 4 matches
		// no branch, so only the default highlight on oneImage remains.
		if (selectedAge == 1) {
			zeroImage.setBackgroundResource(R.drawable.btn_anniu4_p);
			oneImage.setBackgroundResource(R.drawable.btn_anniu4);
			twoImage.setBackgroundResource(R.drawable.btn_anniu4);
			threeImage.setBackgroundResource(R.drawable.btn_anniu4);
		} else if (selectedAge == 2) {
			zeroImage.setBackgroundResource(R.drawable.btn_anniu4);
			oneImage.setBackgroundResource(R.drawable.btn_anniu4_p);
			twoImage.setBackgroundResource(R.drawable.btn_anniu4);
			threeImage.setBackgroundResource(R.drawable.btn_anniu4);
		} else if (selectedAge == 3) {
			zeroImage.setBackgroundResource(R.drawable.btn_anniu4);
			oneImage.setBackgroundResource(R.drawable.btn_anniu4);
			twoImage.setBackgroundResource(R.drawable.btn_anniu4_p);
			threeImage.setBackgroundResource(R.drawable.btn_anniu4);
		} else if (selectedAge == 4) {
			zeroImage.setBackgroundResource(R.drawable.btn_anniu4);
			oneImage.setBackgroundResource(R.drawable.btn_anniu4);
			twoImage.setBackgroundResource(R.drawable.btn_anniu4);
			threeImage.setBackgroundResource(R.drawable.btn_anniu4_p);
		}

	}

	@Override
	public void bindListeners() {
		leftButton
				.setOnClickListener(new SettingNoticeFinishClickListener(this));
		// The listener is attached only after loadData has set the initial checked state, so
		// restoring the stored value shows no toast and does not re-save.
		switchButton.setOnCheckedChangeListener(new SettingNoticeCheckedListener(this));

		// Images and their rows all call onClick, but the switch there matches only the row ids. A
		// tap handled by an image itself therefore only re-saves the current values.
		zeroImage.setOnClickListener(this);
		oneImage.setOnClickListener(this);
		twoImage.setOnClickListener(this);
		threeImage.setOnClickListener(this);

		zeroLayout.setOnClickListener(this);
		oneLayout.setOnClickListener(this);
		twoLayout.setOnClickListener(this);
		threeLayout.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Each row case highlights its own image, clears the other three and sets selectedAge to
		// its position from 1 to 4. For example, tapping lay_two highlights twoImage and stores 3.
		switch (v.getId()) {
		case R.id.lay_zero:
			zeroImage.setBackgroundResource(R.drawable.btn_anniu4_p);
			oneImage.setBackgroundResource(R.drawable.btn_anniu4);
			twoImage.setBackgroundResource(R.drawable.btn_anniu4);
			threeImage.setBackgroundResource(R.drawable.btn_anniu4);
			selectedAge = 1;
			break;
		case R.id.lay_one:
			zeroImage.setBackgroundResource(R.drawable.btn_anniu4);
			oneImage.setBackgroundResource(R.drawable.btn_anniu4_p);
			twoImage.setBackgroundResource(R.drawable.btn_anniu4);
			threeImage.setBackgroundResource(R.drawable.btn_anniu4);
			selectedAge = 2;
			break;
		case R.id.lay_two:
			zeroImage.setBackgroundResource(R.drawable.btn_anniu4);
			oneImage.setBackgroundResource(R.drawable.btn_anniu4);
			twoImage.setBackgroundResource(R.drawable.btn_anniu4_p);
			threeImage.setBackgroundResource(R.drawable.btn_anniu4);
			selectedAge = 3;
			break;
		case R.id.lay_three:
			zeroImage.setBackgroundResource(R.drawable.btn_anniu4);
			oneImage.setBackgroundResource(R.drawable.btn_anniu4);
			twoImage.setBackgroundResource(R.drawable.btn_anniu4);
			threeImage.setBackgroundResource(R.drawable.btn_anniu4_p);
			selectedAge = 4;
			break;
		}
		// Runs for every click, including ids that match no case, so the preferences are rewritten
		// even when nothing changed.
		saveSettings();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before initViews looks up views, and loadData and bindListeners
		// rely on the fields that initViews fills.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_notice);
		initViews();// 初始化UI
		loadData();// 初始化数据
		bindListeners();// 绑定事件监听
	}
}

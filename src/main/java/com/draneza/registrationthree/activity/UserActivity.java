/*
 * User notice screen for the currently selected hospital: on creation it requests the hospital's
 * introduction with the user's credentials and the hospital id and csp taken from
 * appServices.hospitalInfo. When the reply passes appServices.handleResponse, the introduction is
 * shown after a numbered prefix, or hidden when empty, and one of two alternative layouts is made
 * visible according to the hospital's flag. Network and data errors surface as alerts; parse
 * failures are only printed.
 */
package com.draneza.registrationthree.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UserActivity extends BaseActivity {

	private TextView titleText;
	private Button backButton;
	private View headView;
	private ActionBar actionBar;
	private TextView introText;
	private LinearLayout twoQiLayout;
	private LinearLayout threeLayout;
	private List<Map<String, Object>> dataList;
	private Context activityContext = this;
	/**
	 * query introduction
	 */
	private void queryUserIntroduction() {
		// Values are concatenated with an empty string, so a missing hospitalId or csp is sent as
		// the text "null"; the reply comes back through onSuccess.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("txnId", "1PRE010022"));// 交易id
		params.add(new BasicNameValuePair("userId", appServices.getUserId()));// 用户id
		params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));// 令牌
		params.add(new BasicNameValuePair("hospitalId", "" + appServices.hospitalInfo.get(
				"hospitalId")));
		params.add(new BasicNameValuePair("csp", "" + appServices.hospitalInfo.get("csp")));
		sendRequestWithCallback(params, this, this,
				"/queryUserIntroduction.do", 1);
	}
	
	/**
	 * 根据不同情况显示不同界面
	 * 
	 */
	private void updateLayoutVisibility() {
		Map map = appServices.hospitalInfo;
		// Flag "0" shows twoQiLayout except when csp is "00023", which shows threeLayout; flag "1"
		// always shows threeLayout. Any other flag, including a missing one read as "null",
		// changes neither layout.
		String hospitalType = map.get("flag") + "";
		// 0：二期
		// 1：三期
		if (hospitalType.equals("0")) {
	 
			if (map.get("csp").equals("00023")) {
				twoQiLayout.setVisibility(View.GONE);
				threeLayout.setVisibility(View.VISIBLE);
			} else {
				twoQiLayout.setVisibility(View.VISIBLE);
				threeLayout.setVisibility(View.GONE);
			}
	 
		} else if (hospitalType.equals("1")) {
			twoQiLayout.setVisibility(View.GONE);
			threeLayout.setVisibility(View.VISIBLE);
		} 
		
	}

	@Override
	public void onSuccess(Integer flag, String url, String msg) {
		super.onSuccess(flag, url, msg);
		// -2 and -1 show timeout and data alerts; -3 is ignored without any message.
		if (-2 == flag) {
			DialogUtils.showAlert(this,
					getResources().getString(R.string.exception_net_timeout));
		} else if (-1 == flag) {
			DialogUtils.showAlert(this, (getResources()
					.getString(R.string.exception_data)));
		} else if (-3 == flag) {

		} else {
			if (flag == 0 && !TextUtils.isEmpty(msg)) {
					try {
						// 解析json
						Map<String, Object> map = JsonParser.parse(msg);

						Map<String, Object> head = (Map<String, Object>) map
								.get("head");
						String stat = (String) head.get("stat");
						String result = (String) head.get("result");
						// When handleResponse returns true the reply counts as handled and the
						// body is not read.
						if (appServices.handleResponse(stat, result, activityContext)) {

						} else {
							Map<String, Object> body = (Map<String, Object>) map
									.get("body");

							String introductionString = (String) body
									.get("introduction");
							
							// The layouts are switched only after a successful reply, so on any
							// failure they keep the visibility set in the layout file.
							updateLayoutVisibility();
							if (introductionString == null
									|| introductionString.equals("")) {
								introText.setVisibility(View.GONE);
							} else {
								// A fixed numbering prefix is prepended, e.g. "abc" is shown as
								// "五、abc".
								introText.setText("五、" + introductionString);

							}
							
						}

					} catch (Exception e) {
						// A missing head or body, or a value of the wrong type, ends here and is
						// only printed.
						e.printStackTrace();
					}
			}
		}
	}

	@Override
	public void initViews() {
		headView = View.inflate(activityContext, R.layout.view_head_default,
				null);

		backButton = (Button) headView.findViewById(R.id.btn_left);
		titleText = (TextView) headView.findViewById(R.id.tv_title);
		// introText and both layouts come from the content layout, while the back button and title
		// belong to the separately inflated header.
		introText = (TextView) findViewById(R.id.tv_lxxuzhi);
		
		twoQiLayout = (LinearLayout) findViewById(R.id.lay_twoqi_haost);
		threeLayout = (LinearLayout) findViewById(R.id.thrre_haost);
		twoQiLayout = (LinearLayout) findViewById(R.id.lay_twoqi_haost);

	}

	@Override
	public void loadData() {
		actionBar = getSupportActionBar();
		actionBar.setCustomView(headView, new ActionBar.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				Gravity.CENTER));
		actionBar.setDisplayOptions(16);
		titleText.setText("用户须知");

		queryUserIntroduction();

	}

	@Override
	public void bindListeners() {
		backButton.setOnClickListener(new UserCloseClickListener(this));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must come first so initViews can find the views, and loadData both
		// configures the title bar and starts the request.
		setContentView(R.layout.activity3_user_know);
		initViews();
		loadData();
		bindListeners();

	}

}

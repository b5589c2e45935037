/*
 * Runs the settings screen. It builds a custom action-bar header, sets up the share service and
 * its share contents, and wires the clickable rows. The exit button and notice row are shown only
 * when appServices holds both a user id and a token. Tapping the version row posts a JSON request;
 * onSuccess passes the reply to handleUpdateResponse, which compares versions and shows either an
 * update dialog or a toast. onError closes the progress dialog and, on failure, shows the update
 * dialog again. The static token fields are filled by loadTokenFromIntent, which restoreLogin
 * tries before SharedPreferences.
 */
package com.draneza.registrationthree.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.boc.draneza.sdk.util.AccessTokenKeeper;
import com.boc.draneza.sdk.util.Oauth2AccessToken;
import com.draneza.common.BaseActivity;
import com.draneza.common.config.ServiceCodes;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.setting.SettingNoticeActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 功能：设置
 */
public class SettingActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Checked for null before dismissing in onError, since it may never have been created.
	 */
	ProgressDialog progressDialog;

	private Context activityContext = this;
	private LinearLayout myInfoLayout;
	private LinearLayout versionLayout; // 版本检测
	private LinearLayout ratingLayout; // 评分
	LinearLayout noticeLayout; // 提醒通知
	private LinearLayout aboutLayout; // 关于
	boolean initialized = true;

	Button exitButton;

	private ActionBar actionBar;
	private View headView;
	private Button backButton;
	private TextView titleText;
	private RelativeLayout containerLayout;

	/**
	 * These static fields are shared by every instance and outlive a recreated activity.
	 * loadTokenFromIntent overwrites all of them on each call, even with null or 0 when the extras
	 * are absent.
	 */
	private static String accessToken = "";
	private static long expiresTime = 0;

	private static String userId = "";

	private static Oauth2AccessToken oauthToken = null;

	/**
	 * Passed to the logout confirmation dialog, which reports the user's choice back through it.
	 */
	private Handler logoutHandler = new SettingClearCacheHandler(this);

	private Handler messageHandler = new SettingLoginHandler(this);
	/**
	 * Filled only by handleUpdateResponse. A missing JSON key becomes the text "null" because of
	 * the + "" concatenation.
	 */
	private String needUpdate;
	private String latestVersion;
	private String releaseNotes;
	String appUrl;

	/**
	 * Configured in initShareSdk and consulted in onActivityResult to finish single sign-on.
	 */
	final UMSocialService shareService = UMServiceFactory
			.getUMSocialService("com.umeng.share");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters. initViews must run first because loadData puts headView into the action
		// bar and writes titleText. initShareSdk, called from loadData, also needs myInfoLayout to
		// exist.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_setting);
		initViews();
		loadData();
		bindListeners();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null handler means this result did not come from a share login, so it is ignored.
		UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * 所有控件
	 */
	@Override
	public void initViews() {
		// Inflated without a parent; loadData attaches it as the action bar's custom view.
		headView = View.inflate(activityContext, R.layout.view_head_default,
				null);
		backButton = (Button) headView.findViewById(R.id.btn_left);
		titleText = (TextView) headView.findViewById(R.id.tv_title);

		myInfoLayout = (LinearLayout) findViewById(R.id.lay_myinformation);

		versionLayout = (LinearLayout) findViewById(R.id.lay_banbenjiance);
		ratingLayout = (LinearLayout) findViewById(R.id.lay_dafen);
		aboutLayout = (LinearLayout) findViewById(R.id.lay_about);
		exitButton = (Button) findViewById(R.id.btn_exit);
		noticeLayout = (LinearLayout) findViewById(R.id.lay_tixingtz);

	}

	/**
	 * 加载数据
	 */
	@Override
	public void loadData() {
		actionBar = getSupportActionBar();
		actionBar.setCustomView(headView, new ActionBar.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				Gravity.CENTER));
		// setDisplayOptions with one argument replaces every display flag with this value rather
		// than adding to the current ones.
		actionBar.setDisplayOptions(16);
		titleText.setText("设置");

		initShareSdk(); // 初始化分享

	}

	/**
	 * 监听事件
	 */
	@Override
	public void bindListeners() {
		versionLayout.setOnClickListener(this);
		ratingLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		noticeLayout.setOnClickListener(this);
		exitButton.setOnClickListener(this);
		backButton.setOnClickListener(new SettingCloseClickListener(this));

		// A user counts as logged in only when both id and token are non-empty. For example, a
		// valid id with an empty token still hides the exit and notice rows.
		if (appServices.currentUserId == null || "".equals(appServices.currentUserId)
				|| appServices.currentToken == null || "".equals(appServices.currentToken)) {
			exitButton.setVisibility(View.GONE); 
			noticeLayout.setVisibility(View.GONE); 
		}else {
			exitButton.setBackgroundResource(R.drawable.btn_qxdl_selector);

			exitButton.setVisibility(View.VISIBLE);
			noticeLayout.setVisibility(View.VISIBLE);
		}
	}

	

	/**
	 * 恢复appsession信息
	 * 
	 * @return 恢复成功与否
	 */
	public boolean restoreLogin() {
		// Tries the intent extras first, then the "userinfo" preferences. The intent path also
		// saves the token and id to those preferences, so a later start without extras can still
		// log in.
		boolean isLogined = true;

		boolean flag = SettingActivity.this.loadTokenFromIntent(this);
		if (!flag) {
			// 查看 sharepreference中是否保存了登录信息
			String accesstoken = SettingActivity.this.getSharedPreferences(
					"userinfo", 0).getString("token", null);
			// This local shadows the static userId field, so this branch leaves the static value
			// as loadTokenFromIntent set it, which is null when no extra was passed.
			String userId = SettingActivity.this.getSharedPreferences(
					"userinfo", 0).getString("userid", "");
			if (!TextUtils.isEmpty(accesstoken) && !TextUtils.isEmpty(userId)) {
				// sharepreference中保存了有效的accesstoken
				appServices.setAccessToken(accesstoken);
				appServices.setUserId(userId);
			} else {
				isLogined = false;
			}
		} else {
			isLogined = true;
			appServices.setAccessToken(accessToken);
			appServices.setUserId(userId);
			// 把token保存到preference
			SharedPreferences userInfo = getSharedPreferences("userinfo", 0);
			SharedPreferences.Editor editor = userInfo.edit();
			editor.putString("token", accessToken);
			editor.putString("userid", userId);
			// commit writes synchronously; its boolean result is ignored.
			editor.commit();
		}
		return isLogined;
	}

	public void initShareSdk() {
		 
		// 设置分享图片，参数2为本地图片的资源引用
		UMImage localImage = new UMImage(this, BitmapFactory.decodeResource(
				getResources(), R.drawable.icon_home));
		localImage.setTitle("就医挂号");
		localImage.setTargetUrl("http://app.example/appdownbyqrcode.php?id=10566");

		// 移除人人、豆瓣、腾讯微博
		shareService.getConfig().removePlatform(SHARE_MEDIA.RENREN,
				SHARE_MEDIA.DOUBAN);
		shareService.getConfig().removePlatform(SHARE_MEDIA.TENCENT);

		// 设置朋友圈分享的内容
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setTitle("就医挂号");
		circleMedia.setShareImage(localImage);
		circleMedia
				.setShareContent("提供各大医院的预约挂号、排队提醒、缴费、报告单查询等就医服务");
		circleMedia.setTargetUrl("http://app.example/appdownbyqrcode.php?id=10566");
		shareService.setShareMedia(circleMedia);

		// 设置微信好友分享内容
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareImage(localImage);
		weixinContent.setTargetUrl("http://app.example/appdownbyqrcode.php?id=10566");
		weixinContent
				.setShareContent("提供各大医院的预约挂号、排队提醒、缴费、报告单查询等就医服务");
		weixinContent.setTitle("就医挂号");
		shareService.setShareMedia(weixinContent);

		// 设置微博内容
		SinaShareContent sinaShareContent = new SinaShareContent();
		sinaShareContent.setShareImage(localImage);
		sinaShareContent
				.setAppWebSite("http://app.example/appdownbyqrcode.php?id=10566");
		sinaShareContent.setTargetUrl("http://app.example/appdownbyqrcode.php?id=10566");
		sinaShareContent
				.setShareContent("示例金融就医挂号应用是基于示例平台开发的一款手机挂号助手应用!详情见官网：http://app.example/appdownbyqrcode.php?id="
						+ "10566");
		sinaShareContent.setTitle("就医挂号");
		shareService.setShareMedia(sinaShareContent);

		 
		// 添加微信好友
		UMWXHandler wxHandler = new UMWXHandler(this, "YOUR_WECHAT_APP_ID");
		wxHandler.addToSocialSDK();

		// 添加朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(this,
				"YOUR_WECHAT_APP_ID");
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();

		// This row's listener is set here rather than in bindListeners, so it is attached during
		// loadData.
		myInfoLayout.setOnClickListener(new SettingShareClickListener(this));
	}

	/**
	 * 尝试从intent带来的信息中恢复userinfo信息
	 * 
	 * @param context
	 *            context
	 * @return 是否成功从intent中恢复到appsession
	 */
	private boolean loadTokenFromIntent(Context context) {
		boolean hasExistToken = false;
		// getStringExtra returns null for a missing key and getLongExtra falls back to 0. A
		// token-only intent therefore leaves userId null in the saved token.
		accessToken = getIntent().getStringExtra("accesstoken");
		expiresTime = getIntent().getLongExtra("expiresTime", 0);
		userId = getIntent().getStringExtra("user");
		if (accessToken != null) {
			hasExistToken = true;
			oauthToken = new Oauth2AccessToken();
			oauthToken.setToken(accessToken);
			// The expiry is stored as the decimal text of the long; for example, 0 becomes "0".
			oauthToken.setExpiresIn(String
					.valueOf(SettingActivity.expiresTime));
			oauthToken.setUserId(userId);
			AccessTokenKeeper.keepAccessToken(context, oauthToken);
		}
		return hasExistToken;

	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent();
		switch (v.getId()) {
		case R.id.lay_tixingtz:
			Intent itent = new Intent(this, SettingNoticeActivity.class);
			startActivity(itent);
			break;
		case R.id.lay_banbenjiance:
			checkVersionUpdate();
			break;
		case R.id.lay_about:
			i = new Intent(this, AboutActivity.class);
			startActivity(i);
			break;

		case R.id.btn_exit:

			// Logout proceeds only through the confirmation dialog, whose result reaches
			// logoutHandler.
			DialogUtils.showLogoutConfirm(this, logoutHandler);
			break;

		default:
			break;
		}
	}

	/*
	 * 检测版本更新
	 */
	private void checkVersionUpdate() {
		Log.d("LoadingActivity", "检查版本更新");
		Map<String, String> map = new HashMap<String, String>();
		// If serialisation throws, json stays "" and the request is still sent with an empty body.
		map.put("clientkey", "204");
		map.put("appversion", ServiceCodes.appVersion);

		String json = "";
		try {
			json = JsonParser.toJson(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// onSuccess matches on this exact URL string, so both literals must stay identical or the
		// reply is dropped.
		sendMapRequestWithFlags(null, this, "https://app.example/interFace/getAppUpdate.php", json, 1, 0);

	}

	private void queryAppInfo() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Sends the current user id and access token from appServices, with this activity
		// receiving the callback.
		params.add(new BasicNameValuePair("txnId", "1COM000002"));// 交易id
		params.add(new BasicNameValuePair("userId", appServices.getUserId()));// 用户id
		params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));// 令牌
		sendRequestWithCallback(params, this, activityContext,
				"/commUserAppInfoQuery.do", 0);
	}

	private void showLatestVersion() {
		Toast.makeText(this, "当前已是最新版本！", Toast.LENGTH_SHORT).show();
	}

	private void showUpdateDialog() {
		StringBuffer sb = new StringBuffer();
		sb.append("发现新版本");
		AlertDialog dialog;

		// A need_update of "1" gives a forced dialog with one button that neither Back nor an
		// outside touch can close. Any other value gives two buttons; that dialog ignores outside
		// touches but Back still closes it.
		if ("1".equals(needUpdate)) {
			dialog = new AlertDialog.Builder(this)
					.setTitle(sb.toString())
					.setMessage(releaseNotes)
					// 设置内容
					.setPositiveButton("更新",
							new SettingDownloadConfirmListener(this))
					.create();
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			dialog.show();
		} else {
			dialog = new AlertDialog.Builder(this)
					.setTitle(sb.toString())
					.setMessage(releaseNotes)
					// 设置内容

					.setNegativeButton("立即更新",
							new SettingDownloadRetryListener(this))
					.setPositiveButton("稍后再说", new SettingDialogDismissListener(this))
					.create();
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}

	}

	private void showLoadFailed() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setMessage("加载失败，请稍后再试！");
		builder.setPositiveButton("确定", new SettingDialogDismissListener(this));
		// Showing a dialog on a finishing activity would fail, so the failure message is skipped
		// in that case.
		if (!isFinishing()) {
			builder.create().show();
		}
	}

	Handler dialogHandler = new SettingDownloadProgressHandler(this);

	@Override
	public void onSuccess(Integer flag, String url, String msg) {
		super.onSuccess(flag, url, msg);
		Log.d("检查版本更新开放平台提供", "返回数据" + msg);
		// Flags -1 and -2 mean failure. Flag 0 with a non-empty message is routed by URL; any
		// other flag, or an empty message, also shows the failure dialog. For example, flag 0 with
		// "" fails, and flag 0 for an unknown URL does nothing.
		if (-1 == flag || -2 == flag) {
			showLoadFailed();
		} else {
			if (flag == 0 && !TextUtils.isEmpty(msg)) {
				if ("https://app.example/interFace/getAppUpdate.php".equals(url)) {
					handleUpdateResponse(msg); // 检测版本

				}
			} else {
				showLoadFailed();
			}
		}
	}

	/** The download's end: the installer opens, or a failure offers the download again. */
	@Override
	public void onError(Integer responseId, String url) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		// Reset on every download outcome, whether it succeeded or failed.
		initialized = true;
		// Because of short-circuiting, the install is attempted only when responseId is 0. Either
		// failure path re-shows the dialog using needUpdate and releaseNotes from the last check.
		if (responseId != 0 || !LoadingActivity.installDownloadedApk(this)) {
			Toast.makeText(this, "文件下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
			showUpdateDialog();
		}
	}

	private void handleUpdateResponse(String msg) {
		if (!TextUtils.isEmpty(msg)) {
			try {
				// 解析json
				Map<String, String> map = JsonParser.parseStringMap(msg);
				// A present msgcde marks an error reply. Codes 1, 2 and 3 each show a toast; any
				// other non-empty code is silently ignored.
				String msgCode = map.get("msgcde");
				if (!TextUtils.isEmpty(msgCode)) {
					if (msgCode.equals("1")) {
						Toast.makeText(this, "连接数据库失败", Toast.LENGTH_SHORT)
								.show();
					} else if (msgCode.equals("2")) {
						Toast.makeText(this, "系统中查不到这个版本的应用",
								Toast.LENGTH_SHORT).show();
					} else if (msgCode.equals("3")) {
						Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT).show();
					}
				} else {

					// If need_update is absent this becomes "null", which is not "1", so the
					// optional two-button dialog is used.
					needUpdate = map.get("need_update") + "";
					appUrl = map.get("appurl") + "";
					// replaceFirst treats "app" as a regex and removes only its first occurrence
					// anywhere in the text. For example, "myapp/app.apk" becomes "my/app.apk".
					appUrl = appUrl.replaceFirst("app", "");

					latestVersion = map.get("version") + "";
					releaseNotes = map.get("new_function") + "";

					Log.d("LoadingActivity", "旧版本号："
							+ ServiceCodes.appVersion + "--新版本号："
							+ latestVersion + "==需要更新");

					// Only this comparison decides whether a dialog appears; needUpdate only picks
					// which kind of dialog is shown.
					if (LoadingActivity.isNewerVersion(ServiceCodes.appVersion, latestVersion)) {
						showUpdateDialog();
					} else {// 是最新版本。
						showLatestVersion();
					}

				}

			} catch (Exception e) {
				// Malformed JSON is only logged; the user sees no message.
				e.printStackTrace();
			}
		}
	}

}

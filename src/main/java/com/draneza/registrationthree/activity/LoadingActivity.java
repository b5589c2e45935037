/*
 * Drives the splash screen. It reports the app version to an update service, then either offers an
 * update or checks the network, starts key exchange when needed and posts message 3 to
 * delayHandler. startTime is recorded in onCreate before loadData, so sendDelayedMessage can keep
 * the splash visible for at least three seconds. Server replies arrive in onSuccess and are routed
 * by URL: the version reply goes to handleVersionInfo, and the user-info reply goes to
 * handleUserInfo, which opens MainActivity. What each numbered message does is decided by
 * LoadingHandler.
 */
package com.draneza.registrationthree.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.boc.draneza.sdk.util.AccessTokenKeeper;
import com.boc.draneza.sdk.util.Oauth2AccessToken;
import com.draneza.common.BaseActivity;
import com.draneza.common.config.ServiceCodes;
import com.draneza.common.crypto.KeyExchangeHelper;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DeviceUtil;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.MainActivity;
import com.draneza.registrationthree.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 加载页
 */
public class LoadingActivity extends BaseActivity
{
	private static final String TAG = LoadingActivity.class.getSimpleName();
	Context activity = this;
	/**
	 * Set back to true when the download callback in onError reports the apk URL.
	 */
	boolean downloadFinished = true;
	/**
	 * When it is 1, the next delayed message waits the full three seconds, and the value is then
	 * reset to 0.
	 */
	private int delayMode;
	Handler messageHandler = new LoadingDownloadProgressHandler(this);
	ProgressDialog progressDialog;
	String apkUrl;
	Intent nextIntent;
	private String needUpdate, latestVersion, newFunction;
	/**
	 * These login fields are static, so every instance shares them; saveAccessToken overwrites
	 * them from the launching Intent, null values included.
	 */
	private static String accessToken="";
	private static long expiresTime=0;
	private static String userId="";
	private static Oauth2AccessToken  oauthToken = null;
	private Handler delayHandler = new LoadingHandler(this);
	private long startTime;
	private long currentTime;
	private Context context;

	// 处理版本更新检查的返回结果
	private void handleVersionInfo(String response)
	{
		if (!TextUtils.isEmpty(response))
		{
			try
			{
				Map<String, String> responseMap = JsonParser.parseStringMap(response);
				// Any non-empty msgcde counts as an error. Codes 1 to 3 get a toast; any other
				// code goes straight to message 3.
				if(!TextUtils.isEmpty(responseMap.get("msgcde"))){
					if(responseMap.get("msgcde").equals("1")){
						Toast.makeText(LoadingActivity.this, "连接数据库失败", Toast.LENGTH_SHORT).show();
					}else if(responseMap.get("msgcde").equals("2")){
						Toast.makeText(LoadingActivity.this, "系统中查不到这个版本的应用", Toast.LENGTH_SHORT).show();
					}else if(responseMap.get("msgcde").equals("3")){
						Toast.makeText(LoadingActivity.this, "参数错误", Toast.LENGTH_SHORT).show();
					}
					sendDelayedMessage(3);
				}else{
					// Missing keys become the string "null" through the + "" concatenation. If the
					// version is missing, for example, isNewerVersion then throws
					// NumberFormatException, and the catch below sends message 3.
					needUpdate = responseMap.get("need_update") + "";
					apkUrl = responseMap.get("appurl") + "";
					latestVersion = responseMap.get("version") + "";
					newFunction = responseMap.get("new_function") + "";
					Log.d("LoadingActivity", "旧版本号：" + ServiceCodes.appVersion
							+ "--新版本号：" + latestVersion + "==需要更新");
					if (isNewerVersion(ServiceCodes.appVersion, latestVersion))
					{
						showUpdateDialog();
					}else{
						checkNetworkAndEnter();
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				sendDelayedMessage(3);
			}
		}else{
			sendDelayedMessage(3);
		}
	}


	/**
	 * 保存授权信息
	 */
	private boolean saveAccessToken(Context c){
		// A missing expiresTime extra falls back to 0. The token is kept only when the accesstoken
		// extra is present.
		accessToken=getIntent().getStringExtra("accesstoken");
		expiresTime=getIntent().getLongExtra("expiresTime", 0);
		userId=getIntent().getStringExtra("user");
		//token存在则初始化oauthToken（保存获取到的token、超时时间和用户ID）
		if (null != accessToken) {
			oauthToken = new Oauth2AccessToken();
			oauthToken.setToken(accessToken);
			oauthToken.setExpiresIn(String.valueOf(expiresTime));
			oauthToken.setUserId(userId);
			//保存当前的oauthToken
			AccessTokenKeeper.keepAccessToken(c, oauthToken);
			return true;
		}else{
			return false;
		}
	}

	private void handleUserInfo(String response)
	{
		try
		{
			Map<String, Object> responseMap = JsonParser.parse(response);
			Map<String, Object> head = (Map<String, Object>) responseMap
					.get("head");
			String stat = (String) head.get("stat");
			String result = (String) head.get("result");
			// Stat "98" sends message 0 and "99" sends message 5. Any other stat stores the body
			// as user info, appends its list to the sms list, then opens MainActivity and closes
			// the splash.
			if("98".equals(stat)){
				sendDelayedMessage(0);
				return;
			}
			if("99".equals(stat)){
				sendDelayedMessage(5);
				return;
			}else{
				Map<String, Object> bodymap = (Map<String, Object>) responseMap
						.get("body");
				appServices.setUserInfo(bodymap);
				List<Map<String, Object>> smslist = (List<Map<String, Object>>) bodymap
						.get("list");
				appServices.getSmsList().addAll(smslist);
	
				Intent intent = new Intent(LoadingActivity.this,
						MainActivity.class);
				startActivity(intent);
				finish();
			}

		}
		catch (Exception e)
		{
			// A missing head, body or list lands here and is handled like stat "98".
			e.printStackTrace();
			sendDelayedMessage(0);
		}
	}

	void sendDelayedMessage(int msgId)
	{
		// Otherwise the delay pads out the time since startTime to three seconds. With startTime
		// at 1000 and now at 2200, 1200 ms have passed, so the message waits 1800 ms; after 3500
		// ms it is sent at once.
		if (delayMode == 1)
		{
			delayHandler.sendEmptyMessageDelayed(msgId, 3 * 1000);
			delayMode = 0;
		}
		else
		{
			currentTime = System.currentTimeMillis();
			if (currentTime - startTime < 3 * 1000)
			{
				delayHandler.sendEmptyMessageDelayed(msgId, 3 * 1000
						- (currentTime - startTime));
			}
			else
			{
				delayHandler.sendEmptyMessage(msgId);
			}
		}
	}

	/**
	 * 网络检测和进入下一界面
	 */
	final void checkNetworkAndEnter()
	{
		if (app.getNetworkConnected()) {
			// Message 3 is scheduled once startKeyExchange returns, whether or not an exchange was
			// needed.
			if (!ServiceCodes.desKeyLoaded) {
                new KeyExchangeHelper(this.activity).startKeyExchange(false);
			}
			sendDelayedMessage(3);
		}else{
			// When offline no message is scheduled; a later result for request code 400 runs this
			// check again.
			DialogUtils.showNetworkSettingsPrompt(this);
		}
	}
	@Override
	public void initViews()
	{
	}

	/**
	 * 版本更新
	 */
	private void checkVersionUpdate()
	{
		Log.d("LoadingActivity", "检查版本更新");
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("clientkey", "CLIENT_KEY_PLACEHOLDER");
		// ServiceCodes.appVersion must already be set, which loadData does just before calling
		// this.
		map.put("appversion", ServiceCodes.appVersion);
		map.put("type", "2");
		String params = "";
		try {
			// If serialization fails, params stays empty and the request is still sent.
			params = JsonParser.toJson(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// onSuccess routes the reply by comparing against this same URL string, so the two must
		// stay identical.
		sendMapRequestWithFlags(null, this,
				"https://open.bank.example/interFace/getAppUpdate.php",
				params, 0, 0);
	}

	/**
	 * 应用信息查询
	 */
	final void queryUserAppInfo()
	{
		List<NameValuePair> qparams = new ArrayList<NameValuePair>();
		qparams.add(new BasicNameValuePair("txnId", "1COM000002"));
		qparams.add(new BasicNameValuePair("userId", appServices.getUserId()));// 用户id
		qparams.add(new BasicNameValuePair("accessToken", appServices
				.getAccessToken()));// token
		sendRequestWithCallback(qparams, this, activity,
				"/commUserAppInfoQuery.do", 0);
	}

	@Override
	public void loadData()
	{
		
		context = LoadingActivity.this;
		DeviceUtil.initDeviceId(LoadingActivity.this);

		SharedPreferences sp = getSharedPreferences("TimesOfLogIn", 0);
		// The counter defaults to 1, so only the first launch picks GuideActivity as nextIntent;
		// every launch adds one, and on later launches nextIntent stays null.
		int flagNum = sp.getInt("times", 1);
		if(flagNum==1){// 第一次登录
			nextIntent=new Intent(LoadingActivity.this,GuideActivity.class);
		}
		flagNum++;
		sp.edit().putInt("times", flagNum).commit();		
		ServiceCodes.appVersion = DeviceUtil.getVersionName(LoadingActivity.this);
		checkVersionUpdate();
	}

	@Override
	public void bindListeners()
	{

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity3_loading);

		// Taken before loadData so the three-second minimum counts from the moment the screen is
		// created.
		startTime = System.currentTimeMillis();
		initViews();
		loadData();
		bindListeners();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 判断新版本号是否大于旧版本号
	 * 
	 * @param oldVersion
	 * @param newVersion
	 * @return
	 */
	public static Boolean isNewerVersion(String oldVersion, String newVersion)
	{
		// Parts are compared as numbers, and a missing part counts as 0. "1.2" against "1.10"
		// gives 10 > 2, so true; "1.2" against "1.2.0" gives all parts equal, so false. A
		// non-numeric part throws NumberFormatException.
		String[] oldVersionShu = oldVersion.split("\\.");
		String[] newVersionShu = newVersion.split("\\.");
		for (int i = 0; i < Math.max(oldVersionShu.length, newVersionShu.length); i++)
		{
			int oldPart = i < oldVersionShu.length ? Integer.parseInt(oldVersionShu[i]) : 0;
			int newPart = i < newVersionShu.length ? Integer.parseInt(newVersionShu[i]) : 0;
			if (newPart != oldPart)
			{
				return newPart > oldPart;
			}
		}
		return false;
	}

	/**
	 * 提示框提示
	 */
	private void showUpdateDialog()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("发现新版本");
		// need_update "1" offers only the update button. Otherwise the user may update now or
		// defer. Both dialogs ignore back presses and outside taps, so a button must be chosen.
		if ("1".equals(needUpdate))
		{

			Dialog dialog = new AlertDialog.Builder(this)
					.setTitle(sb.toString())
					.setMessage(newFunction)
					.setPositiveButton("更新",
							new LoadingDownloadConfirmListener(this))
					.create();
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			dialog.show();

		}
		else
		{

			Dialog dialog = new AlertDialog.Builder(this)
					.setTitle(sb.toString())
					.setMessage(newFunction)
					.setNegativeButton("立即更新",
							new LoadingDownloadRetryListener(this))
					.setPositiveButton("稍后再说",
							new LoadingDialogCancelListener(this))
					.create();
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			dialog.show();
		}
	}

	/**
	 * 提示框提示加载
	 */
	private void showLoadFailedDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("加载失败，请稍后再试！");
		builder.setPositiveButton("确定", new LoadingFailDialogListener((LoadingHandler) delayHandler));
		// The dialog is skipped while the activity is finishing, since it could not be shown on a
		// closing window.
		if (!isFinishing())
		{
			builder.create().show();
		}
	}

	@Override
	public void onSuccess(Integer responseId, String url, String response)
	{

		super.onSuccess(responseId, url, response);
		Log.d("检查版本更新开放平台提供", "返回数据" + response);
		// Error ids, an empty body and any id other than 0 all end in the load-failed dialog.
		if(-1 == responseId || -2 == responseId){
			showLoadFailedDialog();
		}else if (0 == responseId)
		{
			if (TextUtils.isEmpty(response))
			{
				showLoadFailedDialog();
			}else{
				if ("/commUserAppInfoQuery.do".equals(url))
				{
					handleUserInfo(response);
				}
				if ("https://open.bank.example/interFace/getAppUpdate.php".equals(url))
				{
					handleVersionInfo(response);
				}
			}
		}else{
			showLoadFailedDialog();
		}
	}

	@Override
	public void onError(Integer responseId, String errorMsg)
	{

		// For id 0 the download callback reports its URL in errorMsg. A match with apkUrl means
		// the download ended, so the installer is opened. An id-0 call with any other message does
		// nothing.
		if (responseId == 0)
		{
			if (errorMsg.equals(apkUrl))
			{
				if (progressDialog != null)
				{
					progressDialog.dismiss();
				}
				downloadFinished = true;
				if (!installDownloadedApk(this))
				{
					Toast.makeText(context, "文件下载失败，请稍后重试", Toast.LENGTH_SHORT)
							.show();
					// If no file was written, message 2 is posted after two seconds, the same as
					// on a failed download.
					delayHandler.sendEmptyMessageDelayed(2, 2000);
					return;
				}
			}
		}
		else
		{
			Toast.makeText(context, "文件下载失败，请稍后重试", Toast.LENGTH_SHORT)
					.show();
			delayHandler.sendEmptyMessageDelayed(2, 2000);
		}
	}

	/** Opens the installer on the downloaded update; false when the download left no file. */
	static boolean installDownloadedApk(Context context) {
		File apkfile = new File(
				Environment.getExternalStorageDirectory() + "/draneza/",
				"jiuyiguahao.apk");
		if (!apkfile.exists()) {
			return false;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		// FLAG_ACTIVITY_NEW_TASK is needed because the given context need not be an Activity.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setDataAndType(Uri.fromFile(apkfile),
				"application/vnd.android.package-archive");
		context.startActivity(i);
		return true;
	}

	/**
	 * 恢复登录信息（token 和 userId）
	 */
	public boolean restoreLoginState(){
		// Login details from the launching Intent take precedence and are also saved to the
		// "userinfo" preferences. Without them, the saved token and userid are used, and both must
		// be non-empty.
		boolean isLogined = saveAccessToken(this);
		if(!isLogined){
			String token = getSharedPreferences("userinfo", MODE_PRIVATE)
			.getString("token", null);
			String userid = getSharedPreferences("userinfo", MODE_PRIVATE)
			.getString("userid", "");
			if(TextUtils.isEmpty(token) || TextUtils.isEmpty(userid)){
				new File("/data/data/com.draneza.registrationthree/files/android.txt")
				.delete();
				new File("/data/data/com.draneza.registrationthree/files/android.txt")
				.delete();
				isLogined = false;
			}else{
				appServices.setAccessToken(token);
				appServices.setUserId(userid);
				isLogined = true;
			}
		}else{
			appServices.setAccessToken(accessToken);
			appServices.setUserId(userId);
			SharedPreferences.Editor editor = getSharedPreferences("userinfo", MODE_PRIVATE).edit();
			editor.putString("token", accessToken);
			editor.putString("userid", userId);
			editor.commit();
			isLogined = true;
		}
		return isLogined;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Request code 400 re-runs the network check; other results only go to the superclass.
		if (requestCode == 400)
		{
			checkNetworkAndEnter();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}

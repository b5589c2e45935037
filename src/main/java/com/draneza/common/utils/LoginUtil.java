/*
 * Runs the sign-in steps in order. startAuthorize's listener saves the token and user id,
 * fetchUserAppInfo sends that pair to the backend, and handleLoginResponse loads the reply into
 * the session. clearLogin undoes both the session state and the saved preferences.
 */
package com.draneza.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.boc.draneza.sdk.DRANEZAPayApi;
import com.draneza.common.BaseActivity;
import com.draneza.common.ResponseCallback;
import com.draneza.common.data.json.JsonParser;
import com.draneza.registrationthree.AppBean;
import com.draneza.registrationthree.RegistrationSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/** Sign-in through the bank's SDK, the user's profile query and sign-out. */
public class LoginUtil {

	/** Signs in; on success the token and user id are kept and the handler gets message 0. */
	public static void startAuthorize(Context context, RegistrationSession session, Handler handler) {
		// The context is also cast to the Activity the SDK authorizes from, so a non-Activity
		// context throws ClassCastException.
		DRANEZAPayApi.getInstance(context, "YOUR_APP_ID", "YOUR_APP_SECRET")
				.authorize((Activity) context, new AuthorizeListener(context, session, handler));
	}

	/** Asks /commUserAppInfoQuery.do for the signed-in user's profile and bound cards. */
	public static void fetchUserAppInfo(Activity activity, RegistrationSession session, ResponseCallback callback) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("txnId", "1COM000002"));
		params.add(new BasicNameValuePair("userId", session.getUserId()));
		params.add(new BasicNameValuePair("accessToken", session.getAccessToken()));
		((BaseActivity) activity).sendRequestWithCallback(params, callback, activity, "/commUserAppInfoQuery.do", 1);
	}

	/** Fills the user's fields from a /commUserAppInfoQuery.do reply; true when it succeeded. */
	public static boolean handleLoginResponse(Activity activity, RegistrationSession session, String body) {
		Map<String, Object> response = JsonParser.parse(body);
		Map<String, Object> head = (Map<String, Object>) response.get("head");
		// A true result from handleResponse is treated as a failed reply, and the method returns
		// false before it touches the body or the list.
		if (session.handleResponse((String) head.get("stat"), (String) head.get("result"), activity)) {
			return false;
		}
		Map<String, Object> user = (Map<String, Object>) response.get("body");
		session.setUserInfo(user);
		// Clearing before addAll replaces the previous reply's entries instead of appending to
		// them. A body without "list" makes addAll throw NullPointerException.
		session.getSmsList().clear();
		session.getSmsList().addAll((List<Map<String, Object>>) user.get("list"));
		return true;
	}

	/** Offers to bind a bank card. */
	public static void promptBindCardIfMissing(Context context) {
		DialogUtils.showConfirm(context, "您还没有绑定银行卡，是否现在绑定？", new BindCardConfirmListener(context));
	}

	/** Signs out: the SDK's token, the saved login and the session state are cleared. */
	public static void clearLogin(Context context, Handler handler) {
		((AppBean) context.getApplicationContext()).getConfig().logout(context);
		context.getSharedPreferences("userinfo", 0).edit().remove("token").remove("userid").commit();
		if (handler != null) {
			// Message 1 marks sign-out, distinct from the 0 that AuthorizeListener sends after
			// sign-in. With a null handler, no one is told.
			handler.sendEmptyMessage(1);
		}
	}
}

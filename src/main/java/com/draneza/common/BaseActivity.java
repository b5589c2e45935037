/*
 * Gives every screen, in onCreate, the application cast to AppBean, that application's config
 * session and a RequestLauncher bound to this activity. It also makes the activity its own
 * ResponseCallback, with empty hooks that subclasses override. The two send methods only pass
 * their arguments on to that launcher, so they must not be called before onCreate has run.
 */
package com.draneza.common;

import android.content.Context;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockActivity;
import com.draneza.common.download.RequestLauncher;
import com.draneza.registrationthree.AppBean;
import com.draneza.registrationthree.RegistrationSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * Base of every screen: the shared session state, the application, and the request senders.
 * Subclasses call initViews/loadData/bindListeners themselves after setContentView.
 */
public abstract class BaseActivity extends SherlockActivity implements ResponseCallback {
	public AppBean app;
	public RequestLauncher requestManager;
	public RegistrationSession appServices;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast assumes the running application object is an AppBean; any other application
		// class throws ClassCastException here.
		app = (AppBean) getApplication();
		requestManager = new RequestLauncher(app, this);
		appServices = app.getConfig();
	}

	public void initViews() {
	}

	public void loadData() {
	}

	public void bindListeners() {
	}

	@Override
	public void onSuccess(Integer responseId, String url, String response) {
	}

	@Override
	public void onError(Integer responseId, String url) {
	}

	public void sendRequestWithCallback(List<? extends NameValuePair> params,
			ResponseCallback callback, Context context, String servletPath, int mode) {
		// The copy turns a list of any NameValuePair subtype, such as a List<BasicNameValuePair>,
		// into a plain ArrayList<NameValuePair> for the launcher.
		requestManager.runPost(new ArrayList<NameValuePair>(params), callback, context, servletPath, mode);
	}

	public void sendMapRequestWithFlags(Map<String, String> params, Context context,
			String url, String body, int mode, int clientKey) {
		requestManager.runGetWithParams(params, context, url, body, mode, clientKey);
	}
}

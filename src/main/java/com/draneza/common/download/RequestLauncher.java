/*
 * Entry point for the app's network calls. Each run or download method checks connectivity through
 * the bean, skips a key that already has an entry in bean.cacheMap, and starts an AsyncTask for
 * the work, so these methods belong on the UI thread. The launcher owns the current loading
 * dialog, whose dismiss listener cancels the request by key, and the wait and loading texts. The
 * tasks reach back into bean, progressDialog and the dialog methods.
 */
package com.draneza.common.download;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.widget.Toast;

import com.draneza.common.ResponseCallback;
import com.draneza.common.utils.DialogUtils;
import com.draneza.common.utils.StatusLogger;
import com.draneza.registrationthree.AppBean;

import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class RequestLauncher {

	AppBean bean;
	/**
	 * Holds only the most recently shown dialog, since each showProgressDialog call replaces it.
	 */
	Dialog progressDialog;
	String loadingMessage;
	String waitMessage;
	private Context context;

	public RequestLauncher(AppBean bean, Context context) {
		this.bean = bean;
		this.context = context;
		// These defaults are restored by ProgressDismissListener whenever a dialog closes;
		// setWaitMessages overrides them until then.
		waitMessage = "\u8bf7\u7a0d\u7b49\uff01";
		loadingMessage = "\u6b63\u5728\u83b7\u53d6\u6570\u636e...";
	}

	public void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
	}

	/******************************************** 核心网络请求 ********************************************/

	/**
	 * 请求文档：无参数带返回值
	 * 
	 * @param context
	 *            上下文信息
	 * @param servletPath
	 *            远程服务器地址
	 * @param mode
	 *            提交模式
	 */
	public void runAsyncRequest(Context context, final String servletPath,
			int mode) {
		if (bean.getNetworkConnected()) {
			// A key already in bean.cacheMap makes repeat calls return without starting a task;
			// the tasks store their requester under the key before running and remove it when
			// done.
			if (!bean.cacheMap.containsKey(servletPath)) {
				new AsyncRequestTask(this, context, servletPath, mode)
						.execute(new Integer[0]);
			}
		} else {
			DialogUtils.showNetworkSettingsPrompt(context);
		}
	}
	
	/**
	 * 通过Http资源请求下载文件方法
	 * 
	 * @param context 上下文信息
	 * @param link 下载访问地址
	 * @param saveDir 文件保存路径
	 * @param filename 文件保存名称
	 * @param mode
	 *            未使用
	 */
	public void downloadFile(Context context, String link, String saveDir,
			String filename, int mode) {
		// Downloads need mounted external storage; otherwise a short toast, shown with the
		// constructor's context, ends the call before the network check.
		if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			Toast.makeText(this.context, "sd\u5361\u4e0d\u5b58\u5728", Toast.LENGTH_SHORT).show();
			return;
		}
		if (bean.getNetworkConnected()) {
			if (!bean.cacheMap.containsKey(link)) {
				// The download is keyed by link, which is what cancelRequest must be given to stop
				// it; mode is not passed on.
				new DownloadTask(this, context, link, saveDir, filename, 0)
						.execute(new Integer[0]);
			}
		} else {
			DialogUtils.showNetworkSettingsPrompt(context);
		}
	}
	
	public void downloadFileWithHandler(Context context,String link, String saveDir,
			String filename,Handler progressHandler) {
		if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			Toast.makeText(this.context, "sd\u5361\u4e0d\u5b58\u5728", Toast.LENGTH_SHORT).show();
			return;
		}
		if (bean.getNetworkConnected()) {
			if (!bean.cacheMap.containsKey(link)) {
				new DownloadTask(this, context, link, saveDir, filename,
						progressHandler, 0).execute(new Integer[0]);
			}
		} else {
			DialogUtils.showNetworkSettingsPrompt(context);
		}
	}
	
	public void showProgressDialog(AsyncTask<?, ?, ?> taskToInterrupt, int mode,
			String servletPath) {
		// The listener is attached only when the dialog comes back showing, so a null or hidden
		// dialog leaves the request with no dismiss-to-cancel path.
		progressDialog = DialogUtils.showLoadingDialog(context, mode);
		if (progressDialog != null && progressDialog.isShowing()) {
			ProgressDismissListener pwdl = new ProgressDismissListener(this,
					servletPath);
			progressDialog.setOnDismissListener(pwdl);
		}
	}

	public void cancelRequest(String servletPath) {
		// Looks up the requester stored under the key and aborts it; a null lookup, for example
		// after the task has finished, does nothing.
		HttpRequester requester = bean.getCache(servletPath);
		if (requester != null) {
			requester.cancel();
		}
	}

	public void setWaitMessages(String wait, String loading) {
		waitMessage = wait;
		loadingMessage = loading;
	}

	public void runDelayedPost(List<NameValuePair> params, Context context,
			String servletPath, int mode, long millis) {
		// Only the duplicate check runs here; there is no connectivity test before the task
		// starts.
		if (!bean.cacheMap.containsKey(servletPath)) {
			new DelayedPostTask(this, params, context, servletPath, mode, millis)
					.execute(new Integer[0]);
		}
	}

	/**
	 * POST请求文档：有参数带返回值
	 * 
	 * @param params
	 *            传递的报文数组
	 * @param context
	 *            结果回调
	 * @param cx
	 *            上下文信息
	 * @param servletPath
	 *            远程服务器地址
	 * @param mode
	 *            提交模式
	 */
	public void runPost(List<NameValuePair> params, ResponseCallback context,
			Context cx, final String servletPath, int mode) {
		StatusLogger.log(cx, 1, "saf",
				"\u7f51\u7edc\u72b6\u6001\uff1a" + bean.getNetworkConnected());
		if (bean.getNetworkConnected()) {
			if (!bean.cacheMap.containsKey(servletPath)) {
				new PostTask(this, params, context, cx, servletPath, mode)
						.execute(new Integer[0]);
			}
		} else {

			DialogUtils.showNetworkSettingsPrompt(cx);
		}
	}

	public void runGetWithParams(Map<String, String> params,
			Context context, String url, String servletPath, int mode,
			int clientKey) {
		StatusLogger.log(context, 1, "saf",
				"\u7f51\u7edc\u72b6\u6001\uff1a" + bean.getNetworkConnected());
		if (bean.getNetworkConnected()) {
			// This request is deduplicated by url, while servletPath is only passed on to the
			// task.
			if (!bean.cacheMap.containsKey(url)) {
				new GetWithParamsTask(this, params, context,url, servletPath, mode, clientKey)
						.execute(new Integer[0]);
			}
		} else {

			DialogUtils.showNetworkSettingsPrompt(context);
		}
	}
}

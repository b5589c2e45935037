/*
 * Runs a one-time key exchange from an Activity. startKeyExchange can show a blocking progress
 * dialog, then launches KeyExchangeTask. That task reads this helper's requester, RSA cipher and
 * listener, and writes privateKeyStr and keyLength back onto it. Afterwards the task dismisses
 * progressDialog, reports any failure through showLoadError and notifies the listener on success.
 * The context must be an Activity whose Application is an AppBean.
 */
package com.draneza.common.crypto;

import android.util.Base64;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.draneza.common.download.HttpRequester;
import com.draneza.registrationthree.AppBean;
import com.draneza.registrationthree.RegistrationSession;

import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;

public class KeyExchangeHelper{
	Context context;
	RsaCipher rsaHelper;
	private RegistrationSession appSettings;
	HttpRequester requestSender;
	ProgressDialog progressDialog;
	private AppBean appBean;
	KeyLoadListener listener;
	String privateKeyStr;
	Integer keyLength;

	public KeyExchangeHelper(Context context) {
		this.context = context;
		// A dialog is created even when no progress is wanted, so the task's unconditional dismiss
		// always has a dialog to act on.
		progressDialog = new ProgressDialog(context);
		appBean = (AppBean)((Activity)context).getApplication();
		appSettings = appBean.getConfig();
		requestSender = appBean.getDefaultSession();
		rsaHelper = new RsaCipher();
	}
	
	/**
	 * Encodes the bytes of a Key as Base64 text.
	 */
	String encodeKey(Key k) {
		// Flag 0 is Base64.DEFAULT, which breaks long output into lines with newlines.
		return Base64.encodeToString(k.getEncoded(), 0);
	}
	
	public static PrivateKey parsePrivateKey(String encodedPrivateKey)
			throws NoSuchAlgorithmException, InvalidKeySpecException {
		byte[] bytes = Base64.decode(encodedPrivateKey, 0);
		PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(bytes);
		KeyFactory kf = KeyFactory.getInstance("RSA");
		return kf.generatePrivate(spec);
	}
	
	final void showLoadError(){
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setMessage("数据加载失败,无法使用该功能");
		dialogBuilder.setTitle("提示");
		dialogBuilder.setPositiveButton("确认", new FinishOnClickListener(this));
		// Skips the alert when the Activity is already closing.
		if (!((Activity)context).isFinishing()) {
			dialogBuilder.create().show();
		}
	}
	
	public void setListener(KeyLoadListener l){
		this.listener = l;
	}
	
	public void startKeyExchange(boolean needProgreess){
		if(needProgreess){
			// Replaces the unshown default dialog with a visible one that taps outside it cannot
			// dismiss.
			progressDialog = ProgressDialog.show(context,"请稍等","数据加载中...");
			progressDialog.setCanceledOnTouchOutside(false);
		}
		new KeyExchangeTask(this).execute(0);
	}
}

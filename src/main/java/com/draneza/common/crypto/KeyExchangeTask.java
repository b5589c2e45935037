/*
 * Performs the key exchange off the UI thread and applies its outcome back on the UI thread.
 * performKeyExchange generates an RSA key pair, posts the public key to the server and turns the
 * JSON reply into a status code. handleResult then decrypts the returned key with the matching
 * private key and publishes it through ServiceCodes.
 */
package com.draneza.common.crypto;

import android.os.AsyncTask;

import com.draneza.common.config.ServiceCodes;
import com.draneza.common.data.json.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

class KeyExchangeTask extends AsyncTask<Integer, Integer, Integer>{
	final KeyExchangeHelper owner;
	private String stat;
	private String result;
	String encodedPublicKey;
	String responseText;
	KeyExchangeTask(KeyExchangeHelper owner){
		this.owner = owner;
	}
	
	/**
	 * Returns 0 on success, -1 for a local, network or parse failure, -2 when the key fields are
	 * missing or have the wrong length, and -3 when the server's stat is not "00".
	 */
	protected Integer performKeyExchange(Integer... params) {

		// The generation result is checked only after the request is sent, so a failed key pair
		// still triggers a post but yields -1.
		boolean b = owner.rsaHelper.generateKeyPair();
		PublicKey pubK = owner.rsaHelper.getPublicKey();
		PrivateKey priK = owner.rsaHelper.getPrivateKey();

		KeyFactory keyFac = null;
		try {
			keyFac = KeyFactory.getInstance("RSA");
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		}

		try {
			keyFac.getKeySpec(pubK,RSAPublicKeySpec.class);
		} catch (InvalidKeySpecException e1) {
			e1.printStackTrace();
		}

		encodedPublicKey = owner.encodeKey(pubK);
		try {
			// Percent-escapes Base64 characters such as '+', '/' and '=', and any line breaks,
			// before the key goes into the form.
			encodedPublicKey = URLEncoder.encode(encodedPublicKey, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return -1;
		}

		owner.encodeKey(priK);
		List<org.apache.http.NameValuePair> requestParams = new ArrayList<org.apache.http.NameValuePair>();
		requestParams.add(new BasicNameValuePair("txnId","1COM000008"));
		requestParams.add(new BasicNameValuePair("imei",ServiceCodes.deviceId));
		requestParams.add(new BasicNameValuePair("flag", "1"));
		requestParams.add(new BasicNameValuePair( "pubKey", encodedPublicKey));
			
		try {
			// Any request exception becomes a null response, which gives -1 below.
			responseText = owner.requestSender.postParams(requestParams,"/getDesKey.do");
		} catch (Exception e) {
			e.printStackTrace();
			responseText = null;
		}

		Integer exchangeResult;
		if (!b) {
			exchangeResult = -1;
		} else if (responseText == null) {
			exchangeResult = -1;
		} else {
			Map<String , Object> responseMap = null;
			try {
				responseMap = JsonParser.parse(responseText);
			} catch (Exception e) {
				e.printStackTrace();
				return -1;
			}
			@SuppressWarnings("unchecked")
			Map<String, String> head = (Map<String, String>) responseMap.get("head");
			@SuppressWarnings("unchecked")
			Map<String, Object> body = (Map<String, Object>) responseMap.get("body");
			
			this.stat = head.get("stat");
			this.result = head.get("result");

			if (!"00".equals(stat)) {
				exchangeResult = -3;
			} else {
				@SuppressWarnings("unchecked")
				Map<String, Object> deskey = (Map<String, Object>) body.get("deskey");
				owner.privateKeyStr = (String) deskey.get("priKey");
				// Both values are kept on the owner because handleResult needs them later on the
				// UI thread; for example, a keyLen of 16 against an expected length of 24 gives
				// -2.
				owner.keyLength = (Integer) deskey.get("keyLen");

				if (owner.privateKeyStr == null
						|| owner.keyLength == null) {
					exchangeResult = -2;
				} else if (owner.keyLength.intValue() != 
						ServiceCodes.desKeyLength) {
					exchangeResult = -2;
				} else {
					exchangeResult = 0;
				}
			}
		}
		return exchangeResult;
	}
	
	/**
	 * Dismisses the dialog and cancels the requester whatever the outcome.
	 */
	protected void handleResult(Integer exchangeResult) {
		owner.progressDialog.dismiss();
		owner.requestSender.cancel();
		if (-1 == exchangeResult) {
			owner.showLoadError();
		}else if (-2 == exchangeResult
				|| -3 == exchangeResult) {
			// Rejected or invalid key response: report the load error.
			owner.showLoadError();
		}else {
			String decryptedResponse = owner.rsaHelper.decryptString(owner.privateKeyStr, owner.rsaHelper.getPrivateKey());
			if (null == decryptedResponse) {
				owner.showLoadError();
			}else{
				// Keeps the trailing keyLength characters: a 30-character plaintext with keyLength
				// 24 yields characters 6 to 29.
				String key = decryptedResponse
						.substring(decryptedResponse.length()
								- owner.keyLength);
				// Static fields make the key visible to other code, and the loaded flag is set
				// only after the key itself is stored.
				ServiceCodes.desKey = key;
				ServiceCodes.desKeyLoaded = true;
				if (null != owner.listener) {
					owner.listener.onKeyLoaded();
				}
			}
		}
	}
	@Override
	protected Integer doInBackground(Integer... params) {
		return performKeyExchange(params);
	}
	@Override
	protected void onPostExecute(Integer result) {
		handleResult(result);
	}
}

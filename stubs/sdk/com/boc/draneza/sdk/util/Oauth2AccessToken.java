// Stand-in for the bank's sign-in SDK: com.boc.draneza.sdk.util.Oauth2AccessToken
package com.boc.draneza.sdk.util;

public class Oauth2AccessToken {
	private String token, expiresIn, userId;

	public String getToken() { return token; }
	public void setToken(String token) { this.token = token; }
	public String getExpiresIn() { return expiresIn; }
	public void setExpiresIn(String expiresIn) { this.expiresIn = expiresIn; }
	public String getUserId() { return userId; }
	public void setUserId(String userId) { this.userId = userId; }
}

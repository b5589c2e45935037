/*
 * Builds and caches Apache HTTP clients: a plain client on port 80, and a TLS client on port 443
 * that takes its trust from a bundled BKS keystore. Both use a thread-safe connection manager with
 * a 10-second connect timeout and a 60-second read timeout. getClient wraps the chosen client in a
 * new HttpRequester on every call, while getHttpClient hands out the cached client itself.
 * shutdownClients shuts down the connection managers of both. A cached client is reused only while
 * it still reports a connection manager.
 */
package com.draneza.common.download;

import com.draneza.common.BaseActivity;

import java.io.InputStream;
import java.security.KeyStore;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;

public class HttpClientFactory {
	/**
	 * Type codes for getClient and getHttpClient; getClient returns null for any value other than
	 * TYPE_HTTP or TYPE_HTTPS.
	 */
	public final static int TYPE_NONE = 0;
	public final static int TYPE_HTTP = 1;
	public final static int TYPE_HTTPS = 2;
	private final static String KEYSTORE_TYPE = "BKS";
	private final static String KEYSTORE_PASSWORD = "KEYSTORE_PASSWORD_PLACEHOLDER";
	private HttpClient httpsClient;
	private HttpClient httpClient;
	/**
	 * Holds the requester returned most recently; each getClient call overwrites it.
	 */
	private HttpRequester client = null;
	
	/**
	 * Create a default implementation of an Apache http client
	 */
	private HttpClient createHttpClient() {
		// The cached client is reused as it is; a new one is built and cached only when there is
		// none, or it has no connection manager.
		if (httpClient != null && httpClient.getConnectionManager() != null) {
		} else {
			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http",
					PlainSocketFactory.getSocketFactory(), 80));
			HttpParams params = new BasicHttpParams();
			ClientConnectionManager manager = new ThreadSafeClientConnManager(
					params, registry);
			httpClient = new DefaultHttpClient(manager, params);
			if (httpClient != null) {
				// Timeouts are in milliseconds: 10 seconds to connect and 60 seconds waiting for
				// data.
				httpClient.getParams().setParameter(
						CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
				httpClient.getParams().setParameter(
						CoreConnectionPNames.SO_TIMEOUT, 60000);
			}
		}
		return httpClient;
	}

	private HttpClient createHttpsClient() {
		// This local shadows the field. It stays null when the socket factory can't be built, so
		// the caller gets null and the cached field is cleared.
		HttpClient httpsClient = null;
		if (this.httpsClient != null
				&& this.httpsClient.getConnectionManager() != null) {
			httpsClient = this.httpsClient;
		} else {
			SchemeRegistry registry = new SchemeRegistry();
			SSLSocketFactory socketFactory = createSslSocketFactory();
			//如果验证失败,则socketFactory将为null,https访问也就无法进行
			if (socketFactory == null) {
				this.httpsClient = null;
			} else {
				registry.register(new Scheme("https", socketFactory, 443));
				HttpParams params = new BasicHttpParams();
				ClientConnectionManager manager = new ThreadSafeClientConnManager(
						params, registry);
				this.httpsClient = new DefaultHttpClient(manager, params);
				if (this.httpsClient != null) {
					this.httpsClient.getParams().setParameter(
							CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
					this.httpsClient.getParams().setParameter(
							CoreConnectionPNames.SO_TIMEOUT, 60000);
				}
				httpsClient = this.httpsClient;
			}
		}
		return httpsClient;	
	}

	private SSLSocketFactory createSslSocketFactory() {
		SSLSocketFactory socketFactory;
		try {
			KeyStore trustStore = KeyStore.getInstance(KEYSTORE_TYPE);
			InputStream trustStream = BaseActivity.class
					.getResourceAsStream("/res/raw/https_keystore_lan.bks");

			try {
				trustStore.load(trustStream, KEYSTORE_PASSWORD.toCharArray());
			} finally {
				if (trustStream != null) {
					// Closing in finally releases the stream even when load throws, for example on
					// a wrong password.
					trustStream.close();
				}
			}
			// Trust comes only from this keystore, not from the platform's default trust store.
			socketFactory = new SSLSocketFactory(trustStore);
			// Host names are checked against the server certificate.
			socketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure while loading the keystore or building the factory gives null, and
			// createHttpsClient then returns null too.
			socketFactory = null;
		}
		return socketFactory;
	}

	public HttpRequester getClient(int clientType) {
		switch (clientType) {
		case TYPE_NONE:
			client = null;
			break;
		case TYPE_HTTP:
			client = new HttpRequester(createHttpClient());
			break;
		case TYPE_HTTPS:
			client = new HttpRequester(createHttpsClient());
			break;
		default:
			client = null;
			break;
		}

		return client;
	}

	/**
	 * Same switch as getClient(int), but it passes isSyncSession on to the HttpRequester
	 * constructor.
	 */
	public HttpRequester getClient(int clientType, boolean isSyncSession) {

		switch (clientType) {
		case TYPE_NONE:
			client = null;
			break;
		case TYPE_HTTP:
			client = new HttpRequester(createHttpClient(), isSyncSession);
			break;
		case TYPE_HTTPS:
			client = new HttpRequester(createHttpsClient(), isSyncSession);
			break;
		default:
			client = null;
			break;
		}
		return client;
	}

	public void shutdownClients() {
		if (httpsClient != null && httpsClient.getConnectionManager() != null) {
			// Shutting down the connection manager closes that client's pooled connections.
			httpsClient.getConnectionManager().shutdown();
		}
		if (httpClient != null && httpClient.getConnectionManager() != null) {
			httpClient.getConnectionManager().shutdown();
		}
	}
	
	public HttpClient getHttpClient(int clientType) {
		HttpClient client;
		// Any type other than TYPE_HTTPS, TYPE_NONE included, gets the plain client here, unlike
		// getClient, which returns null for TYPE_NONE.
		if (clientType == TYPE_HTTPS) {
			if (httpsClient == null) {
				httpsClient = createHttpsClient(); 
			}
			client = httpsClient;
		} else {
			if (httpClient == null) {
				httpClient = createHttpClient();
			}
			client = httpClient;
		}
		return client;
	}
}

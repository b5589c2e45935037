/*
 * Sets up process-wide state when the application starts: onCreate installs the crash handler,
 * creates the HTTP client factory and the requester cache, takes the RegistrationSession singleton
 * and registers a ConnectivityReceiver that keeps networkConnected current. The cache is a HashMap
 * shared across callers, so putCache and removeCache take the write lock and getCache takes the
 * read lock. getDefaultSession and getHttpClient build the factory on demand if it is still null,
 * and both pass 1 to it.
 */
package com.draneza.registrationthree;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.draneza.common.download.HttpClientFactory;
import com.draneza.common.download.HttpRequester;
import com.draneza.common.utils.CrashHandler;
import com.draneza.common.utils.DeviceUtil;

import java.util.HashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.http.client.HttpClient;

public class AppBean extends Application {
	private HttpClientFactory clientFactory;
	public HashMap<String, HttpRequester> cacheMap;
	private RegistrationSession config;

	/**
	 * 网络链接
	 */
	private boolean networkConnected = false;
	/**
	 * Read-write lock over cacheMap: several getCache calls may hold the read lock at once, while
	 * a put or remove waits until it holds the map alone.
	 */
	private ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
	private final Lock readLock = rwLock.readLock();
	private final Lock writeLock = rwLock.writeLock();

	private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(
			this);

	public void removeCache(String key) {
		writeLock.lock();
		try {
			this.cacheMap.remove(key);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			writeLock.unlock();
		}
	}

	public void putCache(String key, HttpRequester waitRequestBean) {
		writeLock.lock();
		try {
			this.cacheMap.put(key, waitRequestBean);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			writeLock.unlock();
		}
	}

	public void setNetworkConnected(boolean netState) {
		this.networkConnected = netState;
	}

	public boolean getNetworkConnected() {
		return networkConnected;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this); // 注册crashHandler

		clientFactory = new HttpClientFactory();
		cacheMap = new HashMap<String, HttpRequester>();
		config = RegistrationSession.getInstance();
		// 初始化网络状态
		setNetworkConnected(DeviceUtil.isNetworkConnected(this));
		// The receiver updates networkConnected on connectivity broadcasts; the call above sets it
		// before registration, so it has a value from the start.
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(connectivityReceiver, filter);
	}

	public HttpRequester getDefaultSession() {
		if (clientFactory != null) {
			return clientFactory.getClient(1);
		} else {
			clientFactory = new HttpClientFactory();
			return clientFactory.getClient(1);
		}
	}

	public HttpRequester getCache(String key) {
		readLock.lock();
		try {
			return this.cacheMap.get(key);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			readLock.unlock();
		}
		// Reached only when the lookup throws, for instance while cacheMap is still null before
		// onCreate; a plain miss already returns null from the try, after finally releases the
		// lock.
		return null;
	}

	public HttpClient getHttpClient() {
		if (clientFactory == null) {
			clientFactory = new HttpClientFactory();
		}
		return clientFactory.getHttpClient(1);
	}

	public RegistrationSession getConfig() {
		return config;
	}
}

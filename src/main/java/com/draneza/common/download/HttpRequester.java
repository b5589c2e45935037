/*
 * Sends HTTP requests through a supplied Apache HttpClient and returns the response body as a
 * string, a byte array, an open stream or a file on disk. Each call stores its request and
 * response in fields so that cancel() can abort whichever request is in flight and set the
 * cancelled flag. Every method that reads a body tests that flag before executing and on each
 * chunk it reads. Bodies are read only on status 200. Failures are rethrown unwrapped through
 * rethrow, except in openStream, so checked I/O exceptions escape without being declared.
 */
package com.draneza.common.download;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.draneza.common.config.ServiceCodes;
import com.draneza.common.utils.DeviceUtil;
import com.draneza.registrationthree.AppBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;

public class HttpRequester {
	/** The backend; the system property draneza.backend points it elsewhere. */
	public static final String BASE_URL = System.getProperty("draneza.backend",
			"http://203.0.113.10:80/register");

	private HttpClient httpClient;
	private HttpPost postRequest;
	private HttpPut putRequest;
	private HttpGet getRequest;
	private HttpResponse response;
	/**
	 * Set by cancel() and not cleared anywhere in this class. After one cancellation, later calls
	 * throw ConnectionException before their request executes, except openStream, which never
	 * checks it.
	 */
	public boolean cancelled;
	/**
	 * True only after setProgressHandler, so progressHandler is non-null whenever this is set.
	 */
	private boolean reportProgress;
	private Handler progressHandler;
	private boolean reuseConnection = false;
	private int progress;

	public HttpRequester(HttpClient client) {
		this.httpClient = client;
	}

	public HttpRequester(HttpClient client, boolean reuse) {
		this.httpClient = client;
		this.reuseConnection = reuse;
	}

	/**
	 * Closes each stream in its own try, so a failure closing the first still lets the second
	 * close. Errors are printed, not thrown.
	 */
	private void closeStreams(InputStream is, ByteArrayOutputStream bos) {
		if (is != null) {
			try {
				is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (bos != null) {
			try {
				bos.close();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Streams a GET response into saveDir/filename and returns 0 on success, 2 when the declared
	 * length exceeds free storage, and -1 on a non-200 status. An existing file of that name is
	 * deleted first, even if the download later fails.
	 */
	public int downloadFile(String link, String saveDir, String filename) {
		InputStream is = null;
		OutputStream os = null;
		progress = 0;
		File dir = new File(saveDir);
		if (!dir.exists()) {
			// mkdir creates only the last path level, so the parent of saveDir must already exist.
			dir.mkdir();
		}
		File saveFile = new File(saveDir, filename);
		if (saveFile.exists()) {
			saveFile.delete();
		}
		try {
			getRequest = new HttpGet(link);

			// ----- fetching raw file ------
			if (cancelled) {
				throw new ConnectionException();
			}

			// The request is kept in getRequest before executing so that cancel() can abort it
			// mid-transfer.
			response = httpClient.execute(getRequest);
			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
				HttpEntity entity = response.getEntity();
				long totalSize = entity.getContentLength();
				if (entity != null) {
					// The space check uses the Content-Length header, so nothing is written when
					// the file would not fit.
					if (totalSize <= DeviceUtil.getAvailableStorageSize()) {
						is = entity.getContent();
						os = new FileOutputStream(saveFile);
						byte[] buffer = new byte[8192];
						int n;
						long bytesRead = 0;
						// Each chunk is flushed straight to disk, and the cancel flag is tested
						// before writing it, so a cancelled download stops with a partial file
						// left behind.
						while ((n = is.read(buffer)) > 0) {
							if (cancelled) {
								throw new ConnectionException();
							}
							os.write(buffer, 0, n);
							os.flush();
							if (reportProgress) {
								bytesRead += n;
								// Percentage of the declared length read so far; for example, 4096
								// of 16384 bytes gives 25. It is sent as the message's what field.
								progress = (int) ((float) bytesRead / totalSize * 100f);
								Message m = new Message();
								m.what = progress;
								progressHandler.sendMessage(m);
							}
						}

					} else {
						return 2;
					}
				}
			} else {
				return -1;
			}
			return 0;
		} catch (Throwable e) {
			// Rethrows the original exception type, including ConnectionException from a cancel,
			// without wrapping it.
			throw HttpRequester.<RuntimeException>rethrow(e);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (os != null) {
				try {
					os.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns the live response stream on status 200, which the caller must close. On an execute
	 * failure it returns null, swallowing the error, unlike the other methods.
	 */
	public InputStream openStream(String link) {
		InputStream is = null;
		if (httpClient != null) {
			getRequest = new HttpGet(link);
			try {
				response = httpClient.execute(getRequest);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
				HttpEntity entity = response.getEntity();
				if (entity != null) {
					try {
						is = entity.getContent();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			if (is == null) {
				// Aborting releases the connection when no stream is handed back, whether from a
				// non-200 status or a failed getContent.
				getRequest.abort();
			}
		}
		return is;
	}

	/**
	 * POSTs a JSON string with the given headers and returns the body decoded as UTF-8. It returns
	 * null on a non-200 status. A null header map is allowed here.
	 */
	public String postJson(String link, String jsonCommand,
			Map<String, String> characteristics) {
		InputStream is = null;
		ByteArrayOutputStream bos = null;
		try {
			postRequest = new HttpPost(link);
			if (characteristics != null) {
				Set<String> keys = characteristics.keySet();
				if (keys != null) {
					for (String k : keys) {
						String v = characteristics.get(k);
						postRequest.addHeader(k, v);
					}
				}
			}
			// An empty or null command sends the POST with no body.
			if (!TextUtils.isEmpty(jsonCommand)) {
				StringEntity outgoing = new StringEntity(jsonCommand, "UTF-8");
				postRequest.setEntity(outgoing);
			}

			// ---- executing request ------
			if (cancelled) {
				throw new ConnectionException();
			}
			response = httpClient.execute(postRequest);
			String raw = null;
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				if (entity != null) {
					is = entity.getContent();
					bos = new ByteArrayOutputStream();
					byte[] buffer = new byte[8192];
					while (true) {
						int n = is.read(buffer);
						if (n == -1) {
							break;
						}
						if (cancelled) {
							throw new ConnectionException();
						}
						bos.write(buffer, 0, n);
						bos.flush();
					}
					raw = bos.toString("UTF-8");
				}
			} else if (response.getEntity() != null) {
				// Consuming the error body frees the connection for reuse even though nothing is
				// returned.
				response.getEntity().consumeContent();
			}
			return raw;
		} catch (Throwable e) {
			throw HttpRequester.<RuntimeException>rethrow(e);
		} finally {
			closeStreams(is, bos);
		}
	}

	/**
	 * Posts form fields to BASE_URL plus servletName and returns the UTF-8 body, or null on a
	 * non-200 status. It appends imei and clientKey to the caller's list, so the passed list must
	 * be mutable and grows on each call. The timeouts are written into the shared client's
	 * parameters and so stay in force for its later requests: 30000 ms to connect and 30 * 2000 =
	 * 60000 ms per read.
	 */
	public String postParams(List<NameValuePair> params, String servletName) {
		InputStream is = null;
		ByteArrayOutputStream bos = null;
		String raw = null;
		params.add(new BasicNameValuePair("imei", ServiceCodes.imei));
		/** 客户端标记 */
		params.add(new BasicNameValuePair("clientKey", 204 + ""));
		/** 连接超时 **/
		httpClient.getParams().setParameter(
                CoreConnectionPNames.CONNECTION_TIMEOUT, 30000);
		/** 通讯超时 */
		httpClient.getParams().setParameter(
                CoreConnectionPNames.SO_TIMEOUT, 30 * 2000);

		try {
			// The name is joined without a separator, so "/login" yields BASE_URL followed by
			// "/login".
			postRequest = new HttpPost(BASE_URL
					+ servletName);
			Log.d("debug", BASE_URL + servletName);
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params,
					"UTF-8");
			postRequest.setEntity(entity);

			// ---- executing request ------
			if (cancelled) {
				throw new ConnectionException();
			}
			response = httpClient.execute(postRequest);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity resultEntity = response.getEntity();
				if (entity != null) {
					is = resultEntity.getContent();
					bos = new ByteArrayOutputStream();
					byte[] buffer = new byte[8192];
					int n;
					while ((n = is.read(buffer)) > 0) {
						if (cancelled) {
							throw new ConnectionException();
						}
						bos.write(buffer, 0, n);
						bos.flush();
					}
					raw = bos.toString("UTF-8");
				}
			}
			Log.d("debug", servletName);
			return raw;
		} catch (Throwable e) {
			throw HttpRequester.<RuntimeException>rethrow(e);
		} finally {
			closeStreams(is, bos);
		}
	}

	/**
	 * Turns on progress messages for downloadFile. It must be called before the download starts.
	 */
	public void setProgressHandler(Handler h) {
		reportProgress = true;
		progressHandler = h;
	}

	/**
	 * Aborts every request object this instance has created, then sets the flag so that read loops
	 * and later calls stop. Abort errors are printed and the call still returns true.
	 */
	public boolean cancel() {
		try {
			if (postRequest != null) {
				postRequest.abort();
			}
			if (putRequest != null) {
				putRequest.abort();
			}
			if (getRequest != null) {
				getRequest.abort();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		cancelled = true;
		return true;
	}

	/**
	 * POSTs to servletPath with no body and returns the raw response bytes. It returns null when
	 * there is no client or the status is not 200.
	 */
	public byte[] fetchBytes(String servletPath, AppBean bean) {
		InputStream is = null;
		ByteArrayOutputStream bos = null;
		byte[] result = null;
		try {
			if (httpClient != null) {
				postRequest = new HttpPost(servletPath);
				if (cancelled) {
					throw new ConnectionException();
				}
				response = httpClient.execute(postRequest);
				if (HttpStatus.SC_OK == response.getStatusLine()
						.getStatusCode()) {
					HttpEntity entity = response.getEntity();
					if (entity != null) {
						is = entity.getContent();
						bos = new ByteArrayOutputStream();
						byte[] buffer = new byte[8192];
						int n;
						while ((n = is.read(buffer)) > 0) {
							if (cancelled) {
								throw new ConnectionException();
							}
							bos.write(buffer, 0, n);
							bos.flush();
						}
						result = bos.toByteArray();
					}
				}
			}
		} catch (Throwable e) {
			throw HttpRequester.<RuntimeException>rethrow(e);
		} finally {
			closeStreams(is, bos);
		}
		return result;
	}
	
	/**
	 * <p>以PUT方式提交JSON请求数据到远程服务器</p>
	 * 
	 * @param servletPath 远程调用域名地址
	 * @param jsonCommand 用于远程交互传输的JSON报文信息
	 * @param characteristics 远程服务器请求头信息
	 * 
	 * @return 远程服务器返回信息
	 */
	public String putJson(String servletPath, String jsonCommand,  Map<String, String> characteristics) {
		// 远程服务器的输出流对象 
		InputStream is = null;
		// 读取远程服务器输出流对象 
		ByteArrayOutputStream bos = null;
		// Unlike postJson, the header map must be non-null, since keySet is called on it directly.
		// A non-200 body is not consumed.
		try {
			// 构建基于PUT提交方式的HttpPut实例对象
			putRequest = new HttpPut(servletPath); 
			// 请求头处理：获取请求头集合
			Set<String> keys = characteristics.keySet();
			if (keys != null) {
				// 遍历请求头集合
				for (String k : keys) {
					String v = characteristics.get(k);
					// 将请求信息加入请求头
					putRequest.addHeader(k, v);
				}
			}
			// 基于UTF-8格式的JSON请求实体
			if (!TextUtils.isEmpty(jsonCommand)) {
				StringEntity outgoing = new StringEntity(jsonCommand, HTTP.UTF_8);
				// 向请求实体中添加请求报文
				putRequest.setEntity(outgoing);
			}
			// 实现远程服务器交互，获取HTTP回执对象
			if (cancelled) {
				throw new ConnectionException();
			}
			response = httpClient.execute(putRequest);

			String raw = null;
			// 远程服务器响应成功时读取返回内容
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				if (entity != null) {
					is = entity.getContent();
					bos = new ByteArrayOutputStream();
					byte[] buffer = new byte[8192];
					while (true) {
						int n = is.read(buffer);
						if (n == -1) {
							break;
						}
						if (cancelled) {
							throw new ConnectionException();
						}
						bos.write(buffer, 0, n);
						bos.flush();
					}
					// The whole body is buffered in memory before decoding, so a multibyte
					// character split across reads decodes correctly.
					raw = bos.toString(HTTP.UTF_8);
				}
			}
			return raw;
		} catch (Throwable e) {
			throw HttpRequester.<RuntimeException>rethrow(e);
		} finally {
			closeStreams(is, bos);
		}
	}
	
	/**
	 * <p>以GET方式请求远程服务器</p>
	 * 
	 * @param servletPath 远程调用域名地址
	 * @param jsonCommand 拼接在地址后的请求参数
	 * @param characteristics 远程服务器请求头信息
	 * 
	 * @return 远程服务器返回信息
	 */
	public String getString(String servletPath, String jsonCommand,
			Map<String, String> characteristics) {
		// 远程服务器的输出流对象 
		InputStream is = null;
		// 读取远程服务器输出流对象 
		ByteArrayOutputStream bos = null;
		try {
			// The command is appended to the path without encoding or a separator, so "…/query"
			// plus "?id=5" becomes "…/query?id=5". The header map must be non-null.
			String servletAddress = servletPath + jsonCommand;
			// 构建基于GET提交方式的HttpGet实例对象
			getRequest = new HttpGet(servletAddress); 
			Set<String> keys = characteristics.keySet();
			// 请求头处理：获取请求头集合
			if (keys != null) {
				// 遍历请求头集合
				for (String k : keys) {
					String v = characteristics.get(k);
					// 将请求信息加入请求头
					getRequest.addHeader(k, v);
				}
			}
			// 实现远程服务器交互，获取HTTP回执对象
			if (cancelled) {
				throw new ConnectionException();
			}
			response = httpClient.execute(getRequest);

			String raw = null;
			// 远程服务器响应成功时读取返回内容
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				if (entity != null) {
					is = entity.getContent();
					bos = new ByteArrayOutputStream();
					byte[] buffer = new byte[8192];
					while (true) {
						int n = is.read(buffer);
						if (n == -1) {
							break;
						}
						if (cancelled) {
							throw new ConnectionException();
						}
						bos.write(buffer, 0, n);
						bos.flush();
					}
					raw = bos.toString(HTTP.UTF_8);
				}
			}
			return raw;
		} catch (Throwable e) {
			throw HttpRequester.<RuntimeException>rethrow(e);
		} finally {
			closeStreams(is, bos);
		}
	}

	// 原样抛出异常，无需在方法签名中声明受检异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// Because of erasure the cast is not checked at run time, so the original exception
		// propagates as is. It never returns normally, which is why callers write throw before the
		// call to satisfy the compiler.
		throw (T) thrown;
	}
}

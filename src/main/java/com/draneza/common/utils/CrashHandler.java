/*
 * Installs itself as the process-wide handler for uncaught exceptions and turns each one into a
 * crash record. The throwable and every chained cause are printed into a text report. Device and
 * app details are gathered into the infos map and copied into the exceptionLog shared preferences.
 * A CrashReportThread is started with this handler, and the report is written to a timestamped
 * file on external storage. init must run before any crash, because every later step reads the
 * stored context. After handling, the process is killed instead of being passed to the previous
 * handler.
 */
package com.draneza.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.draneza.registrationthree.R;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	Context context;
	private Thread.UncaughtExceptionHandler defaultHandler;
	/**
	 * Created on the first getInstance call and then reused.
	 */
	private static CrashHandler instance;
	private String exceptionDate; // 用来存储异常日志的日期
	private String softwareVersion; // 用来标识软件的版本号
	private String phoneSystem; // 用来存储手机型号
	private String phoneType; // 用来存储手机类型
	private String sysVersion; // 用来存储手机系统版本号
	private String exceptionInfos; // 用来存储异常信息

	/**
	 * Filled by collectDeviceInfo and written as key=value lines into the crash file; it is never
	 * cleared, so each crash overwrites the same keys.
	 */
	private Map<String, String> infos = new HashMap<String, String>();

	// 用来格式化日期,作为日志文件名的一部分
	private DateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd-HH-mm-ss");

	/** 保证只有一个CrashHandler实例 */
	private CrashHandler() {
	}
	
	public static final String TAG = "CrashHandler";

	/** 获取CrashHandler实例 ,单例模式  */
	public static CrashHandler getInstance() {
		if (instance == null)
			instance = new CrashHandler();
		return instance;
	}
	
	
	
	/**
	 * Echoes a log file to logcat line by line, decoding it as GBK, and shows a toast when the
	 * file does not exist; the reader is closed before the underlying stream in finally.
	 */
	private void readLogFile(String path){
		File logFile = new File(path);
		if (logFile.exists()) {
			FileInputStream fis = null;
			BufferedReader reader = null;
			try {
				fis = new FileInputStream(path);
				reader = new BufferedReader(new InputStreamReader(fis, "GBK"));
				while (true) {
					String line = reader.readLine();
					if (line == null)
						break;
					Log.i("info", line.toString());
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (reader != null)
						reader.close();
					if (fis != null)
						fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {
			Toast.makeText(context, "日志文件不存在！", Toast.LENGTH_SHORT)
					.show();
		}
	}
	
	
	

	/**
	 * 处理该异常
	 * @param ex
	 * @return 如果处理了该异常信息返回true;否则返回false.
	 */
	private boolean handleException(Throwable ex) {
		// A null throwable reports "not handled", which is the only way uncaughtException hands a
		// crash to the previous default handler.
		if (ex == null)
			return false;

		// The trace text must be built before collectDeviceInfo, because that method saves
		// exceptionInfos into preferences.
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);
		Throwable cause = ex.getCause();
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();
		exceptionInfos = writer.toString();
		collectDeviceInfo(context);

		// The report thread starts before the file is written, so both run while the crashing
		// thread is still inside the handler.
		new CrashReportThread(this).start();
		writeCrashFile(ex); // 在SD卡上创建并写日志文件
		return true;
	}
	
	
	
	// 写日志
	private String writeCrashFile(Throwable ex) {
		// The name is assigned before the storage check, so it is returned even when storage is
		// not mounted and nothing is written; only an exception resets it to null.
		String fileName = null;
			StringBuffer sb = new StringBuffer();
			// Device info lines come first, in HashMap iteration order, which has no fixed
			// sequence.
			for (Map.Entry<String, String> entry : infos.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				sb.append(key + "=" + value + "\n");
			}

			StringWriter writer = new StringWriter();
			PrintWriter printWriter = new PrintWriter(writer);
			ex.printStackTrace(printWriter);
			Throwable cause = ex.getCause();
			while (cause != null) {
				cause.printStackTrace(printWriter);
				cause = cause.getCause();
			}
			printWriter.close();
			exceptionInfos = writer.toString();
			sb.append(exceptionInfos);

			try {
				long timetamp = System.currentTimeMillis();
				String time = dateFormat.format(new Date());
				// The name takes the form crash-yyyy-MM-dd-HH-mm-ss-<millis>.txt, and the
				// millisecond stamp keeps two crashes within the same second apart.
				fileName = "crash-" + time + "-" + timetamp + ".txt";
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {

					// The directory comes from a string resource and is joined to the file name
					// without a separator, so the resource value must end with a path separator.
					String path = context.getResources().getString(R.string.exception_log_path);
					File dir = new File(path);
					if (!dir.exists()) {
						dir.mkdirs();
					}
					FileOutputStream fos = new FileOutputStream(path + fileName);
					// getBytes uses the platform default charset.
					fos.write(sb.toString().getBytes());
					readLogFile(path + fileName);
					fos.close();

				}
			} catch (Exception e) {
				Log.e(TAG, "an error occured while writing file...", e);
				fileName = null;
			}

		return fileName;
	}
	
	
	
	

	/**
	 * The previous default handler is saved before being replaced, so uncaughtException can still
	 * delegate to it.
	 */
	public void init(Context context) {
		this.context = context;
		
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

		Thread.setDefaultUncaughtExceptionHandler(this);

	}
	
	
	/**
	 * Sends the file as one multipart/form-data part named file1 with a fixed boundary, streaming
	 * it in 1024-byte chunks; any exception is caught and ignored.
	 */
	public void uploadFile(String url, String fileName, File file){  
	      final String NEWLINE = "\r\n";   
	      final String PREFIX = "--";   
	      final String BOUNDARY = "*****";
	      try{   
	         URL urlObj = new URL(url);
	         HttpURLConnection conn = (HttpURLConnection) urlObj.openConnection();
	         
	         /* 允许Input、Output，不使用Cache */
	         conn.setDoInput(true);
	         conn.setDoOutput(true);
	         conn.setUseCaches(false);
	         
	         /* 设置传送的method=POST */
	         conn.setRequestMethod("POST");
	         /* setRequestProperty */
	         conn.setRequestProperty("Connection", "Keep-Alive");
	         conn.setRequestProperty("Charset", "UTF-8");
	         conn.setRequestProperty("Content-Type", "multipart/form-data;"+ "boundary=" + BOUNDARY);
	         
	         
	         DataOutputStream outs = new DataOutputStream(conn.getOutputStream());
	         // The part header is a boundary line, then a disposition carrying the given file
	         // name, then a blank line before the raw bytes.
	         outs.writeBytes(PREFIX + BOUNDARY + NEWLINE);
	         outs.writeBytes("Content-Disposition: form-data; name=\"file1\";" + "filename=\"" + fileName +"\"" + NEWLINE); // filename是文件的名字
	         outs.writeBytes(NEWLINE);
	         // 创建输入流
	         FileInputStream fStream = new FileInputStream(file);
	         /* 设置每次写入1024bytes */
	         int bufferSize = 1024;
	         byte[] buffer = new byte[bufferSize];
	         int length = -1;
	         /* 从文件读取数据至缓冲区 */
	         while ((length = fStream.read(buffer)) != -1) {
	          /* 将资料写入DataOutputStream中 */
	          outs.write(buffer, 0, length);
	         }
	         outs.writeBytes(NEWLINE);
		     // The closing boundary has trailing dashes, which mark the end of the multipart body.
		     outs.writeBytes(PREFIX + BOUNDARY + PREFIX + NEWLINE);
		     fStream.close();
	         outs.flush();
	         outs.close();   
	         // Reading the response code makes the connection send the request and wait for the
	         // server's reply.
	         conn.getResponseCode();
	     }catch(Exception e){   
	    }
	}
	
	/**
	 * 收集设备信息
	 */
	public void collectDeviceInfo(Context ctx) {

		// 将异常报告的产生时间收集到infos中
		exceptionDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date(System.currentTimeMillis()));

		// The pattern has exactly one space, so ss[0] holds the yyyy-MM-dd part and ss[1] holds
		// the HH:mm:ss part.
		String[] ss = exceptionDate.split(" ");
		infos.put("exceptionDate", ss[0]);
		infos.put("exceptionTime", ss[1]);

		PackageManager pm = ctx.getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				// A missing versionName is stored as the text "null"; if the package lookup fails,
				// softwareVersion and infos keep their earlier values.
				softwareVersion = (pi.versionName == null ? "null"
						: pi.versionName);
				infos.put("softwareVersion", softwareVersion);
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("CrashHandler", "an error occured when collect package info",
					e);
		}
		
		// 收集手机的型号、类型、系统版本
		phoneSystem = Build.MODEL;
		infos.put("phoneSystem", phoneSystem);
		phoneType = "Android";
		infos.put("phoneType", phoneType);
		// The fingerprint has the form brand/product/device:release/id/...; taking the text after
		// the first colon up to the next slash gives the release, so "a/b/c:9/X/1:user/k" yields
		// "9".
		sysVersion = Build.FINGERPRINT;
		sysVersion = sysVersion.substring(sysVersion.indexOf(":") + 1);
		sysVersion = sysVersion.substring(0, sysVersion.indexOf("/"));
		infos.put("sysVersion", sysVersion);
		
		
		

		// 存储异常信息进手机,采用SharedPreferences的方式
		SharedPreferences exceptionLog = ctx.getSharedPreferences("exceptionLog",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = exceptionLog.edit(); // 实例化SharedPreferences的编辑器
		editor.putBoolean("haveException", true); // 将“有异常信息”标志记入
		editor.putString("exceptionDate", ss[0]);
		editor.putString("exceptionTime", ss[1]);
		editor.putString("softwareVersion", softwareVersion);
		editor.putString("phoneSystem", phoneSystem);
		editor.putString("phoneType", phoneType);
		editor.putString("sysVersion", sysVersion);
		editor.putString("exceptionInfos", exceptionInfos);
		// commit writes synchronously, so the values are stored before the process is killed right
		// after handling.
		editor.commit(); // 提交
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// The previous handler is called only when handling returns false and a previous handler
		// exists; every other case ends the process, including a null throwable with no previous
		// handler.
		if (!handleException(ex) && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		} else {
			android.os.Process.killProcess(android.os.Process.myPid());
			System.gc();
			System.exit(0);
		}
	}
}

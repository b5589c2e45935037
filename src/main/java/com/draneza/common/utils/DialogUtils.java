/*
 * Static helpers that build and show AlertDialog, ProgressDialog and a custom loading Dialog, with
 * fixed Chinese texts or texts and listeners supplied by the caller. Button behavior comes either
 * from the caller or from the package's small listener classes, which dismiss, finish the
 * activity, log out, open Wi-Fi settings or kill the process. Several helpers cast the context to
 * Activity and skip showing when it is finishing, so those callers must pass an Activity.
 */
package com.draneza.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.draneza.registrationthree.R;

/**
 * 对话框，提示框工具类
 */
public class DialogUtils {

	/**
	 * 显示无监听二次确认框
	 * @param context
	 * @param message
	 */
	public static AlertDialog showAlert(final Context context, String message) {

		// A null listener still adds the button, and pressing it just closes the dialog.
		AlertDialog.Builder builder3 = new AlertDialog.Builder(context);
		builder3.setTitle("提示");
		builder3.setMessage(message);
		builder3.setPositiveButton("确定", null);
		return builder3.show();

	}

	/**
	 * 显示二次确认框
	 * @param context
	 * @param message
	 * @param okListener
	 */
	public static AlertDialog showConfirm(final Context context, String message, DialogInterface.OnClickListener okListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message);
		builder.setPositiveButton(context.getResources().getString(R.string.OK), okListener);
		// One listener serves both buttons, so it must tell them apart by the which argument
		// (BUTTON_POSITIVE or BUTTON_NEGATIVE).
		builder.setNegativeButton(context.getResources().getString(R.string.cancel), okListener);
		return builder.show();
	}

	/**
	 * 得到LoadingDialog
	 * 
	 * @return
	 */
	public static Dialog createLoadingDialog(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated without a parent, so the layout params are supplied when setContentView is
		// called.
		View v = inflater.inflate(R.layout.layout_custom_dialog, null);// 得到加载view
		v.setBackgroundColor(Color.TRANSPARENT);// 设置透明
		Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
		loadingDialog.setContentView(v, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
		// Returned without being shown; showLoadingDialog is the variant that also shows it.
		return loadingDialog;
	}

	public static final int DIALOG_KIND_0 = 0;
	public static final int DIALOG_KIND_1 = 1;
	public static final int DIALOG_KIND_2 = 2;
	
	public static Dialog showLoadingDialog(Context context,int type){
		Dialog dialog = null;
		// Only DIALOG_KIND_1 builds and shows a dialog; any other type, including DIALOG_KIND_0
		// and DIALOG_KIND_2, returns null, so callers must check the result before dismissing it.
		switch ( type )
		{
			case DIALOG_KIND_1:
				dialog = DialogUtils.createLoadingDialog(context);
				dialog.setCanceledOnTouchOutside(false);// 点击对话框外部不可取消
				dialog.show();
			break;
		}
		return dialog;
	}
	
	public static ProgressDialog showProgressDialog(Context context,int type,String title,String message){
		ProgressDialog progressDialog  = null;
				// As with showLoadingDialog, only DIALOG_KIND_1 creates a dialog, and other types
				// return null.
				switch ( type )
				{
					case DIALOG_KIND_1:
						progressDialog = new ProgressDialog( context );
						progressDialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
						progressDialog.setTitle(title);
						progressDialog.setMessage(message);
						progressDialog.show();
						progressDialog.setCanceledOnTouchOutside(false);// 点击对话框外部不可取消
						break;
				}
				return progressDialog;
	}

	/**
	 * 显示注销确认框
	 * @param point
	 * @param point1
	 */
	public static void showLogoutConfirm(final Context point,final Handler point1) {
		AlertDialog.Builder builder2 = new AlertDialog.Builder(point);
		builder2.setTitle("提示");
		builder2.setMessage("确定退出登录？");
		// On confirm, LogoutClickListener clears the login state and sends message 1 to the given
		// handler, which decides what the screen does next.
		builder2.setPositiveButton("确定", new LogoutClickListener(point, point1));
		builder2.setNegativeButton("取消", new DismissCancelListener());
		// The context must be an Activity; a finishing activity gets no dialog, because a window
		// cannot attach to an activity that is closing.
		if (!((Activity) point).isFinishing()) {
			builder2.show();
		}

	}

	public static void showMessageDialog(final Context point, String title,String content) {
		AlertDialog.Builder builder = new AlertDialog.Builder(point);
		builder.setTitle(title);
		builder.setMessage(content);
		builder.setPositiveButton("确定", new DismissClickListener());

		builder.show();
	}

	/**
	 * 显示带监听的单个按钮的确认框
	 * @param point
	 * @param title
	 * @param context
	 * @param listener
	 */
	public static void showDialogWithListener(final Context point, String title,String context,DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(point);
		builder.setTitle(title);
		builder.setMessage(context);
		// The caller's listener handles the only button; passing null just closes the dialog.
		builder.setPositiveButton("确定",listener);
		
		builder.show();
	}

	/**
	 * 显示单按钮的确认框
	 * @param point
	 * @param text1
	 * @param text2
	 * @param text
	 */
	public static void showDialogWithButton(final Context point, String text1,String text2,String text){
		// text1 is the title, text2 the message and text the button label; create() is used so the
		// dialog can be shown after the finishing check.
		AlertDialog dialog = new AlertDialog.Builder(point).setTitle(text1)
				.setMessage(text2)
				.setPositiveButton(text, new DismissClickListener()).create();// 创建
		if (!((Activity) point).isFinishing()) {
			// 显示对话框
			dialog.show();
		}

	}
	
	/**
	 * text1 is the title and text2 the message; text3 and neText label the positive and negative
	 * buttons, and each button gets its own listener.
	 */
	public static void showTwoButtonDialog(final Context point, String text1,
			String text2, String text3,String neText,
			DialogInterface.OnClickListener okListener ,DialogInterface.OnClickListener noListener){
		AlertDialog.Builder builder = new AlertDialog.Builder(point);
		builder.setTitle(text1);
		builder.setMessage(text2);
		builder.setPositiveButton(text3,okListener);
		builder.setNegativeButton(neText,noListener);
		
		builder.show();
	}

	/**
	 * 显示确认退出的对话框
	 * @param point
	 */
	public static void showExitConfirm(final Context point) {
		AlertDialog.Builder builder = new AlertDialog.Builder(point);
        builder.setMessage("确认退出吗？");  
        builder.setTitle("提示");  
        // Choosing exit kills the whole process through ExitAppListener instead of finishing
        // activities.
        builder.setPositiveButton("退出", new ExitAppListener());
        builder.setNegativeButton("取消", new ExitCancelListener());
        Dialog ex = builder.create();
        ex.show();
	}

	public static void showNonCancelableMessage(Context point1, String text1) {
		AlertDialog.Builder builder = new AlertDialog.Builder(point1);
		builder.setMessage(text1);
		builder.setTitle("提示");
		// Not cancelable, so the back key cannot close it; only the confirm button dismisses it.
		builder.setCancelable(false);
		builder.setPositiveButton("确认",new ConfirmDismissListener());
		if (!((Activity) point1).isFinishing()) {
			builder.create().show();
		}
	}

	/**
	 * 显示带监听但无标题的弹出框
	 * @param context
	 * @param message
	 * @param listener
	 */
	public static void showMessageWithListener(Context context, String message,DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message);
		builder.setPositiveButton("确定", listener);
		builder.show();
	}
	
	/**
	 * 显示带监听并有标题的弹出框
	 * @param context
	 * @param title
	 * @param message
	 * @param listener
	 */
	public static void showTitledWithListener(Context context,String title, String message,DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("确定", listener);
		builder.show();
	}

	/**
	 * 显示跳转到网络设置界面的对话框
	 * @param point1
	 */
	public static void showNetworkSettingsPrompt(Context point1) {
		AlertDialog.Builder builder2 = new AlertDialog.Builder(point1);
		builder2.setTitle("提示");
		builder2.setMessage("当前网络不可用，是否设置网络？");
		// There is only a positive button; WifiSettingsListener opens the system Wi-Fi screen, and
		// because the dialog is cancelable the back key also closes it.
		builder2.setPositiveButton("设置",new WifiSettingsListener(point1));
	
		if (!((Activity) point1).isFinishing()) {
			builder2.setCancelable(true).show();
		}
	}

	public static void showPersistentMessage(Context point1, String text4) {

		AlertDialog dialog = new AlertDialog.Builder(point1).setMessage(text4)
				.setPositiveButton("确定", new ConfirmDismissListener())
				.create();// 创建
		// Both flags are set, so neither an outside touch nor the back key closes the dialog; only
		// the button does.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		if (!((Activity) point1).isFinishing()) {
			dialog.show();
		}
	}

	/**
	 * 加载失败
	 */
	public static void showLoadFailed(Context point1) {
		AlertDialog.Builder builder = new AlertDialog.Builder(point1);
		builder.setMessage("加载失败，请稍后再试。");
		builder.setPositiveButton("确定", new DismissClickListener());
		if (!((Activity) point1).isFinishing()) {
			builder.show();
		}
	}
	
	/**
	 * 显示有确定按钮的对话框
	 * @param context
	 * @param message
	 */
	public static void showMessageOk(Context context,String message){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message);
		builder.setPositiveButton("确定", new CancelClickListener());
		builder.show();
	}

	public static void showMessageFinish(Context context, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message);
		// Pressing the button finishes the given context, so it must be an Activity.
		builder.setPositiveButton("确定", new FinishActivityListener(context));
		builder.show();
	}
	
}

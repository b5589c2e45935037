/*
 * Reads and writes the card stored per user and hospital in the userinfo table through DbAccess.
 * saveCard takes the account number and hospital id from the app configuration, looks for an
 * existing row with queryCard and then updates or inserts, so saving twice for the same pair
 * updates the row instead of adding a second one.
 */
package com.draneza.registrationthree.twoterm.hunan.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.draneza.common.database.DbAccess;
import com.draneza.registrationthree.AppBean;
import com.draneza.registrationthree.RegistrationSession;

import java.util.HashMap;
import java.util.Map;

public class UserCardDao {
	private String querySql = "select * from userinfo where user=? and hospital=?";
	private String updateSql = "update userinfo set card =? where user=? and hospital=?";
	private Context context;
	private DbAccess dbHelper;
	private RegistrationSession appInfo;

	public UserCardDao(Context context) {
		this.context = context;
		this.dbHelper = new DbAccess(this.context);
		this.appInfo = ((AppBean) context.getApplicationContext()).getConfig();
	}

	/**
	 * Returns null when no row matches, otherwise the first row's user, hospital and card columns
	 * as strings.
	 */
	public Map<String, String> queryCard(String user, String hospital) {
		Map<String, String> map = null;
		Cursor cursor = this.dbHelper.rawQueryFirst(this.querySql,
				new String[] { user, hospital });
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			map = new HashMap<String, String>();
			map.put("user", cursor.getString(cursor.getColumnIndex("user")));
			map.put("hospital",
					cursor.getString(cursor.getColumnIndex("hospital")));
			map.put("card", cursor.getString(cursor.getColumnIndex("card")));
		}
		return map;
	}

	public void close() {
		this.dbHelper.close();
	}

	/**
	 * Stores the card for the current user and hospital, updating an existing
	 * row or inserting a new one.
	 */
	public void saveCard(String card) {
		String accountNo = this.appInfo.accountNo;
		String hospitalId = (String) this.appInfo.hospitalInfo
				.get("hospitalId");
		try {
			Map<String, String> cardInfo = queryCard(accountNo, hospitalId);
			if (cardInfo != null)
				updateCard(accountNo, hospitalId, card);
			else
				insertCard(accountNo, hospitalId, card);
		} catch (Exception e) {
			// On failure the database helper is closed here; on success it stays open until the
			// caller calls close.
			e.printStackTrace();
			close();
		}
	}

	/**
	 * Sets the card on every row matching the user and hospital.
	 */
	public void updateCard(String user, String hospital, String card) {
		this.dbHelper
				.executeStatement(this.updateSql, new String[] { card, user,
						hospital });
	}

	public void insertCard(String user, String hospital, String card) {
		ContentValues values = new ContentValues();
		values.put("user", user);
		values.put("hospital", hospital);
		values.put("card", card);

		// The returned row id is only printed.
		Long i = this.dbHelper.insert("userinfo", values);

		System.out.println("插入成功==============" + i);
	}
}

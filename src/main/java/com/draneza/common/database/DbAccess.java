/*
 * Wraps one SQLiteDatabase obtained from DatabaseHelper per instance and forwards inserts,
 * updates, deletes and queries to it, checking before most calls that the connection is still
 * open. It also maps between rows and plain Java objects by reflection. queryObjects fills an
 * object through its setX methods, while insertList, insertMap and queryMaps use the object's
 * declared field names, lowercased, as column names and keys. Each instance owns its connection
 * until close() is called.
 */
package com.draneza.common.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbAccess {

    /**
     * Builds the setter name by capitalising the first letter of the field, so "name" becomes
     * setName. It then looks that name up as a public method taking exactly the field's declared
     * type. On any failure, such as a missing field or method, the trace is printed and null is
     * returned.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static Method findSetter(Class currentClass, String fieldName) {
        Method method = null;
        try {
            Field field = currentClass.getDeclaredField(fieldName);
            // 通过new出来的对象已存在field的类型
            Class fieldType = field.getType();
            Class[] parameters = new Class[] { fieldType };
            String methodName = "set" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
            method = currentClass.getMethod(methodName, parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return method;
    }

    // 通过setter方法给对象的属性赋值
    public static void setFieldValue(Object newClassObj, String fieldName, Object fieldValue) {
        // When findSetter returns null, invoke throws a NullPointerException. The catch prints and
        // swallows it, as it does a type mismatch between the value and the setter's parameter, so
        // the field is left unchanged.
        Method method = findSetter(newClassObj.getClass(), fieldName);
        try {
            method.invoke(newClassObj, fieldValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private SQLiteDatabase database;

    private DatabaseHelper dbHelper;

    /**
     * Opens the connection right away and keeps it in the field until close().
     */
    public DbAccess(Context context) {
        dbHelper = new DatabaseHelper(context);
        if (null != database && database.isOpen()) {
            database.close();
            database = null;
        }
        // If opening for writing throws, the readable open is tried instead. That can yield a
        // read-only connection, on which the write methods fail.
        try {
            database = dbHelper.getWritableDatabase();
        } catch (Exception e) {
            database = dbHelper.getReadableDatabase();
        }

    }

    /**
     * 
     * @param table
     * @param values
     * @param whereClause
     * @param whereArgs
     * @return
     */
    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        // Each forwarding method checks isOpen first, so a closed connection fails with a
        // RuntimeException before any SQL is sent.
        if (!database.isOpen()) {
            throw new RuntimeException("数据库已关闭");
        }
        return database.update(table, values, whereClause, whereArgs);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        if (!database.isOpen()) {
            throw new RuntimeException("数据库已关闭");
        }
        return database.delete(table, whereClause, whereArgs);
    }

    /**
     * 查询记录条数
     * 
     * @param table
     * @param columns
     * @param selectionArgs
     * @return
     */
    public int count2(String table, String[] columns, String[] selectionArgs) {
        // Builds SELECT COUNT(*) with one "column=?" test per column joined by AND. For columns
        // {"userId","name"}, the text " where userId=? and name=? and " is cut at the last "and"
        // to give " where userId=? and name=? ". selectionArgs must hold one value per column in
        // the same order, and with no columns the whole table is counted.
        Cursor cursor = null;
        try {
            if (database.isOpen()) {
                int counts = 0;
                String strSql = "SELECT COUNT(*) FROM " + table;
                StringBuilder sb = new StringBuilder(" where ");
                if (columns != null && columns.length > 0) {
                    for (int i = 0; i < columns.length; i++) {
                        sb.append(columns[i] + "=?" + " and ");
                    }
                    strSql += sb.substring(0, sb.lastIndexOf("and"));
                }
                cursor = database.rawQuery(strSql, selectionArgs);
                // COUNT(*) yields a single row, so the loop reads that one value. A closed
                // database falls through to return 0.
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        counts = cursor.getInt(0);
                    }
                    return counts;
                }
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return 0;
    }

    /**
     * Every query overload ends here, passing null and false defaults down the chain. The returned
     * cursor belongs to the caller, who must close it.
     */
    public Cursor queryWithFactory(SQLiteDatabase.CursorFactory cursorFactory, boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy,
                                   String having, String orderBy, String limit) {
        if (!database.isOpen()) {
            throw new RuntimeException("数据库已关闭");
        }
        return database.queryWithFactory(cursorFactory, distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    /**
     * 
     * @param table
     * @param columns
     * @param selection
     * @param selectionArgs
     * @param groupBy
     * @param having
     * @param orderBy
     * @return
     */
    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        return this.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, null);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return this.query(false, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    public Cursor query(boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return this.queryWithFactory(null, distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    /**
     * 
     * @param table
     * @param initialValues
     * @return
     */
    public Long insert(String table, ContentValues initialValues) {
        if (!database.isOpen()) {
            throw new RuntimeException("数据库已关闭");
        }
        // insertOrThrow raises an SQLException on a constraint failure instead of returning -1.
        // The row id of the new row is returned boxed.
        long rowId = database.insertOrThrow(table, null, initialValues);
        return rowId;
    }

    /**
     * 举例INSERT INTO TABLE_NAME (column1, column2, column3,...columnN)
     * VALUES (value1, value2, value3,...valueN); 只用关注VALUES ( return executeInsert
     * 
     * @param sql
     * @param parmas
     * @return
     */
    public Long executeInsert(String sql, String[] parmas) {
        if (!database.isOpen()) {
            throw new RuntimeException("数据库已关闭");
        }
        // Each entry of parmas is bound as text to the 1-based ? placeholder at the same position.
        // With null parmas the SQL runs without bindings.
        SQLiteStatement statement = database.compileStatement(sql);
        long rowId = 0;
        if (null != parmas) {
            final int len = parmas.length;
            for (int i = 0; i < len; i++) {
                statement.bindString(i + 1, parmas[i]);
            }
        }
        rowId = statement.executeInsert();
        statement.close();
        return rowId;
    }

    /**
     * For each row, every declared field of obj is looked up as a column of the same name, matched
     * as declared. That column's text value is passed to the field's setter, and obj is then added
     * to the list.
     */
    public List<Object> queryObjects(String sql, String[] selection, Object obj) {
        List<Object> objectList = new ArrayList<Object>();
        if (!database.isOpen()) {
            throw new RuntimeException("数据库已关闭");
        }
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, selection);
            if (null != cursor && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    Field fields[] = obj.getClass().getDeclaredFields();// 取得obj对象的所有属性
                    for (int i = 0; i < fields.length; i++) {
                        String fieldName = fields[i].getName();
                        setFieldValue(obj, fieldName, cursor.getString(cursor.getColumnIndex(fieldName)));// 像obj对象内设定属性值
                    }
                    objectList.add(obj);
                }
            }
        } finally {
            cursor.close();
        }
        return objectList;
    }

    /**
     * 关闭数据库资源
     */
    public void close() {
        // The connection is closed before the helper and both fields are cleared, so any later
        // call on this instance fails.
        if (database.isOpen()) {
            database.close();
            database = null;
        }
        if (null != dbHelper) {
            dbHelper.close();
            dbHelper = null;
        }
    }

    /**
     * 删除表
     * 
     * @param tableName
     */
    public void dropTable(String tableName) {
        // IF EXISTS makes dropping a table that is not there a no-op rather than an error.
        StringBuffer sql = new StringBuffer();
        sql.append("DROP TABLE IF EXISTS ");
        sql.append(tableName);
        database.execSQL(sql.toString());
    }

    public void deleteByProName(String proname, String tableName) {
        // Deletes the rows whose pronam column equals proname. The count of deleted rows is
        // discarded.
        database.delete(tableName, "pronam=?", new String[] { proname });

    }

    /**
     * 按照样式map
     * 
     * @param tableName
     * @param list
     * @param obj
     */
    @SuppressWarnings("unchecked")
    public void insertList(String tableName, List<Map<String, Object>> list, Object obj) {
        if (!database.isOpen()) {
            throw new RuntimeException("数据库已关闭");
        }
        // Column names are obj's declared field names lowercased, and each value is read from the
        // map under that same lowercased key. For example, a field userId writes map.get("userid")
        // into column userid. A missing key stores NULL, and a non-String value throws
        // ClassCastException.
        Field fields[] = obj.getClass().getDeclaredFields();// 取得obj对象的所有属性
        for (Map<String, Object> map : list) {
            ContentValues values = new ContentValues();
            for (Field field : fields) {
                String fieldName = field.getName();// 上面声明的类属性getName返回String
                values.put(fieldName.toLowerCase(), (String) map.get(fieldName.toLowerCase()));
            }
            // Rows are inserted one by one without a transaction, so if a later row throws, the
            // earlier rows stay written.
            database.insertOrThrow(tableName, null, values);
        }
    }

    public void insertMap(String tableName, Map<String, Object> map, Object obj) {
        if (!database.isOpen()) {
            throw new RuntimeException("数据库已关闭");
        }
        // Uses the same field-to-column mapping as insertList, for a single row.
        Field fields[] = obj.getClass().getDeclaredFields();// 取得obj对象的所有属性
        ContentValues values = new ContentValues();
        for (Field field : fields) {
            String fieldName = field.getName();// 上面声明的类属性getName返回String
            values.put(fieldName.toLowerCase(), (String) map.get(fieldName.toLowerCase()));
        }
        database.insertOrThrow(tableName, null, values);
    }

    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> queryMaps(String sql, String[] selection, Object obj) {
        List<Map<String, Object>> maps = new ArrayList<Map<String, Object>>();
        if (!database.isOpen()) {
            throw new RuntimeException("数据库已关闭");
        }
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, selection);
            // Both the map keys and the columns looked up in the cursor are the lowercased field
            // names.
            Field fields[] = obj.getClass().getDeclaredFields();// 取得obj对象的所有属性
            if (null != cursor && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    for (int i = 0; i < fields.length; i++) {
                        String fieldName = fields[i].getName();
                        map.put(fieldName.toLowerCase(), (String) cursor.getString(cursor.getColumnIndex(fieldName.toLowerCase())));
                    }
                    maps.add(map);
                }
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return maps;
    }

    /**
     * 删除某个表的记录
     * 
     * @param tableName
     */
    public void deleteAll(String tableName) {
        // Removes every row but keeps the table and its schema.
        StringBuffer sql = new StringBuffer();
        sql.append("DELETE FROM ");
        sql.append(tableName);
        database.execSQL(sql.toString());
    }

    /**
     * 举例DELETE FROM TABLE_NAME WHERE
     * {CONDITION};只用关注WHERE {CONDITION}是否生效
     */
    public void executeStatement(String sql, String[] parmas) {
        if (!database.isOpen()) {
            throw new RuntimeException("数据库已关闭");
        }
        // Meant for statements that return no rows, such as UPDATE or DELETE. Parameters are bound
        // the same way as in executeInsert.
        SQLiteStatement statement = database.compileStatement(sql);
        if (null != parmas) {
            final int len = parmas.length;
            for (int i = 0; i < len; i++) {
                statement.bindString(i + 1, parmas[i]);
            }
        }
        statement.execute();
        statement.close();
    }

    public void executeRawStatement(String sql, String[] selection) {
        if (!database.isOpen()) {
            throw new RuntimeException("数据库已关闭");
        }
        // Moving to the first row makes SQLite actually step the statement, since a rawQuery
        // cursor does not run it until it is first moved. The cursor is then closed and any rows
        // are discarded.
        Cursor cursor = database.rawQuery(sql, selection);
        try {
            cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /**
     * 判断表是否存在
     * 
     * @param tableName
     *            表名
     * @return true存在 false不存在
     */
    public boolean tableExists(String tableName) {
        boolean result = false;
        try {
            if (tableName == null) {
                return false;
            }
            // Looks up the trimmed name in sqlite_master restricted to type 'table', so views and
            // indexes with that name do not count. Any exception along the way yields false.
            String sql = "select count(*) as c from Sqlite_master  where type ='table' and name =? ";
            Cursor cursor = database.rawQuery(sql, new String[] { tableName.trim() });
            try {
                if (cursor.moveToNext()) {
                    int count = cursor.getInt(0);
                    if (count > 0) {
                        result = true;
                    }
                }
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            return result;
        }
        return result;
    }

    public Cursor rawQueryFirst(String sql, String[] selectionArgs) {
        if (!database.isOpen()) {
            throw new RuntimeException("数据库已关闭");
        }
        // The cursor comes back already on its first row, or past the end if there are no rows.
        // Callers read from it before moving on and must close it.
        Cursor cursor = database.rawQuery(sql, selectionArgs);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }
}

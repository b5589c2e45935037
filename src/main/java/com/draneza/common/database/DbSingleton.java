/*
 * Keeps one process-wide connection to the DatabaseHelper database behind a lazily created static
 * instance. It offers the same forwarding, reflection and raw-SQL helpers as DbAccess, plus
 * execSQL, row counting and explicit transaction control. Callers obtain it through getInstance,
 * which needs a Context only on the first call. batchInsert shows the required order:
 * beginTransaction, the work, setTransactionSuccessful, then endTransaction in a finally block.
 * close() shuts the connection and clears the static instance, so the next getInstance opens a
 * fresh one.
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

public class DbSingleton {

    private SQLiteDatabase  database;

    private DatabaseHelper  dbHelper;

    /**
     * Created by getInstance and reset to null by close.
     */
    public static DbSingleton instance = null;

    /**
     * Unlike DbAccess there is no read-only fallback. An open failure propagates out of
     * getInstance and leaves instance null.
     */
    private DbSingleton(Context context) {
        dbHelper = new DatabaseHelper(context);
        database = dbHelper.getWritableDatabase();
    }

    public static final DbSingleton getInstance(Context context) {
        // The context is checked only when no instance exists yet, so later calls may pass null.
        if (instance == null) {
            if (context == null) {
                throw new RuntimeException("context is null");
            }
            instance = new DbSingleton(context);
        }
        return instance;
    }

    /**
     * Derives the setter name the same way as DbAccess.findSetter: "name" becomes setName, typed
     * by the field. It returns null after printing the trace if there is no such field or setter.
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
        Method method = findSetter(newClassObj.getClass(), fieldName);
        try {
            method.invoke(newClassObj, fieldValue);
        } catch (Exception e) {
            e.printStackTrace();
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
     * 批量插入
     * 
     * @param table
     *            表名
     * @param list
     *            插入的每行数据
     * @param columns
     *            表的列明
     * @return 各行插入返回的行号之和
     */
    public long batchInsert(String table, List<HashMap<String, String>> list, String[] columns) {
        // 开始批量插入
        long result = 0;
        // One ContentValues is reused for every row. Each row overwrites the same column keys, so
        // a column a row lacks becomes null rather than carrying over a value from the previous
        // row. The result is the sum of the row ids, so rows inserted as ids 4, 5 and 6 return 15.
        // An exception from insert skips setTransactionSuccessful, so endTransaction rolls back
        // the whole batch.
        beginTransaction();
        try {
            ContentValues contentValues = new ContentValues();
            for (int i = 0; i < list.size(); i++) {
                // 必须设置列名，否则插入的数据为null
                for (int j = 0; j < columns.length; j++) {
                    contentValues.put(columns[j], list.get(i).get(columns[j]));
                }
                result = result + insert(table, contentValues);
            }
            setTransactionSuccessful();
        } finally {
            // 不执行该语句，则不会执行存入数据库
            endTransaction();
        }
        return result;
    }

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
        SQLiteStatement statement = database.compileStatement(sql);
        long rowId = 0;
        if (null != parmas) {
            final int len = parmas.length;
            for (int i = 0; i < len; i++) {
                statement.bindString(i + 1, parmas[i]);
            }
            // Here the statement executes only when parmas is non-null. With null parmas nothing
            // runs and 0 is returned, which differs from DbAccess.executeInsert.
            rowId = statement.executeInsert();
            statement.close();
        }
        return rowId;
    }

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
                        // Each declared field of obj is read from the column of the same name and
                        // set through its setter, then obj is appended to the list.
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
        // Clearing instance means a later getInstance builds a new connection. Any reference still
        // held to this object now has a null database.
        if (database.isOpen()) {
            database.close();
            database = null;
        }
        if (null != dbHelper) {
            dbHelper.close();
            dbHelper = null;
        }
        if (null != instance) {
            instance = null;
        }
    }

    /**
     * 执行sql语句
     * 
     * @param sql
     */
    public void execSQL(String sql) {
        // Runs one SQL statement that returns no rows, without bind parameters.
        if (!database.isOpen()) {
            throw new RuntimeException("数据库已关闭");
        }
        database.execSQL(sql);
    }

    /**
     * 查询数据库指定表的行数
     * 
     * @param table
     * @return
     */
    public int count(String table) {
        if (!database.isOpen()) {
            throw new RuntimeException("数据库已关闭");
        }
        // Counts by loading every row with SELECT * and taking getCount. An empty table makes
        // moveToFirst false, which gives 0.
        Cursor cursor = rawQuery("select * from " + table, null);
        try {
            return (cursor != null && cursor.moveToFirst()) ? cursor.getCount() : 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 查询并按对象的属性名组装成map列表
     * 
     * @param sql
     * @return list
     */
    public List<HashMap<String, String>> queryMaps(String sql, String[] selection, Object obj) {
        List<HashMap<String, String>> lists = new ArrayList<HashMap<String, String>>();
        if (!database.isOpen()) {
            throw new RuntimeException("数据库已关闭");
        }
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, selection);
            if (null != cursor && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    HashMap<String, String> item = new HashMap<String, String>();
                    // Unlike DbAccess.queryMaps, the columns and map keys use the field names
                    // exactly as declared, not lowercased.
                    Field fields[] = obj.getClass().getDeclaredFields();
                    for (int i = 0; i < fields.length; i++) {
                        item.put(fields[i].getName(), cursor.getString(cursor.getColumnIndex(fields[i].getName())));
                    }
                    lists.add(item);
                }
            }
        } finally {
            cursor.close();
        }
        return lists;
    }

    /**
     * 开始事务
     */
    public void beginTransaction() {
        // Each call must be paired with endTransaction. The work is committed only if
        // setTransactionSuccessful was called before the matching endTransaction.
        database.beginTransaction();
    }

    /**
     * 举例DELETE FROM TABLE_NAME WHERE
     * {CONDITION};只用关注WHERE {CONDITION}是否生效
     * 
     * @param sql
     * @param parmas
     */
    public void executeStatement(String sql, String[] parmas) {
        if (!database.isOpen()) {
            throw new RuntimeException("数据库已关闭");
        }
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

    /**
     * 设置事务成功标示
     */
    public void setTransactionSuccessful() {
        // Marks the current transaction for commit. No further database work should be done
        // between this call and endTransaction.
        database.setTransactionSuccessful();
    }

    /**
     * 删除某个表的记录
     * 
     * @param tableName
     *            表名称
     */
    public void deleteAll(String tableName) {
        if (!database.isOpen()) {
            throw new RuntimeException("数据库已关闭");
        }
        StringBuffer sql = new StringBuffer();
        sql.append("DELETE FROM ");
        sql.append(tableName);
        database.execSQL(sql.toString());
    }

    /**
     * 举例DELETE FROM TABLE_NAME WHERE
     * {CONDITION};只用关注WHERE {CONDITION}是否生效
     */
    public void executeStatement2(String sql, String[] parmas) {
        if (!database.isOpen()) {
            throw new RuntimeException("数据库已关闭");
        }
        SQLiteStatement statement = database.compileStatement(sql);
        // Same as executeStatement, except the statement is executed only when parmas is non-null,
        // so a null array makes the call do nothing.
        if (null != parmas) {
            final int len = parmas.length;
            for (int i = 0; i < len; i++) {
                statement.bindString(i + 1, parmas[i]);
            }
            statement.execute();
            statement.close();
        }
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        if (!database.isOpen()) {
            throw new RuntimeException("数据库已关闭");
        }

        // Returns an unpositioned cursor that the caller must close. count relies on this method.
        return database.rawQuery(sql, selectionArgs);
    }

    /**
     * 结束事务
     */
    public void endTransaction() {
        // Must follow each beginTransaction, usually in a finally block. Without a prior
        // setTransactionSuccessful, the transaction is rolled back.
        database.endTransaction();
    }

}

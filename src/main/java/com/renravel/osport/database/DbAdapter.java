/*
 * Maps item objects to and from SQLite rows through Gson's JSON tree. query builds one JsonObject
 * per row, keyed by column name, and lets Gson fill the class; values turns an item's JSON tree
 * into ContentValues. Each item class names its table in a public static TABLE field, read by
 * reflection. open must succeed before any other call, since it sets db and dbHelper.
 */
package com.renravel.osport.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.renravel.qlib.database.DbDefiner;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads and writes item objects in the database that a DbDefiner describes. A row maps onto an
 * item by column name, which is each field's @SerializedName, so classes without an empty
 * constructor (NatFav, Reminder) are read too.
 */
public class DbAdapter {

    private final Context context;
    private final DbDefiner dbDefiner;
    private DbHelper dbHelper;
    private SQLiteDatabase db;
    private final Gson gson = new Gson();

    public DbAdapter(Context context, DbDefiner dbDefiner) {
        this.context = context;
        this.dbDefiner = dbDefiner;
    }

    /**
     * Returns this, or null when the database can't be opened.
     */
    public DbAdapter open() throws SQLException {
        try {
            dbHelper = new DbHelper(context, dbDefiner);
            // If this throws, db stays unset and open returns null, so callers that chain on
            // open() depend on it succeeding.
            db = dbHelper.getWritableDatabase();
            return this;
        } catch (SQLiteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void close() {
        dbHelper.close();
    }

    public SQLiteDatabase getDb() {
        return db;
    }

    /**
     * Rows of "SELECT * FROM" the class's TABLE, then where, then order.
     */
    public <T> List<T> getObjects(Class<T> clazz, String where, String order) {
        // where and order are appended verbatim, so each needs its own leading space, e.g. " WHERE
        // star=1" and " ORDER BY name"; pass "" to leave either out.
        return query(clazz, "SELECT * FROM " + table(clazz) + where + order);
    }

    /**
     * Rows of the caller's whole statement, sql followed by a and b.
     */
    public <T> List<T> getObjects(Class<T> clazz, String sql, String a, String b) {
        // The caller's statement decides the columns, and each column fills the field whose
        // serialized name matches it.
        return query(clazz, sql + a + b);
    }

    /**
     * The first row, or null.
     */
    public <T> T getObject(Class<T> clazz, String where, String order) {
        List<T> items = getObjects(clazz, where, order);
        // Runs the full query and keeps only the first row, so order decides which row comes back
        // when several match.
        return items.isEmpty() ? null : items.get(0);
    }

    public void replaceOneItem(Object item) {
        // CONFLICT_REPLACE removes any row with the same primary key before inserting, so
        // downloading the same item twice overwrites it rather than failing.
        db.insertWithOnConflict(table(item.getClass()), null, values(item), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void replaceItems(List<?> items) {
        // One transaction for the whole list: if any insert throws, endTransaction without success
        // keeps none of the list.
        db.beginTransaction();
        try {
            for (Object item : items) {
                replaceOneItem(item);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The largest unix in table, 0 when it has none.
     */
    public int getUnix(String table, String where) {
        try (Cursor c = db.rawQuery("SELECT MAX(unix) FROM " + table + where, null)) {
            // The aggregate is in column 0; a cursor with no first row gives 0.
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    private <T> List<T> query(Class<T> clazz, String sql) {
        List<T> ret = new ArrayList<T>();
        // try-with-resources closes the cursor even if Gson throws partway through the rows.
        try (Cursor c = db.rawQuery(sql, null)) {
            while (c.moveToNext()) {
                JsonObject row = new JsonObject();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    switch (c.getType(i)) {
                        case Cursor.FIELD_TYPE_INTEGER:
                            // Integers go in as long and floats as double; Gson narrows them to
                            // the field's type, e.g. star 1L becomes int 1.
                            row.addProperty(c.getColumnName(i), c.getLong(i));
                            break;
                        case Cursor.FIELD_TYPE_FLOAT:
                            row.addProperty(c.getColumnName(i), c.getDouble(i));
                            break;
                        case Cursor.FIELD_TYPE_STRING:
                            row.addProperty(c.getColumnName(i), c.getString(i));
                            break;
                        // NULL and blob columns add no key, so those fields keep whatever Gson
                        // leaves for a missing key.
                        default:
                            break;
                    }
                }
                ret.add(gson.fromJson(row, clazz));
            }
        }
        return ret;
    }

    private ContentValues values(Object item) {
        ContentValues cv = new ContentValues();
        for (Map.Entry<String, JsonElement> e : gson.toJsonTree(item).getAsJsonObject().entrySet()) {
            // Each field must serialize to a JSON primitive. Gson leaves out null fields by
            // default, so those columns are not written and take their DEFAULT on insert.
            JsonPrimitive p = e.getValue().getAsJsonPrimitive();
            if (p.isNumber()) {
                // getAsLong drops any fraction, so a decimal such as 2.5 is stored as 2; booleans
                // and strings go in as text.
                cv.put(e.getKey(), p.getAsLong());
            } else {
                cv.put(e.getKey(), p.getAsString());
            }
        }
        return cv;
    }

    private static String table(Class clazz) {
        try {
            // get(null) works because TABLE is static; for Sport it gives "sport".
            return (String) clazz.getField("TABLE").get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz + " has no TABLE", e);
        }
    }
}

/*
 * Builds and upgrades the SQLite schema by reflection over the classes DbDefinerCustom lists.
 * onCreate turns each class's DbDescriptor values into a CREATE TABLE statement. onUpgrade reads
 * the starred sports, drops every table except those for Sport, Reminder and NatFav, rebuilds them
 * through onCreate, and sets the stars again.
 */
package com.renravel.osport.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.renravel.osport.items.Sport;
import com.renravel.qlib.database.DbDefiner;
import com.renravel.qlib.database.DbDescriptor;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class DbHelper extends SQLiteOpenHelper {

    private Context context;
    List<Class> dbObjects;


    public DbHelper(Context context, DbDefiner dbDefiner){
        // SQLiteOpenHelper compares the stored database version with this one to decide whether
        // onUpgrade runs.
        super(context, dbDefiner.getDbName(), null,  dbDefiner.getDbVersion());
        this.context = context;
        dbObjects = dbDefiner.getItemClasses();

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql;
        for (Class clazz : dbObjects){
            Log.d("Going to parse", clazz.toString());
            sql = "";
            Field[] fields = clazz.getDeclaredFields();
            for (Field f : fields){
                Annotation[] annotations = f.getDeclaredAnnotations();
                for (Annotation annotation : annotations){
                    if (annotation instanceof DbDescriptor){
                        DbDescriptor anno = (DbDescriptor)annotation;
                        Log.d("Found Value", anno.value());
                        // Each value is one column definition; for "sid TEXT" and "star INTEGER"
                        // this yields "sid TEXT,star INTEGER," before the trailing comma is cut.
                        sql += (anno.value() + ",");
                    }
                }
            }
            // A class with no annotated fields gets no table.
            if (sql.length() > 2) {
                sql = sql.substring(0, sql.length() - 1);
                String table;
                try {
                    // TABLE is static, hence the null instance; if it is missing or inaccessible
                    // the method returns, and the classes after it get no table.
                    table = (String)clazz.getDeclaredField("TABLE").get(null);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    return;
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                    return;
                }
                // IF NOT EXISTS lets onUpgrade call this while the kept tables still exist.
                sql = "CREATE TABLE IF NOT EXISTS " + table + " (" + sql + ")";
                db.execSQL(sql);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String sql;
        List<Sport> savesports = new ArrayList<Sport>();
        if (oldVersion != newVersion){
            savesports = DbAdapterAll.sportGetFavorites(context);
        }

        // Sport, Reminder and NatFav tables keep their user data across upgrades
        for (Class clazz : dbObjects){
            // Matching uses the Class toString form, so renaming or moving one of these classes
            // would let its table be dropped.
            if (clazz.toString().equalsIgnoreCase("class com.renravel.osport.items.Sport") ||
                    clazz.toString().equalsIgnoreCase("class com.renravel.osport.items.Reminder") ||
                    clazz.toString().equalsIgnoreCase("class com.renravel.osport.items.NatFav"))
                continue;

            Log.d("Deleting",clazz.toString());

            String table;
            try {
                table = (String)clazz.getDeclaredField("TABLE").get(null);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                return;
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
                return;
            }
            sql = "DROP TABLE IF EXISTS "+table;
            db.execSQL(sql);
            Log.d("Going to Create", sql);
        }

        onCreate(db);

        for (Sport s : savesports){
            // Sets star back to 1 for each saved sid.
            db.execSQL("Update sport SET star=1 WHERE sid = '"+s.getSid()+"'");
        }
    }
}

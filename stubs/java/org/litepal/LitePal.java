// Stand-in for LitePal (org.litepal.LitePal): a small store over Android's SQLite. Each model class
// that assets/litepal.xml maps gets a table named after the class, with one column per field.
package org.litepal;

import android.app.ActivityThread;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Xml;

import org.litepal.annotation.Column;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public final class LitePal {

    private static SQLiteDatabase database;

    private LitePal() {
    }

    /** Runs a query; the arguments replace its "?" in order. */
    public static Cursor findBySQL(String sql, String... args) {
        return database().rawQuery(sql, args);
    }

    /** Every row of the class's table, in the order they were saved. */
    public static <T> List<T> findAll(Class<T> modelClass) {
        List<T> models = new ArrayList<>();
        try (Cursor cursor = database().query(modelClass.getSimpleName(), null, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                T model = modelClass.getDeclaredConstructor().newInstance();
                for (Field field : columns(modelClass)) {
                    int index = cursor.getColumnIndexOrThrow(field.getName());
                    // Only int fields are read as numbers and every other field is set from a
                    // string, whereas LitePal also fills long, boolean, double, Date and other
                    // field types.
                    if (field.getType() == int.class) {
                        field.setInt(model, cursor.getInt(index));
                    } else {
                        field.set(model, cursor.getString(index));
                    }
                }
                models.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return models;
    }

    /** Writes the values into the rows that match where (its "?" taken from whereArgs); returns how many rows changed. */
    public static int updateAll(Class<?> modelClass, ContentValues values, String where, String... whereArgs) {
        return database().update(modelClass.getSimpleName(), values, where, whereArgs);
    }

    /** The stored fields of a model class: its own fields that are neither static nor transient. */
    public static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Field field : modelClass.getDeclaredFields()) {
            if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0 && !field.isSynthetic()) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /** The database named in assets/litepal.xml, opened on first use with a table for each mapped class. */
    public static synchronized SQLiteDatabase database() {
        if (database == null) {
            // LitePal takes its context from LitePal.initialize; here it comes from the running
            // application.
            Context context = ActivityThread.currentApplication();
            String name = "litepal";
            List<String> tables = new ArrayList<>();
            try (InputStream in = context.getAssets().open("litepal.xml")) {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event != XmlPullParser.START_TAG) continue;
                    if (parser.getName().equals("dbname")) {
                        name = parser.getAttributeValue(null, "value");
                    } else if (parser.getName().equals("mapping")) {
                        tables.add(createTable(Class.forName(parser.getAttributeValue(null, "class"))));
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("assets/litepal.xml cannot be read", e);
            }
            // Tables are only created if missing and the version in litepal.xml is never read, so
            // a field added later never reaches an existing table, while LitePal upgrades its
            // tables when that version rises.
            database = context.openOrCreateDatabase(name + ".db", Context.MODE_PRIVATE, null);
            for (String sql : tables) {
                database.execSQL(sql);
            }
        }
        return database;
    }

    private static String createTable(Class<?> modelClass) {
        StringBuilder sql = new StringBuilder("create table if not exists ").append(modelClass.getSimpleName())
                .append(" (id integer primary key autoincrement");
        for (Field field : columns(modelClass)) {
            Class<?> type = field.getType();
            if (type != int.class && type != String.class) {
                throw new IllegalArgumentException("no column type for " + field);
            }
            sql.append(", \"").append(field.getName()).append(type == String.class ? "\" text" : "\" integer");
            Column column = field.getAnnotation(Column.class);
            if (column != null && column.unique()) {
                sql.append(" unique");
            }
        }
        return sql.append(")").toString();
    }
}

// Stand-in for LitePal's org.litepal.crud.LitePalSupport: a model whose fields are one row of its table.
package org.litepal.crud;

import android.content.ContentValues;

import org.litepal.LitePal;

import java.lang.reflect.Field;

public class LitePalSupport {

    /** Inserts this object as a new row; false when it cannot be written (a unique column already holds its value). */
    public boolean save() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : LitePal.columns(getClass())) {
                Object value = field.get(this);
                String column = '"' + field.getName() + '"'; // quoted: a field may be named like an SQL word (limit)
                if (value instanceof Integer) {
                    values.put(column, (Integer) value);
                } else {
                    values.put(column, (String) value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // The new row id is dropped, whereas LitePal keeps it on the saved object.
        return LitePal.database().insert(getClass().getSimpleName(), null, values) != -1;
    }
}

/*
 * Stores the outcome of the main screen's permission request in a LitePal table, keyed by request
 * code. onPermissionResult keeps only the matching request code with non-empty results and maps
 * the first result to 1 or -1. saveRequestState then inserts or updates the row.
 */
package app.util2;

import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;

import com.galnodex.mall.sql.PermissionRecordModel;
import com.galnodex.mall.ui.main.MainActivity;

import java.util.Arrays;

import org.litepal.LitePal;

public class PermissionRecorder {
    public static final String TAG = "u";
    public static volatile PermissionRecorder instance;

    public static PermissionRecorder getInstance() {
        if (instance == null) {
            synchronized (PermissionRecorder.class) {
                if (instance == null) {
                    instance = new PermissionRecorder();
                }
            }
        }
        return instance;
    }

    public void onPermissionResult(int requestCode, int[] grantResults) {
        Logger.warn(TAG, "requestCode->>>" + requestCode + " grantResults->>>" + Arrays.toString(grantResults));
        //权限授权结果
        if (requestCode == MainActivity.permissionRequestCode && grantResults.length > 0) {
            //已授权记为 1，未授权记为 -1
            int requestState = grantResults[0] == PackageManager.PERMISSION_GRANTED ? 1 : -1;
            // Only the first entry of grantResults is read; an empty array is not stored.
            saveRequestState(requestCode, requestState);
        }
    }

    public final void saveRequestState(int requestCode, int requestState) {
        // The raw query only checks whether a row with this code exists. An empty, non-null cursor
        // leads to an insert; every other case, including a null cursor, leads to an update.
        Cursor cursor = LitePal.findBySQL("select * from PermissionRecordModel where requestCode =?", requestCode + "");
        if (cursor != null && !cursor.moveToNext()) {
            PermissionRecordModel model = new PermissionRecordModel();
            model.setRequestCode(requestCode);
            model.setRequestState(requestState);
            boolean result = model.save();
            Logger.warn(TAG, "插入数据是否成功：" + result);
            if (!cursor.isClosed()) {
                cursor.close();
            }
        } else {
            ContentValues values = new ContentValues();
            values.put("requestState", requestState);
            // updateAll changes every row with this code, so duplicate rows all receive the new
            // state and the returned count can exceed one.
            int updateRow = LitePal.updateAll(PermissionRecordModel.class, values, "requestCode = ?", requestCode + "");
            Logger.warn(TAG, "更新数据影响行：" + updateRow);
        }
    }
}

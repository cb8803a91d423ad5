/*
 * A single shared instance that checks whether notifications are enabled for this app and opens
 * the app's notification settings page.
 */
package app.util2;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

public class NotificationUtils {
    private static final NotificationUtils INSTANCE = new NotificationUtils();

    public static NotificationUtils getInstance() {
        return INSTANCE;
    }

    public boolean isNotificationEnabled(Context context) {
        // Reports the app-wide notification switch through NotificationManagerCompat.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** 打开本应用的系统通知设置 */
    public void openNotificationSettings(Context context) {
        // EXTRA_APP_PACKAGE selects which app's page opens, and NEW_TASK lets a non-Activity
        // context start the screen.
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

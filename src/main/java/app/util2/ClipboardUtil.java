/*
 * Wraps a Context for system tasks. These include copying to and reading from the clipboard and
 * opening the dialer, the package installer and settings screens. It also reads the app version,
 * sums file sizes, finds the process name and looks for su binaries. Each getInstance or with call
 * builds a fresh wrapper, and nothing is shared between wrappers. Activities started through the
 * wrapped context add FLAG_ACTIVITY_NEW_TASK, so an application context can launch them too.
 */
package app.util2;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 剪贴板、拨号、安装包、版本号等与系统打交道的小工具
 */
public class ClipboardUtil {
    /**
     * Used for every system service and startActivity call except in installApk and
     * getProcessName, which use the Activity or Context passed to them.
     */
    private final Context context;

    private ClipboardUtil(Context context) {
        this.context = context;
    }

    public static ClipboardUtil getInstance(Context context) {
        return new ClipboardUtil(context);
    }

    public static ClipboardUtil with(Context context) {
        return getInstance(context);
    }

    public void copy(String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "text" is only the clip's label; getClipText reads the content, not the label.
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * copyText, copyAccount and setClipText all do exactly what copy does.
     */
    public void copyText(String text) {
        copy(text);
    }

    public void copyAccount(String account) {
        copy(account);
    }

    public void setClipText(String text) {
        copy(text);
    }

    /** 剪贴板内容含有prefix时返回它，否则返回null */
    public String getClipText(String prefix) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = cm.getPrimaryClip();
        // Returns null for an empty clipboard, a clip with no items, or a first item that holds no
        // text, such as a URI-only clip; only the first item is ever read.
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return null;
        }
        String text = clip.getItemAt(0).getText().toString();
        // Uses contains, not startsWith, so the prefix may sit anywhere: with prefix "abc", a clip
        // of "x abc y" returns the whole "x abc y". A null prefix throws NullPointerException.
        return text.contains(prefix) ? text : null;
    }

    public void callPhone(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void installApk(Activity activity, String apkPath) {
        File file = new File(apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }

    /**
     * Returns null when the package lookup fails; getVersionName turns that into "" and
     * getVersionCode into -1.
     */
    private PackageInfo packageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null ? "" : info.versionName;
    }

    public int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? -1 : info.versionCode;
    }

    public String getEdition() {
        return getVersionName();
    }

    public int getEditionCode() {
        return getVersionCode();
    }

    /**
     * Sums file lengths recursively. A null or missing path counts 0, and a plain file counts its
     * own length. For example, a folder holding a.txt of 100 bytes and sub/b.txt of 50 bytes
     * returns 150. A folder whose listFiles returns null, such as an unreadable one, adds 0.
     */
    public long getDirSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getDirSize(f);
            }
        }
        return size;
    }

    /**
     * Matches this process's pid against the running processes; returns null when the list is
     * unavailable or holds no match.
     */
    public String getProcessName(Context ctx) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    /**
     * Reports true if any of these fixed su paths exists; only these paths are checked.
     */
    public boolean isRoot() {
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
                "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /** 网络异常时点击，打开系统网络设置 */
    public void onNetworkErrorClick() {
        // Opens the system wireless settings; the intent adds NEW_TASK because the wrapped context
        // may not be an Activity.
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void openAppSettings() {
        // A package: URI built from this app's name opens its own details page in system settings.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

// Stand-in for Tencent Bugly's upgrade module (Beta): the app's settings are kept; with no upgrade server no upgrade is ever found.
package com.tencent.bugly.beta;

public final class Beta {
    public static long initDelay;
    public static String strUpgradeDialogVersionLabel;
    public static String strUpgradeDialogFileSizeLabel;
    public static String strUpgradeDialogUpdateTimeLabel;
    public static String strUpgradeDialogCancelBtn;
    public static int upgradeDialogLayoutId;

    private Beta() {
    }

    public static void checkUpgrade(boolean isManual, boolean isSilence) {
    }
}

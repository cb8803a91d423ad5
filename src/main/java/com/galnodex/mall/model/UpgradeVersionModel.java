/*
 * Describes an available app update: version, package location, size, notes and force flag.
 */
package com.galnodex.mall.model;

public class UpgradeVersionModel {
    public String versionName, apkPath, apkUrl, publishTime, publishLog, apkSize;
    public int versionCode;
    public long apkLength;
    public boolean isForceUpgrade;
}

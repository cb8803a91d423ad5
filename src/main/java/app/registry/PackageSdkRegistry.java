/*
 * Keeps one SdkContext per package name. Each one is created lazily as SdkContextImpl and cached
 * in a static map guarded by lock, so every lookup for the same package returns the same object.
 * Entries are never removed.
 */
package app.registry;

import android.content.Context;

import app.sdk.SdkContext;
import app.sdkimpl.SdkContextImpl;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public abstract class PackageSdkRegistry implements SdkContext {
    public static final Object lock = new Object();

    public static final Map<String, PackageSdkRegistry> instances = new HashMap<>();

    public static PackageSdkRegistry getInstance(Context context) {
        // The application context is used when there is one, so both the package name and the
        // context given to a new instance come from it.
        Context appContext = context.getApplicationContext();
        if (appContext != null) {
            context = appContext;
        }

        return getInstanceForPackage(context, context.getPackageName());
    }

    public static PackageSdkRegistry getInstanceForPackage(Context context, String pkgName) {
        synchronized (lock)
        {
            PackageSdkRegistry registry = instances.get(pkgName);
            if (registry == null) {
                registry = new SdkContextImpl(context, pkgName);
                instances.put(pkgName, registry);
            }
            return registry;
        }
    }
}

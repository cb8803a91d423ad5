/*
 * Lazily created singleton that groups SDK start-up calls: the push SDK, the customer-service SDK
 * and the dialog library. Each method starts one of them with the context it is given, so the
 * application decides when and in what order each runs.
 */
package app.util2;

import android.app.Application;
import android.content.Context;

import com.igexin.sdk.PushManager;
import com.kongzue.dialogx.DialogX;
import com.qiyukf.unicorn.api.Unicorn;

/**
 * 第三方SDK初始化：推送、客服、其他库
 */
public class AppSdkInitializer {
    private static AppSdkInitializer instance;

    /**
     * Synchronized so that two threads calling at first use still share one instance.
     */
    public static synchronized AppSdkInitializer getInstance() {
        if (instance == null) {
            instance = new AppSdkInitializer();
        }
        return instance;
    }

    /** 推送 */
    public void initThirdPartySdks(Context context) {
        PushManager.getInstance().initialize(context);
    }

    /** 客服 */
    public void initCustomerService(Context context) {
        Unicorn.init(context);
    }

    /** 对话框等库 */
    public void initLibraries(Application application) {
        DialogX.init(application);
    }
}

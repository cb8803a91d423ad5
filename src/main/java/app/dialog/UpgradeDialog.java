/*
 * Shows a centered, non-cancelable upgrade prompt in one of two modes, chosen by the constructor.
 * From a server VersionInfo, the button downloads the package and then installs it; from a stored
 * UpgradeVersionModel, the button installs the file already saved. showDialog fills the version,
 * size, time and log from whichever source is non-null and hides the cancel text when the update
 * is forced. After a download, saveUpgradeRecord stores a model with the same fields as JSON
 * through SpHelper, and the button's text and tag carry the download state between clicks.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.util.SpHelper;
import app.util2.ClipboardUtil;
import app.util2.JsonUtils;
import app.util2.Logger;

import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.base.MyApp;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.OnResponseListener;
import com.galnodex.mall.http.response.CheckUpgradeResponse;
import com.galnodex.mall.model.UpgradeVersionModel;
import com.galnodex.mall.util.DownloadHelper;

import java.io.File;

public class UpgradeDialog extends BaseDialog2 {
    public BaseConfigActivity activity;
    /**
     * Both source fields start null and each constructor sets only one, so showDialog takes
     * exactly one of its two branches.
     */
    public CheckUpgradeResponse.ThisData.VersionInfo versionInfo = null;
    public UpgradeVersionModel upgradeModel = null;

    public UpgradeDialog(BaseConfigActivity activity, CheckUpgradeResponse.ThisData.VersionInfo versionInfo) {
        super(activity);
        this.activity = activity;
        this.versionInfo = versionInfo;
        showDialog();
    }

    public final void showDialog() {
        @SuppressLint("InflateParams") View v = LayoutInflater.from(activity).inflate(R.layout.dialog_upgrade, null);
        setupWindow(v);
        TextView tvDesc = v.findViewById(R.id.tv_desc);
        TextView tvLog = v.findViewById(R.id.tv_log);
        TextView tvCancel = v.findViewById(R.id.tv_cancel);
        Button tvTitle = v.findViewById(R.id.btn_install);
        if (versionInfo != null) {
            String edition = versionInfo.edition;
            String createdOn = versionInfo.createdOn;
            tvDesc.setText("最新版本：" + edition + "\n安装大小：" + versionInfo.packageSize + "\n发布时间：" + createdOn);
            String content = versionInfo.content;
            if (!TextUtils.isEmpty(content)) {
                tvLog.setText(content);
            }
            // type true means a forced update: with no cancel text, and with setupWindow disabling
            // back and outside touches, the dialog offers no way to close.
            if (versionInfo.type) {
                // 强制更新，不可取消
                tvCancel.setVisibility(View.GONE);
            } else {
                tvCancel.setVisibility(View.VISIBLE);
                tvCancel.setOnClickListener(view -> onCloseClick(view));
            }

            tvTitle.setOnClickListener(view -> onInstallClick(tvTitle,view));
        }

        if (upgradeModel != null) {
            String versionName = upgradeModel.versionName;
            String updateTime = upgradeModel.publishTime;
            tvDesc.setText("最新版本：" + versionName + "\n安装大小：" + upgradeModel.apkSize + "\n更新时间：" + updateTime);
            String content = upgradeModel.publishLog;
            if (!TextUtils.isEmpty(content)) {
                tvLog.setText(content);
            }
            if (upgradeModel.isForceUpgrade) {
                tvCancel.setVisibility(View.GONE);
            } else {
                tvCancel.setVisibility(View.VISIBLE);
                tvCancel.setOnClickListener(view -> onLaterClick(view));
            }
            tvTitle.setText("立即安装");
            tvTitle.setOnClickListener(view -> onLocalInstallClick(tvTitle, view));
        }
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    private void onInstallClick(Button tvTitle,View v) {
        // The button text doubles as state: it reads "立即安装" only after a download has finished, so
        // this branch installs from the path stored in the tag, while any other text, such as the
        // retry text from onError, starts a new download.
        if (tvTitle.getText().toString().equals("立即安装")){
            String apkPath = (String) tvTitle.getTag();
            if (!TextUtils.isEmpty(apkPath)) {
                //安装apk
                ClipboardUtil.getInstance(activity).installApk(activity, apkPath);
            }
        }else {
            downloadApk(tvTitle);
        }
    }

    private void onLaterClick(View v) {
        dismiss();
    }

    private void onLocalInstallClick(Button tvTitle, View v) {
        // Reached only in the stored-model mode; an empty apkPath makes the click do nothing.
        String apkPath = upgradeModel.apkPath;
        if (!TextUtils.isEmpty(apkPath)) {
            tvTitle.setTag(apkPath);
            //安装apk
            ClipboardUtil.getInstance(activity).installApk(activity, apkPath);
        }
    }


    @SuppressLint("SetTextI18n")
    public final void downloadApk(TextView tvTitle) {
        // With an empty url the click does nothing and the button stays enabled.
        String downloadUrl = versionInfo.url;
        if (!TextUtils.isEmpty(downloadUrl)) {
            // The file is saved under MyApp.apkDir with the name DownloadHelper derives from the
            // url.
            String fileSavePath = MyApp.apkDir + DownloadHelper.getInstance().getFileName(downloadUrl);
            // Disabled for the whole download so repeated clicks cannot start a second one; both
            // callbacks enable it again.
            tvTitle.setEnabled(false);
            DownloadHelper.getInstance().downloadFileWithProgress(
                    downloadUrl,
                    fileSavePath,
                    (totalRead, progress) -> showProgress(tvTitle, totalRead, progress),
                    new OnResponseListener() {
                        @Override
                        public void onError(String msg) {
                            //下载失败调用，提示用户尝试重新下载
                            tvTitle.setText("下载异常点击重试");
                            tvTitle.setEnabled(true);
                        }

                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onResponse(BaseResponse answer) {
                            tvTitle.setText("立即安装");
                            tvTitle.setEnabled(true);

                            // 获取apk文件路径
                            String apkPath = answer.getMsg();
                            // The helper reports the saved file's path in the response message,
                            // and its length is read for the stored record.
                            long apkLength = new File(apkPath).length();
                            Logger.infoConcat("UpgradeVersionDialog2", "下载完成的apk信息：", "apkPath->>>" + apkPath + " apkLength->>>" + apkLength);
                            // Saved before the empty-path check below; saveUpgradeRecord makes its
                            // own check and skips an empty path.
                            saveUpgradeRecord(apkPath, apkLength);
                            if (!TextUtils.isEmpty(apkPath)) {
                                //安装apk
                                tvTitle.setTag(apkPath);
                                // Storing the path in the tag lets a later click on "立即安装"
                                // reinstall without downloading again.
                                ClipboardUtil.getInstance(activity).installApk(activity, apkPath);
                            }
                            activity.showBottomToast("下载完成,等待安装");
                        }
                    });
        }
    }

    @SuppressLint("SetTextI18n")
    public static void showProgress(TextView tvProgress, long totalRead, int progress) {
        // progress is shown as a percentage, e.g. 42 gives "正在下载42%".
        tvProgress.setText("正在下载" + progress + "%");
    }

    public final void saveUpgradeRecord(String apkPath, long apkLength) {
        // Returns without saving when built from a stored model, since versionInfo is then null,
        // or when the path is empty.
        if (versionInfo == null)
            return;
        if (TextUtils.isEmpty(apkPath)) {
            return;
        }
        UpgradeVersionModel model = new UpgradeVersionModel();

        // These fields match the ones the stored-model branch of showDialog reads, plus the
        // version code, url and exact file length.
        model.versionCode = versionInfo.editionCode;
        model.versionName = versionInfo.edition;
        model.apkPath = apkPath;
        model.apkUrl = versionInfo.url;
        model.publishTime = versionInfo.createdOn;
        model.apkSize = versionInfo.packageSize;
        model.apkLength = apkLength;
        model.publishLog = versionInfo.content;
        model.isForceUpgrade = versionInfo.type;

        String newVersionDataJson = JsonUtils.toJson(model);
        Logger.infoConcat("UpgradeVersionDialog2", "需储存的新版本json:", newVersionDataJson);
        SpHelper.getInstance(activity).setUpgradeInfo(newVersionDataJson);
    }

    /**
     * Back and outside touches never close this dialog; only the cancel text, when shown,
     * dismisses it.
     */
    public final void setupWindow(View v) {
        setDialogView(v);
        setDialogGravity(Gravity.CENTER);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setDialogLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setDimAmount(0.3f);
    }

    public UpgradeDialog(BaseConfigActivity activity, UpgradeVersionModel upgradeModel) {
        super(activity);
        this.activity = activity;
        this.upgradeModel = upgradeModel;
        showDialog();
    }
}

/*
 * Shows a bottom share sheet for one collection: its image, its name, the limited count and a QR
 * code built from its share link. Buttons share to WeChat friends or moments, copy the link, or
 * save a picture. The share and save buttons go through doAction, which renders the sheet's
 * root_view into qrBitmap once. That bitmap then goes to WeChatHelper, or, once storage permission
 * is granted, to ThumbnailHelper.savePoster. qrBitmap is shared across actions and is recycled
 * when the sheet closes.
 */
package app.dialog;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.hmsscankit.WriterException;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;
import com.huawei.hms.ml.scan.HmsScanBase;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.response.DigitalCollectionDeatilsResponse;

import app.util2.Logger;

import app.image.ImageLoader;
import app.image.ThumbnailHelper;

import app.pay.WeChatHelper;

/**
 * 分享弹窗
 */
public class ShareDialog3 {

    public BaseConfigActivity activity;
    public DigitalCollectionDeatilsResponse.ThisData collectionInfo;
    /**
     * Holds the rendered root_view image, not the QR code shown in iv_qr. It stays null until the
     * first share or save action and is reused after that.
     */
    public Bitmap qrBitmap = null;

    /**
     * collectionInfo must be non-null, because onBind reads its fields directly. The sheet is
     * shown before the constructor returns.
     */
    public ShareDialog3(BaseConfigActivity activity, DigitalCollectionDeatilsResponse.ThisData collectionInfo) {
        this.activity = activity;
        this.collectionInfo = collectionInfo;
        showDialog();
    }

    // 显示弹窗
    public final void showDialog() {
        CustomDialog.build()
                .setAlign(CustomDialog.ALIGN.BOTTOM)
                .setMaskColor(activity.getColorS(R.color.color_40))
                .setAutoUnsafePlacePadding(false)
                .setAnimResId(R.anim.in_bottom, R.anim.out_bottom)
                .setDialogLifecycleCallback(new DialogLifecycleCallback<CustomDialog>() {
                    @Override
                    public void onDismiss(CustomDialog dialog) {
                        // Calls the superclass hook first, then recycles the rendered bitmap if
                        // one was made.
                        super.onDismiss(dialog);
                        if (qrBitmap != null) {
                            qrBitmap.recycle();
                        }
                    }
                })
                .setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_share3) {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        LinearLayout rootView = v.findViewById(R.id.root_view);
                        ImageView ivGoods = v.findViewById(R.id.iv_goods);
                        ImageView ivQr = v.findViewById(R.id.iv_qr);
                        TextView tvName = v.findViewById(R.id.tv_name);
                        TextView tvExt = v.findViewById(R.id.tv_ext);
                        View statusBarView = v.findViewById(R.id.status_bar_view);
                        activity.setNavBarViewHeight(statusBarView);
                        // 加载图片
                        ImageLoader.loadTransformedImage(activity, collectionInfo.img, ivGoods, 8);
                        // 设置名称
                        String name = collectionInfo.name;
                        // An empty name or a circulation of zero or less leaves the layout's
                        // default text in place.
                        if (!TextUtils.isEmpty(name)) {
                            tvName.setText(name);
                        }
                        // 限量
                        int circulation = collectionInfo.circulation;
                        if (circulation > 0) {
                            // For example, a circulation of 500 shows "限量500件".
                            tvExt.setText("限量" + circulation + "件");
                        }
                        // 二维码
                        String share = collectionInfo.share;
                        Logger.warn("share", "share->>>" + share);
                        // With no share link, no QR code is drawn. The copy button still passes
                        // the same share value to activity.copy.
                        if (!TextUtils.isEmpty(share)) {
                            try {
                                Drawable drawable = activity.getResources().getDrawable(R.mipmap.icon_qr_logo);
                                Bitmap logoBitmap = ThumbnailHelper.getInstance().drawableToBitmap(drawable);
                                HmsBuildBitmapOption option = new HmsBuildBitmapOption.Creator().setQRLogoBitmap(logoBitmap).create();
                                // Encodes the link as a 100 by 100 pixel QR code with icon_qr_logo
                                // as its logo. If encoding throws WriterException, the stack trace
                                // is printed and iv_qr keeps its layout image.
                                Bitmap qrSacleBitmap = ScanUtil.buildBitmap(share, HmsScanBase.QRCODE_SCAN_TYPE, 100, 100, option);
                                if (qrSacleBitmap != null) {
                                    ivQr.setImageBitmap(qrSacleBitmap);
                                }
                            } catch (WriterException e) {
                                e.printStackTrace();
                            }
                        }
                        // 分享到朋友
                        v.findViewById(R.id.btn_friend).setOnClickListener(view -> onShareFriendClick(dialog, rootView, view));
                        // 分享到朋友圈
                        v.findViewById(R.id.btn_moments).setOnClickListener(view -> onShareMomentsClick(dialog, rootView, view));
                        // 复制链接
                        v.findViewById(R.id.btn_copy).setOnClickListener(view -> onCopyClick(dialog, share, view));
                        // 保存图片
                        v.findViewById(R.id.btn_save).setOnClickListener(view -> onSaveClick(rootView, dialog, view));
                        // 关闭
                        v.findViewById(R.id.iv_close).setOnClickListener(view -> onCloseClick(dialog, view));
                    }

                    // Type 0 is a share to friends and type 1 a share to moments. Both handlers
                    // close the sheet before calling doAction.
                    private void onShareFriendClick(CustomDialog dialog, LinearLayout rootView, View view) {
                        dialog.dismiss();
                        doAction(rootView, 0, dialog);
                    }

                    private void onShareMomentsClick(CustomDialog dialog, LinearLayout rootView, View view) {
                        dialog.dismiss();
                        doAction(rootView, 1, dialog);
                    }

                    private void onCopyClick(CustomDialog dialog, String shareUrl, View view) {
                        dialog.dismiss();
                        activity.copy(shareUrl);
                        activity.showBottomToast("已复制");
                    }

                    // Saving leaves the sheet open. onStoragePermission closes it only once
                    // permission is granted.
                    private void onSaveClick(LinearLayout rootView, CustomDialog dialog, View view) {
                        doAction(rootView, 3, dialog);
                    }

                    public static void onCloseClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Type codes are 0 for friends, 1 for moments and 3 for save; any other value does nothing. If
     * no bitmap exists yet, rendering is passed to activity.runDelayed with a zero delay instead
     * of running inline, and prepareAndShare then dispatches on the same codes. Otherwise the
     * cached bitmap is reused.
     */
    public final void doAction(View view, int type, CustomDialog dialog) {
        if (qrBitmap == null) {
            // 先将视图转为图片再处理
            activity.runDelayed(() -> prepareAndShare(view, type, dialog), 0);
        } else {
            if (type == 0) {
                // 分享微信
                WeChatHelper.getInstance(activity).shareImage(qrBitmap, 0);
            } else if (type == 1) {
                // 分享朋友圈
                WeChatHelper.getInstance(activity).shareImage(qrBitmap, 1);
            } else if (type == 3) {
                // 保存图片
                requestStoragePermission(dialog);
            }
        }
    }


    private void prepareAndShare(View view, int type, CustomDialog dialog) {
        // Renders the given view with ThumbnailHelper.viewToBitmap and caches the result, so later
        // actions skip rendering.
        qrBitmap = ThumbnailHelper.getInstance().viewToBitmap(view);
        if (type == 0) {
            WeChatHelper.getInstance(activity).shareImage(qrBitmap, 0);
        } else if (type == 1) {
            WeChatHelper.getInstance(activity).shareImage(qrBitmap, 1);
        } else if (type == 3) {
            requestStoragePermission(dialog);
        }
    }

    public final void requestStoragePermission(CustomDialog dialog) {
        // The callback receives the grant result.
        activity.checkStoragePermission(isGranted -> onStoragePermission(dialog, isGranted));
    }

    private void onStoragePermission(CustomDialog dialog, boolean isGranted) {
        // A denial does nothing and leaves the sheet open. On a grant, the sheet is closed if a
        // dialog was passed, and then the rendered bitmap is saved.
        if (isGranted) {
            // 同意
            if (dialog != null) {
                dialog.dismiss();
            }
            ThumbnailHelper.getInstance().savePoster(activity, qrBitmap);
        }
    }
}

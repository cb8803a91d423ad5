/*
 * Shows one media entry full-screen, either a zoomable photo or a video player, inside a dialog
 * handed over with setDialog. Arguments read in onCreate supply the entry, the whole list and a
 * thumbnail flag, and onCreateView needs the entry to be present because it reads its url at once.
 * Tapping the photo or the player dismisses the dialog. Long-pressing the photo asks for
 * confirmation, then downloads the url into the app cache, adds it to the media store and reports
 * the outcome in a centred toast.
 */
package com.galnodex.mall.ui.other.fragment;

import app.toast.ToastUtil;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.luck.picture.lib.photoview.PhotoView;
import com.galnodex.mall.R;
import com.galnodex.mall.base.MyApp;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.OnResponseListener;
import com.galnodex.mall.model.ImageModel;
import com.galnodex.mall.util.DownloadHelper;

import app.util2.DensityUtil;
import app.util2.MediaScanner;
import app.util2.Logger;

import app.image.ThumbnailHelper;
import app.image.ImageLoader;

import app.dialog.BaseDialog2;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

public class ImageFragment extends Fragment {

    public LinearLayout loadingLayout;
    public ImageModel model;
    public JzvdStd videoPlayer;
    /**
     * Set by the host through setDialog. It must be assigned before onCreateView for the dismiss
     * listener to be installed, while the tap handlers read it at click time.
     */
    public BaseDialog2 dialog = null;
    public String url;
    public List<ImageModel> imageList;
    public boolean needShowThumb = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // "module" is the entry shown, "imgList" is the list searched for a poster, and
        // "isNeedShowThumb" says whether the poster is built from the video itself. Without
        // arguments, model stays null.
        Bundle args = getArguments();
        if (args != null) {
            model = (ImageModel) args.getSerializable("module");
            imageList = (List<ImageModel>) args.getSerializable("imgList");
            needShowThumb = args.getBoolean("isNeedShowThumb");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_image, container, false);
        loadingLayout = rootView.findViewById(R.id.ll_loading);
        PhotoView imageView = rootView.findViewById(R.id.iv_photo);
        videoPlayer = rootView.findViewById(R.id.video_player);

        url = model.url;
        Logger.error("ImageFragment","正在加载图片或视频：" + url);
        //获取文件类型
        String type = model.type;//1-图片
        // An empty type or "1" means a picture. Any other type is treated as video.
        if(TextUtils.isEmpty(type) || type.equals("1")) {
            videoPlayer.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            //是否是gif
            if (url.endsWith(".gif") || url.endsWith(".GIF")) {
                ImageLoader.loadBitmapImage(getActivity(), url, imageView);
            } else {
                ImageLoader.loadImageResized(getActivity(), url, imageView);
            }
        }else{
            videoPlayer.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoPlayer.getLayoutParams();
            // The player gets half the screen height, so a 1920 px screen gives 960 px.
            layoutParams.height = DensityUtil.getScreenHeight(getActivity())/2;
            videoPlayer.setUp(url, "");
            // These Jzvd settings are static, so they apply to every player in the process, not
            // just this one.
            Jzvd.setTextureViewRotation(0);
            Jzvd.VIDEO_IMAGE_DISPLAY_TYPE = 0;
            Jzvd.FULLSCREEN_ORIENTATION = 1;
            Jzvd.NORMAL_ORIENTATION = 1;
            // When needShowThumb is set, the cover comes from the video url itself. Otherwise it
            // is the url of the first image entry in imageList: type "1", or an empty type as above.
            if(needShowThumb){
                Bitmap bitmap = ThumbnailHelper.getInstance().generateThumbnailAsync(url);
                ImageLoader.loadBitmapWithTransform(getActivity(), bitmap, videoPlayer.posterImageView, 1);
            }else{
                if(imageList != null && imageList.size() > 0){
                    String thumbUrl = null;
                    for(ImageModel model:imageList){
                        if(TextUtils.isEmpty(model.type) || model.type.equals("1")){
                            thumbUrl = model.url;
                            break;
                        }
                    }
                    if(!TextUtils.isEmpty(thumbUrl)){
                        ImageLoader.loadUrlWithTransform(getActivity(), thumbUrl, videoPlayer.posterImageView, 1);
                    }
                }
            }
        }

        imageView.setOnClickListener((v) -> {
            onCancelClick(v);
        });
        imageView.setOnLongClickListener((v) -> {
            return onPhotoLongClick(v);
        });
        videoPlayer.setOnClickListener((v) -> {
            onCloseClick(v);
        });
        // Only a dialog already set at this point gets the listener that calls
        // Jzvd.releaseAllVideos when it is dismissed.
        if(null != dialog){
            dialog.setOnDismissListener((dialog) -> {
                onDialogDismiss(dialog);
            });
        }
        return rootView;
    }

    private void onCancelClick(View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Returning true consumes the long press, so the click that would dismiss the dialog does not
     * also fire.
     */
    private boolean onPhotoLongClick(View v) {
        showSaveDialog();
        return true;
    }

    private void onCloseClick(View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public static void onDialogDismiss(DialogInterface dialog) {
        Jzvd.releaseAllVideos();
    }

    private void onSaveConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        saveImage();
    }

    public static void onSaveCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public final void showSaveDialog(){
        // Skips the prompt when the fragment has no activity, because the builder needs one.
        if(getActivity() == null){
            return;
        }
        new AlertDialog.Builder(getActivity()).setMessage("是否要保存图片?")
                .setPositiveButton("保存图片", (dialog, which) -> {
                    onSaveConfirm(dialog, which);
                }).setNegativeButton("取消", (dialog, which) -> {
                    onSaveCancel(dialog, which);
                }).show();
    }

    public void setDialog(BaseDialog2 dialog){
        this.dialog = dialog;
    }

    public final void saveImage(){
        loadingLayout.setVisibility(View.VISIBLE);
        String fileName = MediaScanner.getInstance().generateFileName(url);
        // The file goes to <cacheDir>/Poster/<name>, with the name generated from the url.
        String filePath = MyApp.cacheDir + File.separator + "Poster"+File.separator+fileName;
        DownloadHelper.getInstance().downloadFile(url, filePath, new OnResponseListener() {
            @Override
            public void onError(String error) {
                loadingLayout.setVisibility(View.GONE);
                showMessage( "网络错误,请稍后重试");
            }
            @Override
            public void onResponse(BaseResponse response) {
                loadingLayout.setVisibility(View.GONE);
                // The download may finish after the fragment has left its activity. In that case
                // nothing is inserted and no toast is shown.
                if (getActivity() == null) {
                    return;
                }
                try {
                    // Adds the downloaded file to the MediaStore images, then the scan broadcast
                    // asks the media scanner to index the cache path.
                    MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), filePath, fileName, null);
                    //保存图片后发送广播通知刷新数据库
                    getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                showMessage("保存成功："+filePath);
            }
        });
    }

    public final void showMessage(String content) {
        // Cancelling first stops a new message from waiting behind one that is still showing.
        ToastUtil.cancel();
        ToastUtil.setGravity(Gravity.CENTER, 0, 0);
        ToastUtil.show(content);
    }
}

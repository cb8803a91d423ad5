/*
 * Loads images into ImageView targets through Glide using static helpers. Every loader first calls
 * isContextValid, directly or through the method it forwards to, and returns silently when the
 * context is null, a destroyed Activity, or an Activity whose decor view is not visible. The rest
 * each build one Glide request. They differ in model (URL string, File or Bitmap), in error and
 * placeholder drawables, in transformations such as CenterCrop with RoundedCorners, CircleCrop,
 * CornerTransformation or BlurTransformation, and in whether the request is sized to the view's
 * current width and height. The short methods at the end only forward to loadImageSimple or
 * loadImageWithTransform.
 */
package app.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.kongzue.baseframework.BaseActivity;
import com.luck.picture.lib.config.PictureMimeType;
import com.galnodex.mall.R;

import app.util2.DensityUtil;
import app.util2.GlideLoader;
import app.util2.Logger;

import transform.CornerTransformation;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class ImageLoader {

    public static final String TAG = "h";

    /*
     *将bitmap转为jpeg字节数组*/
    public static byte[] toJpegBytes(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Encodes as JPEG at quality 80. JPEG has no alpha channel, so transparent pixels are not
        // kept, and the whole encoded image is held in memory.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        return bos.toByteArray();
    }

    /*
     *检测图片加载的上下文环境的可用性 && Only load when the activity is show*/
    public static boolean isContextValid(Context context) {
        if (context == null) {
            Logger.error(TAG, "The context is being null,can't load image");
            return false;
        }
        // Only Activity contexts get the lifecycle and visibility checks; any other non-null
        // context passes.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed()) {
                Logger.error(TAG, "activity is destroyed , can't load image");
                return false;
            }
            // Any visibility other than VISIBLE, so INVISIBLE as well as GONE, rejects the load,
            // and an activity whose window is hidden starts no request.
            if(activity.getWindow().getDecorView().getVisibility()!=View.VISIBLE){
                Logger.error(TAG, "activity is gone , can't load image");
                return false;
            }
        }
        return true;
    }

    /*
     *判断uri地址是否是图片，为null返回true让程序继续*/
    public static boolean isImageFile(String imageUri) {

        // The suffix is taken from the last dot anywhere in the string: a.jpg gives .jpg,
        // a.jpg?x=1 gives .jpg?x=1, and a string with no dot gives an empty suffix.
        // PictureMimeType decides from that text alone.
        if (!TextUtils.isEmpty(imageUri)) {
            int dot = imageUri.lastIndexOf(".");
            String endsWith = dot < 0 ? "" : imageUri.substring(dot);
            return PictureMimeType.isSuffixOfImage(endsWith);
        } else {
            // Null or empty input returns true, so callers carry on as if it were an image.
            return true;
        }
    }

    //----------------------------------area external load interface----------------------------------------
    /*
    *图片大小适应 默认高度 viewGroup下*/
    public static void loadScaledImage(final BaseActivity activity, String uri, final ImageView view, int dp) {
        if (!isContextValid(activity)) {
            return;
        }
        // The target width in pixels is the display width minus the dp margin converted to pixels;
        // for example, 1080 minus 96 gives 984. The width is fixed before the load starts, and the
        // height is set later from the image's aspect ratio.
        int w = activity.getDisplayWidth() - activity.dip2px(dp);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = w;
        view.setLayoutParams(lp);
        Glide.with(activity)
                .load(uri)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .listener(new RequestListener<Drawable>() {//图片资源监听
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                     DataSource dataSource, boolean isFirstResource) {
                        // FIT_XY stretches the drawable to exactly the bounds computed below, so
                        // there is no cropping or letterboxing.
                        if (view.getScaleType() != ImageView.ScaleType.FIT_XY) view.setScaleType(ImageView.ScaleType.FIT_XY);
                        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                        // Height keeps the image's aspect ratio at the view's width: a view width
                        // of 984 and a 492x300 image give scale 2 and a height of 600 plus top and
                        // bottom padding.
                        float scale = (float) view.getWidth() / (float) resource.getIntrinsicWidth();
                        int height = Math.round(resource.getIntrinsicHeight() * scale) + view.getPaddingTop() + view.getPaddingBottom();
                        layoutParams.height = height;
                        view.setLayoutParams(layoutParams);
                        // Returning false lets Glide still set the drawable on the view.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                     boolean isFirstResource) {
                        // Returning false lets Glide show the error drawable.
                        return false;
                    }
                })
                .error(R.mipmap.ic_empty_circle)
                .into(view);
    }

    /*
    *指定宽高和圆角和图片是否按比例拉伸或缩放*/
    public static void loadTransformedImage(Context context, String uri, ImageView view, int radius) {
        if (!isContextValid(context)) {
            return;
        }
        // CenterCrop runs before RoundedCorners, so corners are rounded on the cropped result; the
        // radius is given in dp and converted to pixels.
        CenterCrop centerCrop = new CenterCrop();
        RoundedCorners roundedCorners = new RoundedCorners(DensityUtil.dp2px(radius, context));
        RequestOptions options = new RequestOptions().transform(centerCrop, roundedCorners);
        // DATA caches the fetched source data on disk, not the transformed result, so a disk hit
        // still decodes and transforms again.
        RequestOptions requestOptions = options.diskCacheStrategy(DiskCacheStrategy.DATA);
        // override asks for the view's current pixel size, read at call time.
        GlideLoader.getRequestManager(context).asDrawable().load(uri)
                .apply(requestOptions)
                .error(R.mipmap.ic_empty_rectangle)
                .dontAnimate()
                .override(view.getWidth(), view.getHeight())
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(view);
    }

    /*
    *通过uri加载 处理圆角 指定宽高的图片*/
    public static void loadRoundedImageSized(Context context, String uri, ImageView view, int radius) {
        if (!isContextValid(context)) {
            return;
        }
        CenterCrop centerCrop = new CenterCrop();
        RoundedCorners roundedCorners = new RoundedCorners(DensityUtil.dp2px(radius, context));
        RequestOptions options = new RequestOptions().transform(centerCrop, roundedCorners);
        RequestOptions requestOptions = options.diskCacheStrategy(DiskCacheStrategy.DATA);
        // This is the same request as loadTransformedImage except for the circle error drawable.
        // apply comes after override and merges the transform and disk strategy into the builder.
        GlideLoader.getRequestManager(context).load(uri)
                .error(R.mipmap.ic_empty_circle)
                .dontAnimate()
                .override(view.getWidth(), view.getHeight())
                .apply(requestOptions)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(view);
    }

    /*
    *等比例放大图片或者放缩图片加载时*/
    public static void loadImageResized(Context context, String uri, ImageView view) {
        if (!isContextValid(context)) {
            return;
        }
        // No explicit transformation is set, and the request is sized to the view's current width
        // and height.
        GlideLoader.getRequestManager(context)
                .asDrawable()
                .load(uri)
                .error(R.mipmap.ic_empty_rectangle)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .dontAnimate()
                .override(view.getWidth(), view.getHeight())
                .into(view);
    }

    /*
    * 模糊bitmap 指定宽高*/

    public static void loadBitmapBlurred(Context context, Bitmap bitmap, ImageView view, int radius) {
        if (!isContextValid(context)) {
            return;
        }
        // Sample size 3 divides each side by 3 before blurring. Instances with the same radius and
        // sample size share one cache identity.
        BlurTransformation blurTransformation = new BlurTransformation(context, radius, 3);
        RequestOptions bitmapTransform = RequestOptions.bitmapTransform(blurTransformation);
        // Loads from an in-memory Bitmap and passes the view width for both override dimensions,
        // so the requested size is square.
        GlideLoader.getRequestManager(context).load(bitmap).dontAnimate().override(view.getWidth(), view.getWidth()).apply(bitmapTransform).diskCacheStrategy(DiskCacheStrategy.DATA).into(view);
    }

    /*
    * 加载1:1圆形图片*/
    public static void loadCircleImage(Context context, String uri, ImageView view) {
        if (!isContextValid(context)) {
            return;
        }
        // The same drawable serves as the placeholder during the load and as the error image.
        GlideLoader.getRequestManager(context).load(uri)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.mipmap.ic_for_empty_little).error(R.mipmap.ic_for_empty_little)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .dontAnimate()
                .override(view.getWidth(), view.getHeight())
                .into(view);
    }

    /*
    * 加载指定宽高圆形*/

    public static void loadCircleImageSized(Context context, String uri, ImageView view) {
        if (!isContextValid(context)) {
            return;
        }
        // Works like loadCircleImage but uses the larger empty drawable and no placeholder.
        GlideLoader.getRequestManager(context).load(uri).apply(RequestOptions.bitmapTransform(new CircleCrop())).error(R.mipmap.ic_for_empty_big)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .dontAnimate().override(view.getWidth(), view.getHeight()).into(view);
    }

    /*
     * 加载圆形文件*/
    public static void loadFileImage(Context context, String path, ImageView view) {
        if (!isContextValid(context)) {
            return;
        }
        File cover = new File(path);

        // skipMemoryCache(true) keeps this request out of Glide's memory cache, so a file
        // rewritten under the same path is not served from an earlier in-memory result. The disk
        // strategy is left at Glide's default.
        GlideLoader.getRequestManager(context).load(cover).apply(RequestOptions.bitmapTransform(new CircleCrop())).error(R.mipmap.ic_for_empty_big)
                .placeholder(R.mipmap.ic_for_empty_big).skipMemoryCache(true).dontAnimate().override(view.getWidth(), view.getHeight()).into(view);
    }

    /*
    *加载自定义圆角图片*/
    public static void loadCornerImage(Context context, String uri, ImageView view, int radiusPixel) {
        if (!isContextValid(context)) {
            return;
        }
        // The radius argument goes through dp2px, so it is treated as dp, not pixels. The four
        // setCorners flags choose which corners are rounded, and loadCornerImageSized uses a
        // different combination.
        CornerTransformation transformation = new CornerTransformation(context, DensityUtil.dp2px(radiusPixel, context));
        transformation.setCorners(true, false, true, false);
        // diskCacheStrategy(DATA), which the builder sets after apply, replaces AUTOMATIC here, so
        // the effective strategy is DATA.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).transform(transformation);
        GlideLoader.getRequestManager(context).asDrawable().load(uri).apply(options).error(R.mipmap.ic_empty_rectangle).dontAnimate().override(view.getWidth(), view.getHeight()).diskCacheStrategy(DiskCacheStrategy.DATA).into(view);
    }

    /*
    *加载Bitmap*/
    public static void loadBitmapImage(Context context, String uri, ImageView view) {
        if (!isContextValid(context)) {
            return;
        }
        // Decodes as a Bitmap with no override, so Glide waits for the view's layout size to
        // choose the decode size.
        GlideLoader.getRequestManager(context).asBitmap().load(uri).error(R.mipmap.ic_empty_rectangle)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(view);
    }

    /*
    *加载原图*/
    public static void loadImageSimple(Context context, String uri, ImageView view) {
        if (!isContextValid(context)) {
            return;
        }
        // Plain load sized to the view; the four forwarding methods load, loadImage, loadIconImage
        // and loadFit all end here.
        GlideLoader.getRequestManager(context).asDrawable().load(uri).error(R.mipmap.ic_empty_rectangle).dontAnimate().override(view.getWidth(), view.getHeight()).diskCacheStrategy(DiskCacheStrategy.DATA).into(view);
    }

    /*
    *拉伸图片显示 + 圆脚*/
    public static void loadImageWithTransform(Context context, String url, ImageView view, int radius) {
        if (!isContextValid(context)) {
            return;
        }
        CenterCrop centerCrop = new CenterCrop();
        RoundedCorners roundedCorners = new RoundedCorners(DensityUtil.dp2px(radius, context));
        RequestOptions options = new RequestOptions().transform(centerCrop, roundedCorners);
        RequestOptions requestOptions = options.diskCacheStrategy(DiskCacheStrategy.DATA);
        // This is the only CenterCrop and rounded-corner variant that shows a placeholder while
        // loading. No later diskCacheStrategy call is made, so DATA from the options stays in
        // effect.
        GlideLoader.getRequestManager(context).asDrawable().load(url).placeholder(R.mipmap.ic_empty_rectangle).error(R.mipmap.ic_empty_rectangle).apply(requestOptions).dontAnimate().override(view.getWidth(), view.getHeight()).into(view);
    }

    /*
    *File形式拉伸且圆角*/
    public static void loadFileWithTransform(Context context, String filePath, ImageView view, int radiusPixel) {
        if (!isContextValid(context)) {
            return;
        }
        CenterCrop centerCrop = new CenterCrop();
        RoundedCorners roundedCorners = new RoundedCorners(DensityUtil.dp2px(radiusPixel, context));
        RequestOptions options = new RequestOptions().transform(centerCrop, roundedCorners);
        RequestOptions requestOptions = options.diskCacheStrategy(DiskCacheStrategy.DATA);
        // radiusPixel goes through dp2px like the other radii, so it is a dp value; the File model
        // is built from filePath with no existence check.
        GlideLoader.getRequestManager(context).asDrawable().load(new File(filePath)).error(R.mipmap.ic_empty_rectangle).apply(requestOptions).dontAnimate().override(view.getWidth(), view.getHeight()).into(view);
    }

    /*
    * Bitmap形式拉伸且圆角*/
    public static void loadBitmapWithTransform(Context context, Bitmap bitmap, ImageView view, int radius) {
        if (!isContextValid(context)) {
            return;
        }
        CenterCrop centerCrop = new CenterCrop();
        RoundedCorners roundedCorners = new RoundedCorners(DensityUtil.dp2px(radius, context));
        RequestOptions options = new RequestOptions().transform(centerCrop, roundedCorners);
        RequestOptions requestOptions = options.diskCacheStrategy(DiskCacheStrategy.DATA);
        // ThumbnailHelper.showThumbnail calls this with a video frame and radius 4; a null frame
        // leads Glide to show the error drawable.
        GlideLoader.getRequestManager(context).asDrawable().load(bitmap).error(R.mipmap.ic_empty_rectangle).apply(requestOptions).dontAnimate().override(view.getWidth(), view.getHeight()).into(view);
    }

    /*
    * 网络uri拉伸且圆角*/
    public static void loadUrlWithTransform(Context context, String url, ImageView view, int radius) {
        if (!isContextValid(context)) {
            return;
        }
        CenterCrop centerCrop = new CenterCrop();
        RoundedCorners roundedCorners = new RoundedCorners(DensityUtil.dp2px(radius, context));
        RequestOptions options = new RequestOptions().transform(centerCrop, roundedCorners);
        RequestOptions requestOptions = options.diskCacheStrategy(DiskCacheStrategy.DATA);
        // Same request as loadImageWithTransform, without the placeholder.
        GlideLoader.getRequestManager(context).asDrawable().load(url).error(R.mipmap.ic_empty_rectangle).apply(requestOptions).dontAnimate().override(view.getWidth(), view.getHeight()).into(view);
    }

    /*
    * 加载指独特圆角*/
    public static void loadCornerImageSized(Context context, String uri, ImageView view, int radiusPixel) {
        if (!isContextValid(context)) {
            return;
        }
        CornerTransformation transformation = new CornerTransformation(context, DensityUtil.dp2px(radiusPixel, context));
        // Uses different corner flags from loadCornerImage; the rest of the request, including
        // DATA replacing AUTOMATIC, is the same.
        transformation.setCorners(true, true, false, false);
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).transform(transformation);
        GlideLoader.getRequestManager(context).asDrawable().load(uri).apply(options).error(R.mipmap.ic_empty_rectangle).dontAnimate().override(view.getWidth(), view.getHeight()).diskCacheStrategy(DiskCacheStrategy.DATA).into(view);
    }

    /**
     * These four names forward to loadImageSimple and add nothing of their own.
     */
    public static void load(Context context, String uri, ImageView view) { loadImageSimple(context, uri, view); }

    public static void loadImage(Context context, String uri, ImageView view) { loadImageSimple(context, uri, view); }

    public static void loadIconImage(Context context, String uri, ImageView view) { loadImageSimple(context, uri, view); }

    public static void loadFit(Context context, String uri, ImageView view) { loadImageSimple(context, uri, view); }

    /**
     * These four names forward to loadImageWithTransform, so each gets CenterCrop, rounded corners
     * in dp and the placeholder.
     */
    public static void loadRounded(Context context, String url, ImageView view, int radius) { loadImageWithTransform(context, url, view, radius); }

    public static void loadRoundImage(Context context, String url, ImageView view, int radius) { loadImageWithTransform(context, url, view, radius); }

    public static void loadRoundedImage(Context context, String url, ImageView view, int radius) { loadImageWithTransform(context, url, view, radius); }

    public static void loadCorner(Context context, String url, ImageView view, int radius) { loadImageWithTransform(context, url, view, radius); }
}

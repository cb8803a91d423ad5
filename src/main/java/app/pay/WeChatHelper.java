/*
 * Sends payment, image-share, webpage-share and login requests to WeChat through the IWXAPI held
 * in MyApp.wxApi. Each request first calls checkPermission for the phone-state permission. When
 * that permission is missing, the pay and share methods park their arguments in fields, and
 * onPermissionResult later replays the same call with them. Every request stops with a toast when
 * the API is null or WeChat is not installed. getInstance keeps one instance, bound to the
 * activity that first asked for it.
 */
package app.pay;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.kongzue.baseframework.BaseApp;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.base.MyApp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import app.util.SpHelper;
import app.util2.Logger;

import app.image.ThumbnailHelper;
import app.image.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付、分享与登录帮助类
 */
public class WeChatHelper {

  public BaseConfigActivity activity;
  /**
   * Copied from MyApp.wxApi in the constructor and copied again after each permission check, so a
   * value assigned later is picked up.
   */
  public IWXAPI api = null;

  public WeChatHelper(BaseConfigActivity activity) {
    this.activity = activity;
    api = MyApp.wxApi;
  }

  /**
   * Double-checked locking on a volatile field. The activity passed on later calls is ignored, so
   * every caller shares the first activity.
   */
  public static volatile WeChatHelper instance;
  //获取单例
  public static WeChatHelper getInstance(BaseConfigActivity context) {
    if (instance == null) {
      synchronized (WeChatHelper.class) {
        if (instance == null) {
          instance = new WeChatHelper(context);
        }
      }
    }
    return instance;
  }

  /**
   * Stays set when the permission is missing, WeChat is absent or parsing fails, and is cleared
   * only after sendReq.
   */
  public String pendingPayJson = null;
  public void payWithOrder(String payJson) {
    pendingPayJson = payJson;
    // Returns false while the permission request is pending; the retry arrives through
    // onPermissionResult.
    if (checkPermission("pay")) {
      if (api == null || !api.isWXAppInstalled()) {
        activity.showBottomToast("您还没有安装微信");
        return;
      }
      try {
        JSONObject json = new JSONObject(payJson);
        PayReq req = new PayReq();
        req.appId = json.getString("appid");
        req.partnerId = json.getString("partnerid");
        req.prepayId = json.getString("prepay_id");
        req.nonceStr = json.getString("noncestr");
        // Only timestamp is optional. A missing required key throws JSONException, which is only
        // printed, so no request is sent and no toast is shown.
        if (json.has("timestamp")) {
          req.timeStamp = json.getString("timestamp");
        }
        req.packageValue = json.getString("package");
        req.sign = json.getString("sign");
        api.sendReq(req);
        pendingPayJson = null;
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  public Bitmap shareBitmap = null;
  public int shareScene = -1;
  public void shareImage(Bitmap bitmap, int scene) {
    shareBitmap = bitmap;
    shareScene = scene;
    if (checkPermission("shareImg")) {
      if (api == null || !api.isWXAppInstalled()) {
        activity.showBottomToast("您还没有安装微信");
        return;
      }

      //初始化一个WXImageObject对象，填写分享的图片数据
      WXImageObject imgObj = new WXImageObject(bitmap);

      //初始化一个WXMediaMessage对象
      WXMediaMessage msg = new WXMediaMessage();
      msg.mediaObject = imgObj;

      // The thumbnail is half size in each dimension, so a 1080x1920 image gives 540x960.
      Bitmap bmp = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
      // Once this branch runs the caller's bitmap is recycled and must not be drawn again.
      bitmap.recycle();
      msg.thumbData = ImageLoader.toJpegBytes(bmp);

      SendMessageToWX.Req req = new SendMessageToWX.Req();
      req.transaction = buildTransaction("img");
      req.message = msg;
      req.scene = scene;

      SpHelper spHelper = SpHelper.getInstance(activity);
      String openId = spHelper.getUserInfo().getUserId();
      Logger.error("WeChatHelper", "当前分享图片的微信openId:" + openId);
      // userOpenId is filled only when a stored user id exists; otherwise the request goes without
      // it.
      if (!TextUtils.isEmpty(openId)) {
        req.userOpenId = openId;
      }

      api.sendReq(req);

      // Resetting to -1 lets onPermissionResult detect that no image share is pending.
      shareBitmap = null;
      shareScene = -1;
    }
  }

  /**
   * -1 marks that no webpage share is waiting for the permission result.
   */
  public int webScene = -1;
  public String webUrl = null;
  public String webTitle = null;
  public String webDesc = null;
  public String webThumbUrl = null;
  public void shareWebpage(int scene, String url, String title, String desc, String imgUrl) {
    Logger.error("WeChatHelper", "分享网页到朋友圈或微信好友");
    webScene = scene;
    webUrl = url;
    webTitle = title;
    webDesc = desc;
    webThumbUrl = imgUrl;

    if (checkPermission("web")) {
      if (api == null || !api.isWXAppInstalled()) {
        activity.showBottomToast("您还没有安装微信");
        return;
      }
      //初始化一个WXWebpageObject，填写url
      WXWebpageObject webpage = new WXWebpageObject();
      webpage.webpageUrl = url;

      //用WXWebpageObject对象初始化一个WXMediaMessage对象
      WXMediaMessage msg = new WXMediaMessage(webpage);
      msg.title = title;
      msg.description = desc;

      try {
        if (!BaseApp.isNull(imgUrl)) {
          // With a thumbnail URL, the download and send happen on a new thread. The fields below
          // are cleared right after the thread starts, because the thread holds its own copies of
          // the values.
          new Thread(() -> sendWebpageWithThumbUrl(imgUrl, msg, scene)).start();
        } else {
          try {
            Drawable drawable = activity.getResources().getDrawable(R.mipmap.img_share_frame);
            Bitmap bmp = ThumbnailHelper.getInstance().drawableToBitmap(drawable);
            msg.thumbData = bitmapToBytes(bmp);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            // Any scene other than session is sent as timeline.
            req.scene = scene == SendMessageToWX.Req.WXSceneSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req);
          } catch (Exception e) {
            activity.showBottomToast("分享失败,请重试!");
          }
        }

        webScene = -1;
        webUrl = null;
        webTitle = null;
        webDesc = null;
        webThumbUrl = null;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public void loginWithWeChat() {
    if (checkPermission("login")) {
      if (api == null || !api.isWXAppInstalled()) {
        activity.showBottomToast("您还没有安装微信");
        return;
      }
      SendAuth.Req req = new SendAuth.Req();
      req.scope = "snsapi_userinfo";
      req.state = "wechat_sdk_fth";
      req.transaction = "login";
      api.sendReq(req);
    }
  }

  /**
   * Runs on the worker thread. A bad URL, a network error, or a null bitmap from decodeStream
   * (which then fails in compress) all end in the same failure toast.
   */
  private void sendWebpageWithThumbUrl(String imgUrl, WXMediaMessage msg, int scene) {
    try {
      // 发送请求，获取图片流
      URL url = new URL(imgUrl);
      HttpURLConnection conn = (HttpURLConnection) url.openConnection();
      conn.setDoInput(true);
      conn.connect();
      InputStream is = conn.getInputStream();
      Bitmap bmp = BitmapFactory.decodeStream(is);
      is.close();

      msg.thumbData = bitmapToBytes(bmp);

      SendMessageToWX.Req req = new SendMessageToWX.Req();
      req.transaction = buildTransaction("webpage");
      req.message = msg;
      req.scene = scene == SendMessageToWX.Req.WXSceneSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
      api.sendReq(req);
    } catch (Exception e) {
      activity.showBottomToast("分享失败,请重试!");
    }
  }

  public final byte[] bitmapToBytes(Bitmap bmp) {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    //将图片以质量30压缩为JPEG，减少thumb内存
    bmp.compress(Bitmap.CompressFormat.JPEG, 30, baos);
    byte[] bytes = baos.toByteArray();
    try {
      baos.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return bytes;
  }

  public final String buildTransaction(final String type) {
    // The transaction id is the type followed by the current time in milliseconds, for example
    // "img" plus the millis; a null type gives the millis alone.
    return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
  }

  /**
   * Denial does nothing. On a grant it rebinds the push service, re-reads the API and replays the
   * parked action, which runs checkPermission again.
   */
  private void onPermissionResult(String action, boolean success) {
    if (success) {
      activity.toastS("授权成功");
      activity.bindPushService();
      api = MyApp.wxApi;
      switch (action) {
        case "pay":
          // An empty pending payload means nothing is left to resend, so the user is asked to
          // retry.
          if (!TextUtils.isEmpty(pendingPayJson)) {
            payWithOrder(pendingPayJson);
          } else {
            activity.showBottomToast("支付异常,请重试!");
          }
          break;
        case "shareImg":
          // shareScene -1 means the image share was already sent or never parked.
          if (shareScene != -1) {
            shareImage(shareBitmap, shareScene);
          } else {
            activity.showBottomToast("分享异常,请重试!");
          }
          break;
        case "web":
          if (webScene != -1) {
            shareWebpage(webScene, webUrl, webTitle, webDesc, webThumbUrl);
          } else {
            activity.showBottomToast("分享异常,请重试!");
          }
          break;
        case "login":
          loginWithWeChat();
          break;
        default:
          break;
      }
    }
  }

  /**
   * Binds the push service only when the permission is already held. Otherwise it starts the
   * permission request, whose result reaches onPermissionResult with the same action string.
   */
  public final boolean checkPermission(String action) {
    boolean granted = activity.checkPermissions("android.permission.READ_PHONE_STATE");
    if (!granted) {
      //申请权限回调
      activity.checkPhoneStatePermission((success)->{
        onPermissionResult(action, success);
      });
    } else {
      activity.bindPushService();
      api = MyApp.wxApi;
    }
    return granted;
  }
}

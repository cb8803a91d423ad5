/*
 * Shows a centered promotional image dialog. The constructor stores the activity, the list item
 * and an optional drawable, inflates the layout with no parent and calls initView. initView
 * chooses where the image comes from and wires two taps. The close icon dismisses and then
 * notifies the optional OnCloseClickListener. The image dismisses and then passes the item's jump
 * type, URL and title to the activity's jumpByTypeWithTitle.
 */
package app.dialog;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.response.HomePageResponse;

import app.util2.Logger;

import app.image.ImageLoader;


public class DiscountActivityDialog extends BaseDialog2 {

    public BaseConfigActivity activity;

    public HomePageResponse.DataBean.ListBean discountBean;

    /**
     * Optional; when null, the close icon only dismisses.
     */
    public OnCloseClickListener closeListener;

    public Drawable imageDrawable;

    /**
     * Delegates to the four-argument constructor with the R.style.Dialog_CustomClose theme.
     */
    public DiscountActivityDialog(BaseConfigActivity context, HomePageResponse.DataBean.ListBean discountBean, Drawable imageDrawable) {
        this(context, R.style.Dialog_CustomClose, discountBean, imageDrawable);
    }

    public void setOnCloseClickedListener(OnCloseClickListener listener) {
        closeListener = listener;
    }

    /**
     * discountBean must be non-null whenever imageDrawable is null, and whenever the image is
     * tapped. The layout is inflated with no parent and attached through setDialogView.
     */
    public DiscountActivityDialog(BaseConfigActivity context, int themeResId, HomePageResponse.DataBean.ListBean discountBean, Drawable drawable) {
        super(context, themeResId);
        this.activity = context;
        this.discountBean = discountBean;
        // Must be assigned before initView runs, because initView reads imageDrawable and
        // discountBean to choose the image source.
        this.imageDrawable = drawable;
        Logger.info("DiscountActivityDialog", "discount dialog is create...");
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_discount_activities, null);
        initView(view);
    }

    public final void initView(View v) {
        setDialogView(v);
        setWindowGravity(Gravity.CENTER);
        setDialogAlign(DialogAlign.CENTER);
        setCancelable(true);
        // The back key can cancel the dialog, but a touch outside it does not.
        setCanceledOnTouchOutside(false);
        ImageView ivDiscount = v.findViewById(R.id.ivDialogDiscountActivities);
        // A preloaded drawable is shown directly. Otherwise the image is loaded from the item's
        // img value through ImageLoader, which needs discountBean to be non-null.
        if (imageDrawable != null) {
            ivDiscount.setImageDrawable(imageDrawable);
        } else {
            ImageLoader.loadImageSimple(activity, discountBean.getImg(), ivDiscount);
        }
        v.findViewById(R.id.ivDiscountActivitiesClose).setOnClickListener((view) -> onCloseClick(view));
        ivDiscount.setOnClickListener((view) -> onImageClick(view));
    }

    private void onImageClick(View view) {
        // Dismisses first, then navigates using the item's jump type, jump URL and title.
        dismiss();
        activity.jumpByTypeWithTitle(discountBean.getJump(), discountBean.getJumpUrl(), discountBean.getTitle());
    }

    private void onCloseClick(View view) {
        dismiss();
        if (closeListener != null)
            closeListener.onClose();
    }

    public interface OnCloseClickListener {
        void onClose();
    }
}

/*
 * Returns the app's Glide request managers typed as GlideRequests. Each cast requires Glide to be
 * configured to create GlideRequests; otherwise it throws ClassCastException.
 */
package app.util2;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

/**
 * 创建 RequestManager 的实例用于替代 Glide.with()方法.
 */
public final class GlideLoader {

    @NonNull
    public static GlideRequests getRequestManager(@NonNull Context context) {
        return (GlideRequests) Glide.with(context);
    }

    @NonNull
    public static GlideRequests getRequestManagerForActivity(@NonNull FragmentActivity activity) {
        return (GlideRequests) Glide.with(activity);
    }
}

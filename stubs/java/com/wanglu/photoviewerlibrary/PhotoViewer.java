// Stand-in for PhotoViewer (com.wanglu.photoviewerlibrary): shows a list of pictures full screen,
// one page each; a tap closes it.
package com.wanglu.photoviewerlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;

public final class PhotoViewer {

    public static final PhotoViewer INSTANCE = new PhotoViewer();

    private ArrayList<String> urls = new ArrayList<>();
    private int currentPage;
    private RecyclerView container;
    private ShowImageViewInterface imageLoader;

    private PhotoViewer() {
    }

    /** The picture URLs, one page each. */
    public PhotoViewer setData(ArrayList<String> urls) {
        this.urls = urls;
        return this;
    }

    /** The page shown first. */
    public PhotoViewer setCurrentPage(int page) {
        currentPage = page;
        return this;
    }

    /** The list the pictures were opened from: it scrolls to the last one viewed when the viewer closes. */
    public PhotoViewer setImgContainer(RecyclerView container) {
        this.container = container;
        return this;
    }

    /** Loads a URL into a page's image view. */
    public PhotoViewer setShowImageViewInterface(ShowImageViewInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public void start(Activity activity) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager2 pager = new ViewPager2(activity);
        ShowImageViewInterface loader = imageLoader;
        ArrayList<String> pages = urls;
        RecyclerView list = container;
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Each page is a plain ImageView, so a picture cannot be pinch-zoomed in this
                // stub, unlike the library, whose pages zoom with gestures.
                ImageView image = new ImageView(parent.getContext());
                image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(v -> dialog.dismiss());
                return new RecyclerView.ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                loader.show((ImageView) holder.itemView, pages.get(position));
            }

            @Override
            public int getItemCount() {
                return pages.size();
            }
        });
        pager.setCurrentItem(currentPage, false);
        dialog.setOnDismissListener(d -> {
            if (list != null) list.scrollToPosition(pager.getCurrentItem());
        });
        dialog.setContentView(pager);
        dialog.show();
    }

    public interface ShowImageViewInterface {
        void show(ImageView imageView, String url);
    }
}

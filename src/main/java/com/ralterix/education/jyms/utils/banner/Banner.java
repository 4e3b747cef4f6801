/*
 * Shows a ViewPager of images with a row of dots laid over its bottom centre. Callers chain
 * setImages, setBannerStyle and setImageLoader, then call start. start snapshots the list, builds
 * the pages and dots, and schedules the repeating next task. That task runs every three seconds
 * while the view is attached, is cancelled on detach and is resumed on reattach. Any page change,
 * automatic or swiped, recolours the dots.
 */
package com.ralterix.education.jyms.utils.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralterix.education.jyms.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：图片每隔几秒切换到下一张，点击图片回调它的序号；样式1在底部显示圆点指示器
 */
public class Banner extends FrameLayout {

    /**
     * Milliseconds between automatic page turns.
     */
    private static final long DELAY = 3000;

    private final ViewPager pager;
    private final LinearLayout indicator;
    private List<String> images = new ArrayList<>();
    private int bannerStyle;
    private GlideImageLoader imageLoader;
    private OnBannerListener listener;

    /**
     * Advances one page and wraps to the first: with three images, position 2 becomes (2 + 1) % 3
     * = 0. It reposts itself on every run, even when there is nothing to turn, so the loop stops
     * only through removeCallbacks.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % images.size());
            }
            postDelayed(this, DELAY);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    /**
     * Pages are built from a copy taken in start, so a new list shows only after start runs again.
     */
    public Banner setImages(List<String> images) {
        this.images = images;
        return this;
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner setImageLoader(GlideImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public void setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
    }

    /**
     * 按设置的图片重新生成各页并开始轮播
     */
    public void start() {
        // The snapshot keeps the adapter's count and items fixed while the caller goes on changing
        // its own list. ViewPager expects the count not to change without notifyDataSetChanged.
        final List<String> shown = new ArrayList<>(images);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return shown.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The image loader must be set before start, because each page calls it as the
                // page is created.
                imageLoader.displayImage(getContext(), shown.get(position), imageView);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // The position is an index into the snapshot, which matches the
                            // caller's list as it was when start ran.
                            listener.OnBannerClick(position);
                        }
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Dots from an earlier start are cleared, so calling start again does not add a second
        // row.
        indicator.removeAllViews();
        if (bannerStyle == 1) {
            // The dot size is 8dp in pixels. At density 2.0, each dot is 16px wide, with 8px side
            // margins and 16px above and below.
            int size = (int) (8 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < shown.size(); i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.setMargins(size / 2, size, size / 2, size);
                indicator.addView(dot, params);
            }
        }
        // Marks the first dot, since the new adapter begins on page 0. With any style other than 1
        // there are no dots, and this does nothing.
        showIndicator(0);
        play();
    }

    private void play() {
        // Removing the pending task first keeps only one queued, so repeated start or reattach
        // calls never speed up the turning.
        removeCallbacks(next);
        postDelayed(next, DELAY);
    }

    private void showIndicator(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            // Each dot gets a fresh oval: the current page's dot takes the theme colour, and the
            // others a translucent white.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? ContextCompat.getColor(getContext(), R.color.colorTheme) : 0xCCFFFFFF);
            indicator.getChildAt(i).setBackground(dot);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Turning restarts only after start has set an adapter, so a banner attached before it has
        // images schedules nothing.
        if (pager.getAdapter() != null) {
            play();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting task so it does not keep running while the view is off screen.
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}

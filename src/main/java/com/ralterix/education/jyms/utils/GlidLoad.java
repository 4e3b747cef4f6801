/*
 * Wraps Glide image loading in static helpers that each take an owner (Context, Activity,
 * FragmentActivity or Fragment), a URL or resource id, and a target ImageView. Most helpers first
 * check that the owner is usable. They then build one request that chains full disk caching, a
 * placeholder and error image, an optional size override or corner-rounding transform, and a
 * cross-fade. The circle helpers instead load a bitmap, center-crop it and wrap it in a circular
 * drawable before display. isDestroy is the usability check shared by the Activity and Fragment
 * circle helpers.
 */
package com.ralterix.education.jyms.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.ralterix.education.jyms.R;

/**
 * 加载图片
 */

public class GlidLoad {

    /**
     * 指定尺寸加载
     */
    public static void SetImagView(Context context, String imgUrl, ImageView imageView, int width, int height) {
        // A null context is only logged; no request is made and the view is left untouched.
        if (context != null) {
            // override makes Glide decode at width x height pixels instead of the view's measured
            // size, e.g. 200x100 whatever the ImageView's layout.
            Glide.with(context).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.bga_pp_ic_holder_light)
                    .error(R.mipmap.bga_pp_ic_holder_light)
                    .override(width, height)
                    .crossFade().into(imageView);
        } else {
            Log.e("异常", "Picture loading failed,context is null");
        }
    }

    /**
     * 圆角自定义
     */
    public static void SetRoundImagView(Activity context, String imgUrl, ImageView imageView) {
        // 这种是全部圆角的情况
        GlideRoundTransform transform = new GlideRoundTransform(context, 5);
        if (context != null) {
            // The rounding transform applies to the loaded image only; the placeholder and error
            // drawables are shown as they are.
            Glide.with(context)
                    .load(imgUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(transform)
                    .placeholder(R.mipmap.bga_pp_ic_holder_light)
                    .error(R.mipmap.bga_pp_ic_holder_light)
                    .crossFade()
                    .into(imageView);

        } else {
            Log.e("异常", "Picture loading failed,context is null");
        }

    }


    /**
     * 圆角自定义（仅上方两角）
     */
    public static void SetRoundTopImagView(Activity context, String imgUrl, ImageView imageView) {
        GlideRoundTransformTop transform = new GlideRoundTransformTop(context, 4);
        // Only the first two flags are true; per the method's note these are the two top corners.
        transform.setNeedCorner(true,true,false,false);
        if (context != null) {
            Glide.with(context)
                    .load(imgUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(transform)
                    .placeholder(R.mipmap.bga_pp_ic_holder_light)
                    .error(R.mipmap.bga_pp_ic_holder_light)
                    .crossFade()
                    .into(imageView);

        } else {
            Log.e("异常", "Picture loading failed,context is null");
        }

    }

    /**
     * imgUrl相关
     */
    public static void SetImagView(Context context, String imgUrl, ImageView imageView) {
        // Same as the sized overload, but Glide fits the image to the view's own size.
        if (context != null) {
            Glide.with(context).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.bga_pp_ic_holder_light)
                    .error(R.mipmap.bga_pp_ic_holder_light)
                    .crossFade().into(imageView);
        } else {
            Log.e("异常", "Picture loading failed,context is null");
        }
    }


    public static void SetImagView(Fragment fragment, String imgUrl, ImageView imageView) {
        // A fragment that is not attached has no activity, so it is treated like a null fragment
        // and nothing is loaded.
        if (fragment == null || fragment.getActivity() == null) {
            Log.e("异常", "Picture loading failed,fragment is null");
        } else {
            // Glide.with(fragment) ties the request to the fragment's lifecycle. This overload
            // uses the launcher icon as placeholder and error image.
            Glide.with(fragment).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .crossFade().into(imageView);
        }
    }

    public static void SetImagView(FragmentActivity activity, String imgUrl, ImageView imageView) {
        if (activity != null) {
            // Binding to the FragmentActivity ties the request to that activity's lifecycle.
            Glide.with(activity).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.bga_pp_ic_holder_light)
                    .error(R.mipmap.bga_pp_ic_holder_light)
                    .crossFade()
                    .into(imageView);
        } else {
            Log.e("异常", "Picture loading failed,fragment is null");
        }
    }

    public static void SetImagView(Activity activity, String imgUrl, ImageView imageView) {
        // Glide.with rejects a destroyed activity, so in that case the method only logs.
        if (!activity.isDestroyed()) {
            Glide
                    .with(activity)
                    .load(imgUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.bga_pp_ic_holder_light)
                    .error(R.mipmap.bga_pp_ic_holder_light)
                    .crossFade()
                    .into(imageView);
        } else {
            Log.e("异常", "Picture loading failed,activity is Destroyed");
        }
    }

    /**
     * 加载gif图
     *
     * @param gifUrl gif资源id
     */
    public static void Gif(Activity activity, int gifUrl, ImageView imageView) {
        // asGif makes Glide decode the drawable resource as an animated GIF. None of the Gif
        // helpers check the owner; each passes the call straight to Glide.
        Glide.with(activity).load(gifUrl).asGif().into(imageView);
    }

    /**
     * Here gifUrl is a URL or path string, not a resource id as in the Activity overload.
     */
    public static void Gif(Fragment fragment, String gifUrl, ImageView imageView) {
        Glide.with(fragment).load(gifUrl).asGif().into(imageView);
    }

    public static void Gif(FragmentActivity activity, String gifUrl, ImageView imageView) {
        Glide.with(activity).load(gifUrl).asGif().into(imageView);
    }

    public static void Gif(Context context, String gifUrl, ImageView imageView) {
        Glide.with(context).load(gifUrl).asGif().into(imageView);
    }

    /**
     * 加载圆形图片
     */
    public static void CircleImage(
            final Context context, String url, final ImageView imageView) {
        if (context != null) {
            // asBitmap forces a still bitmap, so an animated source shows a single frame;
            // centerCrop fills the view's bounds before the image is rounded.
            Glide.with(context).load(url).asBitmap().centerCrop()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.bga_pp_ic_holder_light)
                    .into(new BitmapImageViewTarget(imageView) {
                        // Overriding setResource replaces the default bitmap display with a
                        // circular drawable built from the same bitmap.
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            // setCircular sets the corner radius to half the shorter side, e.g. 60
                            // for a 120x160 bitmap, which yields a circle.
                            circularBitmapDrawable.setCircular(true);
                            // view is the ImageView held by BitmapImageViewTarget, that is, the
                            // imageView passed in.
                            view.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        } else {
            Log.e("异常", "Picture loading failed,context is null");
        }

    }

    /**
     * 加载圆形图片
     */
    public static void CircleImage(
            final Activity context, String url, final ImageView imageView) {

        // Unlike the Context overload, this rejects a finishing or destroyed activity as well as a
        // null one.
        if (!isDestroy(context)) {
            Glide.with(context).load(url).asBitmap().centerCrop()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.bga_pp_ic_holder_light)
                    .into(new BitmapImageViewTarget(imageView) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            view.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        } else {
            Log.e("异常", "Picture loading failed,context is null");
        }
    }


    /**
     * 加载圆形图片
     */
    public static void CircleImage(
            final Fragment context, String url, final ImageView imageView) {
        // The check runs on the fragment's activity, so a fragment with no activity is skipped.
        Activity activity = context.getActivity();
        if (!isDestroy(activity)) {
            Glide.with(context).load(url).asBitmap().centerCrop()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(new BitmapImageViewTarget(imageView) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            view.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        } else {
            Log.e("异常", "Picture loading failed,fragment is null");
        }
    }


    /**
     * 判断Activity是否可用
     *
     * @param activity 需要判断的Activity
     * @return true 不可用; false  可用
     */
    public static boolean isDestroy(Activity activity) {
        // Starts at true, so any path that does not show the activity is alive reports it
        // unusable.
        boolean result = true;
        if (activity == null) {
            result = true;
        } else {
            // A finishing activity counts as unusable even before it is destroyed.
            if (activity.isFinishing()) {
                result = true;
            } else {
                // isDestroyed exists only from API 17 (JELLY_BEAN_MR1); on older devices a
                // non-finishing activity is taken as usable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (activity.isDestroyed()) {
                        result = true;
                    } else {
                        result = false;
                    }
                } else {
                    result = false;
                }
            }
        }
        return result;
    }


}

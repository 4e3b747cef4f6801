/*
 * Application subclass that keeps a static reference to itself, a static nickname string and a
 * static list of registered activities. onCreate stores the instance first and makes Glide load
 * GlideUrl images through the client from OkHttpUtil. Pages call addActivity when they are
 * created, and clearActivity finishes every recorded page and then empties the list.
 */
package com.ralterix.education.jyms;

import android.app.Activity;
import android.app.Application;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.ralterix.education.jyms.utils.OkHttpUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：保存全局实例，记录打开的页面以便退出登录时一并关闭
 */
public class JymsApplication extends Application {

    /**
     * Set in onCreate, so it is null until the application object has been created.
     */
    private static JymsApplication instance;
    //当前用户昵称（环信推送昵称）
    public static String currentUserNick = "";
    /**
     * Grows only through addActivity and is emptied only by clearActivity.
     */
    private static final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        //图片与接口走同一个OkHttpClient，服务器设置对两者都生效
        Glide.get(this).register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(OkHttpUtil.getClient()));
    }

    public static JymsApplication getInstance() {
        return instance;
    }

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * 关闭所有记录的页面
     */
    public static void clearActivity() {
        for (Activity activity : activities) {
            activity.finish();
        }
        // The list is cleared after the loop, so finished pages are no longer referenced; a page
        // added after this call is tracked again from scratch.
        activities.clear();
    }
}

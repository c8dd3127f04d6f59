/*
 * Static helpers that pass an image URL or a local file path to Glide. downloadFile blocks until
 * the image is fetched as a File, while the display methods each build a RequestOptions, apply it
 * to the request and load the result into an ImageView. Every display method does nothing when the
 * context is null or when i.c() returns false.
 */
package com.xg.taoctside;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.g.i;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.xg.taoctside.widget.RoundTransform;

import java.io.File;
import java.util.concurrent.ExecutionException;

/**
 * 本类封装了一些常用的显示， 方便使用
 */
public class ImageLoader {

    /**
     * 下载文件
     */
    public static File downloadFile(Context context, String url) {
        // Remains null, and is returned as null, when the request is interrupted or fails, so
        // callers must check the result before using it.
        File file = null;
        try {
            // get() blocks the calling thread until the request completes or throws one of the two
            // exceptions caught below.
            file = Glide.with(context)
                    .j()
                    .load(url)
                    .a(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 显示普通的图片
     */
    public static void display(Context context, String url, ImageView imageView) {
        if (context != null && i.c()) {
            RequestOptions options = new RequestOptions().f();
            // The application context ties the request to the application's lifetime rather than
            // to the caller's activity.
            Glide.with(context.getApplicationContext())
                    .load(url)
                    .apply(options).into(imageView);
        }
    }

    /**
     * 显示普通的图片
     */
    public static void displayImage(Context context, String url, ImageView imageView) {
        if (context != null && i.c()) {
            RequestOptions options = new RequestOptions();
            Glide.with(context.getApplicationContext())
                    .load(url)
                    .apply(options).into(imageView);
        }
    }

    /**
     * 显示普通的图片,可设置占位符和加载失败的图片
     */
    public static void displayWithPlaceholder(Context context, String url, int placeholder, int error, ImageView imageView) {
        if (context != null) {
            RequestOptions options = new RequestOptions().a(placeholder).b(error);
            options.diskCacheStrategy(DiskCacheStrategy.d);
            if (i.c()) {
                // Unlike the other display methods, this one passes the caller's context, so the
                // load follows that context's lifecycle.
                Glide.with(context)
                        .load(url)
                        .apply(options).into(imageView);
            }
        }
    }

    /**
     * 椭圆
     */
    public static void displayRounded(Context context, String url, int placeholder, int error, ImageView imageView) {
        if (context != null && i.c()) {
            // A RoundTransform built from the context and the error resource are added to the
            // options before loading.
            RequestOptions options = new RequestOptions().f().a(new RoundTransform(context)).b(error);
            Glide.with(context.getApplicationContext())
                    .load(url)
                    .apply(options).into(imageView);
        }
    }

    /**
     * 显示本地的带占位符的图片
     */
    public static void displayFileWithPlaceholder(Context context, String filePath, int placeholder, int error, ImageView imageView) {
        if (context != null && i.c()) {
            RequestOptions options = new RequestOptions().f().a(placeholder).b(error);
            Glide.with(context.getApplicationContext())
                    .load(new File(filePath))
                    .apply(options).into(imageView);
        }
    }

    /**
     * 显示本地的图片
     */
    public static void displayFile(Context context, String filePath, ImageView imageView) {
        if (context != null && i.c()) {
            RequestOptions options = new RequestOptions().f();
            Glide.with(context.getApplicationContext())
                    .load(new File(filePath))
                    .apply(options).into(imageView);
        }
    }
}

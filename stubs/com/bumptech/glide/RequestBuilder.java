// Stands in for Glide 4's RequestBuilder: decodes local files, resource ids and loopback http bytes into an ImageView.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

/**
 * Only loopback http hosts are fetched, each time into a new temp file in the cache folder. Any
 * other address throws IOException, so into shows the error image, unlike Glide, which downloads
 * from any host.
 */
public class RequestBuilder {
    private final Context context;
    private Object model;
    private RequestOptions options = new RequestOptions();

    RequestBuilder(Context context) {
        this.context = context;
    }

    public RequestBuilder load(Object model) {
        this.model = model;
        return this;
    }

    public RequestBuilder apply(RequestOptions options) {
        this.options = options;
        return this;
    }

    /**
     * Resource ids and local files are decoded at once on the calling thread, unlike Glide, which
     * decodes off the main thread. An http model is fetched on a new thread and shown through the
     * main looper. An earlier request into the same view is not cancelled, as Glide would cancel
     * it.
     */
    public void into(final ImageView view) {
        if (options.centerCrop) view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (options.placeholder != 0) view.setImageResource(options.placeholder);
        if (model instanceof Integer) {
            view.setImageResource((Integer) model);
        } else if (isRemote()) {
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                Bitmap b = null;
                try {
                    b = BitmapFactory.decodeFile(file().getPath());
                } catch (IOException ignored) {
                }
                final Bitmap result = b;
                main.post(() -> show(view, result));
            }).start();
        } else {
            show(view, decode(localPath()));
        }
    }

    /** submit(width, height) of a download request: the fetched or local file. */
    public Future<File> a(int width, int height) {
        return CompletableFuture.supplyAsync(() -> {
            try {
                return file();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    private void show(ImageView view, Bitmap bitmap) {
        if (bitmap == null) {
            if (options.error != 0) view.setImageResource(options.error);
            return;
        }
        if (options.transformation != null) {
            bitmap = options.transformation.transform(bitmap,
                    view.getWidth() > 0 ? view.getWidth() : bitmap.getWidth(), view.getHeight() > 0 ? view.getHeight() : bitmap.getHeight());
        }
        view.setImageBitmap(bitmap);
    }

    private static Bitmap decode(String path) {
        if (path == null || !new File(path).isFile()) return null;
        Bitmap b = BitmapFactory.decodeFile(path);
        if (b != null) return b;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (IOException ignored) {
            }
        }
    }

    private boolean isRemote() {
        return model != null && String.valueOf(model).matches("(?i)https?://.*");
    }

    private String localPath() {
        if (model instanceof File) return ((File) model).getPath();
        String s = model == null ? null : String.valueOf(model);
        if (s != null && s.startsWith("file://")) return s.substring(7);
        return s;
    }

    /** The model as a file: local files as they are, loopback http bytes fetched into the cache folder. */
    private File file() throws IOException {
        if (!isRemote()) {
            File f = new File(localPath());
            if (!f.isFile()) throw new IOException("no such file: " + f);
            return f;
        }
        URL url = new URL(String.valueOf(model));
        if (!InetAddress.getByName(url.getHost()).isLoopbackAddress()) throw new IOException("unreachable: " + url);
        File f = File.createTempFile("glide", null, context.getCacheDir());
        try (InputStream in = url.openStream()) {
            Files.copy(in, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return f;
    }
}

// Stand-in for Advanced-Luban (me.shaohui.advancedluban), the image compressor: compress(context,
// files).setMaxSize(kb).putGear(gear).launch(listener) re-encodes every image as a JPEG of at most
// maxSize KB (lowering the quality, then halving the size, until it fits) into
// <cache dir>/luban_disk_cache, on a background thread, and reports the new files in input order.
package me.shaohui.advancedluban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Luban {

    private final File outDir;
    private final List<File> files;
    private int maxSizeKb = 100;

    private Luban(Context context, List<File> files) {
        this.outDir = new File(context.getCacheDir(), "luban_disk_cache");
        this.files = files;
    }

    public static Luban compress(Context context, List<File> files) {
        return new Luban(context, files);
    }

    /**
     * Upper bound of each result, in KB.
     */
    public Luban setMaxSize(int maxSizeKb) {
        this.maxSizeKb = maxSizeKb;
        return this;
    }

    /**
     * Accepted for compatibility; the size bound alone decides the compression here.
     */
    public Luban putGear(int gear) {
        // The gear is ignored in this stub, unlike Advanced-Luban, where it picks the compression
        // strategy and setMaxSize bounds the result only under CUSTOM_GEAR.
        return this;
    }

    /**
     * Calls onStart at once, then onSuccess with the compressed files (or onError with the first
     * failure, e.g. a missing or undecodable file) on the main thread.
     */
    public void launch(final OnMultiCompressListener listener) {
        listener.onStart();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<File> results = new ArrayList<>();
                    for (int i = 0; i < files.size(); i++) {
                        results.add(compressOne(files.get(i), i));
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(results);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e);
                        }
                    });
                }
            }
        }).start();
    }

    private File compressOne(File source, int index) throws IOException {
        if (!source.isFile()) {
            throw new FileNotFoundException(source.getPath());
        }
        long maxBytes = maxSizeKb * 1024L;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        byte[] jpeg;
        while (true) {
            Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
            if (bitmap == null) {
                throw new IOException("无法解码图片: " + source.getPath());
            }
            jpeg = null;
            for (int quality = 90; quality >= 10; quality -= 10) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                jpeg = out.toByteArray();
                if (jpeg.length <= maxBytes) break;
            }
            boolean smallest = bitmap.getWidth() <= 1 || bitmap.getHeight() <= 1;
            bitmap.recycle();
            if (jpeg.length <= maxBytes || smallest) break;
            options.inSampleSize *= 2;
        }
        if (!outDir.isDirectory() && !outDir.mkdirs()) {
            throw new IOException("无法创建目录: " + outDir.getPath());
        }
        File target = new File(outDir, System.currentTimeMillis() + "_" + index + ".jpg");
        FileOutputStream fos = new FileOutputStream(target);
        try {
            fos.write(jpeg);
        } finally {
            fos.close();
        }
        return target;
    }
}

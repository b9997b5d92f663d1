/*
 * Shrinks an image file toward a kilobyte limit and saves the JPEG-encoded result as a new file,
 * delivered through an RxJava Observable. compress does its work on the io scheduler and emits on
 * the Android main thread. It returns the source path unchanged when the file is already under the
 * limit. Otherwise decodeBitmap reads the bounds, picks a sample size through computeSampleSize
 * and computeInitialSampleSize, and rescales toward 1920*1080 pixels. compress then lowers JPEG
 * quality until the bytes fit.
 */
package com.peldarex.common.util.photos;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.peldarex.common.util.file.FileUstils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具类
 */
public class PhotoUtils {
    private PhotoUtils() {
    }


    /**
     * <p>压缩图片</p>
     *
     * @param path     原图路径
     * @param filepath 保存的文件夹路径
     * @param kb       图片大小
     */
    public static Observable<String> compress(final String path, final String filepath, final int kb) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                /**
                 * 获取文件 判断是否小于设置的kb
                 */
                File file = new File(path);
                // kb * 1024 is the byte limit; a missing file skips this return and, since
                // decodeBitmap then returns null, ends in onError.
                if (file.exists() && file.length() < kb * 1024) {
                    emitter.onNext(path);
                    emitter.onComplete();
                    return;
                }
                int quality = 100;
                Bitmap bitmap = decodeBitmap(path);
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                if (bitmap != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    // Integer division lets up to kb*1024+1023 bytes pass, e.g. kb 200 accepts
                    // 205,500 bytes since 205500/1024 is 200; quality runs 90, 80 … 10, then 0,
                    // where the loop stops whatever the size.
                    while (bos.toByteArray().length / 1024 > kb) {
                        // Without the reset each attempt would be appended after the previous
                        // encoding.
                        bos.reset();
                        quality -= 10;
                        if (quality < 10)
                            quality = 0;
                        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
                        if (quality == 0)
                            break;
                    }
                    // filepath is joined to the timestamp with no separator, so it must end with
                    // one for the file to land inside that folder.
                    File outFile = new File(filepath + System.currentTimeMillis() + FileUstils.getFileSuffix(path));
                    if (!outFile.getParentFile().exists()) {
                        outFile.getParentFile().mkdirs();
                    }
                    //如果已经存在 则重新生成
                    while (outFile.exists())
                        outFile = new File(outFile.getParent(), System.currentTimeMillis() + FileUstils.getFileSuffix(path));
                    FileOutputStream fos = new FileOutputStream(outFile);
                    try {
                        bos.writeTo(fos);
                        bos.flush();
                        bos.close();
                    } finally {
                        fos.close();
                    }
                    bitmap.recycle();
                    emitter.onNext(outFile.getAbsolutePath());
                    emitter.onComplete();
                } else {
                    emitter.onError(new RuntimeException("图片解析取失败！"));
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns a linear factor whose square is des/src, so width and height both scale by it; e.g.
     * 960x540 (518400) toward 2073600 gives 2.0, i.e. 1920x1080.
     */
    private static double getScaling(int src, int des) {
        return Math.sqrt((double) des / src);
    }


    public static Bitmap decodeBitmap(String path) {
        BitmapFactory.Options op = new BitmapFactory.Options();
        op.inJustDecodeBounds = true;
        //加载这个bitmap不会返回一个具体的bitmap，但是BitmapFactory将填充上的op出店的成员变量
        BitmapFactory.decodeFile(path, op);
        // A 4000x3000 image gets 3 from computeInitialSampleSize, rounded up here to 4.
        op.inSampleSize = computeSampleSize(op, -1, 1920 * 1080);
        op.inJustDecodeBounds = false;
        //指定bitmap解码的临时缓冲区
        op.inTempStorage = new byte[16 * 1024];
        FileInputStream is = null;
        Bitmap bitmap = null;
        try {
            is = new FileInputStream(path);
            bitmap = BitmapFactory.decodeFileDescriptor(is.getFD(), null, op);
            // Uses op.outWidth/outHeight as set by this second decode and keeps the aspect ratio;
            // a smaller image is enlarged.
            double scale = getScaling(op.outWidth * op.outHeight, 1920 * 1080);
            //按比例计算缩放后的宽度和高度
            int desWidth = (int) (scale * op.outWidth);
            int desHeight = (int) (scale * op.outHeight);
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, desWidth, desHeight, true);
            bitmap.recycle();
            is.close();
            System.gc();
            bitmap = scaledBitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Also closes the stream when the decode fails and the scaling throws.
            try {
                if (is != null) is.close();
            } catch (IOException ignored) {
            }
        }
        return bitmap;
    }

    /**
     * At most 8 rounds up to a power of two, above 8 to a multiple of 8: 3 becomes 4, 8 stays 8,
     * 10 becomes 16.
     */
    private static int computeSampleSize(BitmapFactory.Options options, int minSize, int maxSize) {
        int initialSize = computeInitialSampleSize(options, minSize, maxSize);
        int totalSize;
        if (initialSize <= 8) {
            totalSize = 1;
            while (totalSize < initialSize)
                totalSize <<= 1;
        } else {
            totalSize = (initialSize + 7) / 8 * 8;
        }

        return totalSize;
    }

    /**
     * With minSize -1 the result is largeSize, the smallest integer whose square reaches
     * width*height/maxSize; e.g. 4000x3000 over 2073600 gives sqrt(5.79)=2.41, ceiling 3.
     */
    private static int computeInitialSampleSize(BitmapFactory.Options options, int minSize, int maxSize) {
        int size;

        int largeSize;
        if (maxSize == -1) {
            largeSize = 1;
        } else {
            largeSize = (int) Math.ceil(Math.sqrt((double) options.outWidth * options.outHeight / maxSize));
        }

        if (minSize == -1) {
            size = 128;
        } else {
            size = (int) Math.min(Math.floor((double) options.outWidth / minSize), Math.floor((double) options.outHeight / minSize));
        }
        if (size < largeSize) {
            return largeSize;
        } else if (maxSize == -1 && minSize == -1) {
            return 1;
        } else if (minSize == -1) {
            return largeSize;
        } else {
            return size;
        }
    }

}

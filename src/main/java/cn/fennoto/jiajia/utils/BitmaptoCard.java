/*
 * Saves a Bitmap as a JPEG in the shared Pictures directory, then broadcasts a media scan for the
 * new file. It returns whether the save succeeded.
 */
package cn.fennoto.jiajia.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把 Bitmap 保存到 SD 卡相册
 */
public class BitmaptoCard {

    /**
     * 以 JPEG 保存到公共图片目录（Pictures）并通知媒体库扫描。
     * 文件名中非字母数字字符替换为 "_"，过长时只保留末尾 100 个字符，补 ".jpg" 后缀。
     * bitmap 为空、外部存储不可用或写入失败时返回 false。
     */
    public static boolean saveBmpToSd(Context context, Bitmap bitmap, String name) {
        if (bitmap == null || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return false;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        // A null name falls back to the current time in milliseconds. For example, the name my
        // photo#1 becomes my_photo_1.
        String fileName = (name == null ? String.valueOf(System.currentTimeMillis()) : name)
                .replaceAll("[^A-Za-z0-9._-]", "_");
        if (fileName.length() > 100) {
            // Keeping the tail keeps any existing extension; for example, a 130-character name
            // loses its first 30 characters.
            fileName = fileName.substring(fileName.length() - 100);
        }
        // The check ignores case, so A.JPG keeps its name, while a.jpeg becomes a.jpeg.jpg.
        if (!fileName.toLowerCase().endsWith(".jpg")) {
            fileName += ".jpg";
        }
        // FileOutputStream truncates any existing file with this name, so an earlier picture with
        // the same cleaned name is overwritten.
        File file = new File(dir, fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 is the highest setting. When compress returns false the method returns
            // false, after finally has closed the stream.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return false;
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        // 通知相册刷新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return true;
    }
}

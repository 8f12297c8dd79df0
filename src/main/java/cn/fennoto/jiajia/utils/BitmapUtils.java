/*
 * Turns an image Uri into a file path by trying three routes in order. A file Uri gives its own
 * path, and a media documents Uri is resolved by id against MediaStore.Images. Any other content
 * Uri is queried directly, and queryData runs each query and reads the DATA column.
 */
package cn.fennoto.jiajia.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 图片工具
 */
public class BitmapUtils {

    /**
     * 由图片 Uri 取文件路径。file:// 直接取路径；content:// 从 MediaStore 的 _data 列查询，
     * 4.4 以上的媒体文档 Uri（document id 形如 "image:123"）按 id 到 MediaStore.Images 查询。
     * 取不到时返回 null。
     */
    public static String getPhotoPathFromContentUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // This branch must come before the generic content check, because document Uris also use
        // the content scheme.
        if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)
                && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            // For example, the document id image:123 splits into image and 123, and 123 is used as
            // the _ID; an id without exactly one colon returns null.
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            if (split.length == 2) {
                return queryData(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media._ID + "=?", new String[]{split[1]});
            }
            return null;
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return queryData(context, uri, null, null);
        }
        return null;
    }

    private static String queryData(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            // No sort order is given, and only the first row is read.
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor on every path, including the early return
            // inside try.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}

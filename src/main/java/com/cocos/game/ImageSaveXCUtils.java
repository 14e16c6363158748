/*
 * Copies an image file from a path into the device's shared image collection through MediaStore,
 * once a permission is held, and tells the game activity when a copy finishes. savePicToXC stores
 * the activity in a static field, then either saves at once or keeps the path and requests the
 * permission. The activity must pass its permission result to onRequestPermissionsResult, which
 * goes on with the kept path. savePicToGallery picks the Android Q or the legacy routine by SDK
 * level. Both routines insert a MediaStore row, copy the bytes and call app.JavaCallback, and they
 * delete the row if copying throws.
 */
package com.cocos.game;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import apkmanager.stringen.v1.H290d7bba;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageSaveXCUtils {
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; results
     * that carry any other code are ignored.
     */
    private static final int REQUEST_PERMISSION_WRITE_STORAGE = 0x00000385;
    private static final String TAG = "";
    private static final String JSCODE = "";
    /**
     * volatile so that the double-checked locking in getInstance cannot hand another thread a
     * partly built object.
     */
    private static volatile ImageSaveXCUtils instance;
    /**
     * Path kept between savePicToXC asking for the permission and onRequestPermissionsResult using
     * it.
     */
    private String mFilePath = null;
    /**
     * Static and set by each savePicToXC call; both save routines call JavaCallback on it, so
     * savePicToXC must run before any save.
     */
    private static AppActivity app;

    //私有化的构造方法
    private ImageSaveXCUtils() {

    }

    //单例模式，只构建一个对象
    public static ImageSaveXCUtils getInstance() {
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (ImageSaveXCUtils.class) {
                if (instance == null) {
                    instance = new ImageSaveXCUtils();
                }
            }
        }
        return instance;
    }

    private void savePicToGallery(Context context, String filepath) {
        File file = new File(filepath);
        // A missing file ends the call with no MediaStore row and no callback.
        if (!file.exists()) {
            mFilePath = "";
            return;
        }
        mFilePath = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            savePicToGalleryAndroidQ(context, file);
        } else {
            savePicToGalleryLegacy(context, file);
        }
    }

    private void savePicToGalleryAndroidQ(Context context, File file) {

        ContentResolver contentResolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        String fileName = file.getName();
        values.put(H290d7bba._se_v1("").intern(), fileName);
        values.put(H290d7bba._se_v1("").intern(), H290d7bba._se_v1("").intern());
        values.put(H290d7bba._se_v1("").intern(), H290d7bba._se_v1("").intern());

        // A null Uri means no row was made, so there is nothing to write to or to delete.
        Uri insertUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (insertUri == null) {
            return;
        }
        try (final InputStream inputStream = new FileInputStream(file);
             final OutputStream outputStream = contentResolver.openOutputStream(insertUri)) {

            if (outputStream != null) {
                int read;
                byte[] buffer = new byte[1024];
                // Copies in 1024-byte chunks until read returns -1; a 2500-byte file is written as
                // 1024, 1024 and 452 bytes.
                while ((read = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, read);
                }

                // Reached only after the whole copy; try-with-resources then closes both streams.
                app.JavaCallback(H290d7bba._se_v1("").intern());
            }
        } catch (IOException e) {
            // Deletes the inserted row so that a failed copy leaves no empty entry in the
            // collection.
            contentResolver.delete(insertUri, null, null);
        }
    }

    private void savePicToGalleryLegacy(Context context, File file) {
        FileInputStream inputStream = null;
        OutputStream outputStream = null;
        Uri insertUri = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

            ContentValues values = new ContentValues();
            values.put(H290d7bba._se_v1("").intern(), file.getName());
            values.put(H290d7bba._se_v1("").intern(), H290d7bba._se_v1("").intern());
            values.put(H290d7bba._se_v1("").intern(), H290d7bba._se_v1("").intern());

            insertUri = contentResolver.insert(uri, values);
            if (insertUri != null) {
                outputStream = contentResolver.openOutputStream(insertUri);
                inputStream = new FileInputStream(file);
                int read;
                byte[] buff = new byte[1024];
                while ((read = inputStream.read(buff)) > 0) {
                    outputStream.write(buff, 0, read);
                }
                // Flushes before the callback; both streams are closed in the finally block.
                outputStream.flush();

                app.JavaCallback(H290d7bba._se_v1("").intern());
            }
        } catch (IOException e) {
            // insertUri is still null if insert threw or returned null, so only a row that was
            // created gets deleted.
            if (insertUri != null) {
                context.getContentResolver().delete(insertUri, null, null);
            }
        } finally {
            // Errors while closing are caught and ignored.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
            }
        }
    }

    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION_WRITE_STORAGE) {
            // From Android Q the save goes ahead whatever the grant result; below Q it needs the
            // first result to be granted, so an empty grantResults array saves nothing there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                savePicToGallery(context,mFilePath);
            }
        }
    }

    public void savePicToXC(AppActivity context, String filepath) {
        app = context;
        // The permission name comes from H290d7bba; the same name is checked and requested below.
        String permission = H290d7bba._se_v1("").intern();
        int permissionCheck = ContextCompat.checkSelfPermission(context, permission);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            // The path is kept only on this branch, for onRequestPermissionsResult to pick up.
            mFilePath = filepath;
            ActivityCompat.requestPermissions(context, new String[]{permission}, REQUEST_PERMISSION_WRITE_STORAGE);
        } else {
            savePicToGallery(context, filepath);
        }
    }


}

package com.cocos.game;

import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import apkmanager.stringen.v1.StringDecoder;

import com.cocos.lib.CocosActivity;
import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.cocos.pictureselector.PictureSelector;
import com.cocos.service.SDKWrapper;
import com.draviria.sdk.Kiwi;

import analytics.Analytics;

import analytics.IntentChecker;

import callback.WakeUpAdapter;

import callback.InstallListener;

import model.ParsedResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppActivity extends CocosActivity {
    private static final String TAG_OPENINSTALL = "";
    private static final String TAG = "";
    public static AppActivity app;
    private static final int SHARE_REQUEST_CODE = 688;
    public static Context mContext;

    WakeUpAdapter wakeUpAdapter = new WakeUpAdapter() {
        @Override
        public void onWakeUp(ParsedResult appData) {
            if (null != appData) {
                if (!appData.isError()) {
                    String frist = appData.getFirst();
                    String sr = appData.getSecond();
                    app.JavaCallback(StringDecoder._se_v1("").intern(), (sr.length() == 0) ? StringDecoder._se_v1("").intern() : sr, (frist.length() == 0) ? StringDecoder._se_v1("").intern() : frist);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //通过SDKWrapper初始化游戏各种渠道的SDK
        SDKWrapper.shared().init(this);
        app = this;
        mContext = this;
        initOpenInstall();
        initKA();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //通过SDKWrapper来进行分包SDK的生命周期调用
        SDKWrapper.shared().onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.shared().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.shared().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.shared().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //通过SDKWrapper来进行分包SDK的生命周期调用
        SDKWrapper.shared().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!isTaskRoot()) {
            return;
        }
        SDKWrapper.shared().onDestroy();
        wakeUpAdapter = null;
    }

    @Override
    public void onBackPressed() {
        //通过SDKWrapper来进行分包SDK的生命周期调用
        SDKWrapper.shared().onBackPressed();
        super.onBackPressed();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        //通过SDKWrapper来进行分包SDK的生命周期调用
        SDKWrapper.shared().onRestart();
    }

    @Override
    protected void onStart() {
        SDKWrapper.shared().onStart();
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        //通过SDKWrapper来进行分包SDK的生命周期调用
        SDKWrapper.shared().onStop();
    }

    @Override
    public void onLowMemory() {
        //通过SDKWrapper来进行分包SDK的生命周期调用
        SDKWrapper.shared().onLowMemory();
        super.onLowMemory();
    }

    /**
     * 返回当前客户版本号
     */
    public static String getVersionCode() {
        return StringDecoder._se_v1("").intern();

    }

    public static String getSystemVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return android.os.Build.BRAND + StringDecoder._se_v1("").intern() + android.os.Build.MODEL;
    }

    public static String getDeviceIdEx() {
        return Settings.Secure.getString(app.getContentResolver(), StringDecoder._se_v1("").intern());
    }

    private static void initKA() {
        Intent intent = new Intent(app, KAService.class);
        app.startService(intent);
    }

    public static void virbose(float f) {
        try {
            CocosHelper.vibrate(f);
        } catch (Exception ignored) {
        }
    }

    public static String kiwiServerToLocal(String serverString) {
        StringBuffer life = new StringBuffer();
        StringBuffer serial = new StringBuffer();
        int ret_code = Kiwi.ServerToLocal(serverString, life, serial);
        if (ret_code != 0) return "";
        return life + StringDecoder._se_v1("").intern() + serial;
    }

    public static String kiwiInit(String secret) {
        int ret_code = Kiwi.Init(secret);
        return ret_code + "";
    }

    public static void errorReport(String eType, String msg) {
        app.JavaCallback(StringDecoder._se_v1("").intern(), Base64.encodeToString(eType.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP), Base64.encodeToString(msg.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
    }

    public static boolean isVpnConnected() {
        // 方法1：使用ConnectivityManager
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(StringDecoder._se_v1("").intern());
        if (cm != null) {
            Network activeNetwork = cm.getActiveNetwork();
            if (activeNetwork != null) {
                NetworkCapabilities caps = cm.getNetworkCapabilities(activeNetwork);
                if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    return true;
                }
            }
        }

        // 方法2：通过网络接口判断
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                if (!intf.isUp() || intf.getInterfaceAddresses().size() == 0)
                    continue;

                // 按接口名判断
                if (StringDecoder._se_v1("").intern().equals(intf.getName()) || StringDecoder._se_v1("").intern().equals(intf.getName())) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public static boolean isWifiProxy() {
        String proxyHost = System.getProperty(StringDecoder._se_v1("").intern());
        String proxyPortValue = System.getProperty(StringDecoder._se_v1("").intern());
        int proxyPort = Integer.parseInt(proxyPortValue == null ? StringDecoder._se_v1("").intern() : proxyPortValue);
        return !TextUtils.isEmpty(proxyHost) && proxyPort != -1;
    }

    public static boolean checkSimulator() {
        return IntentChecker.isSimulator(app);
    }

    public static String compressBase64Image(String base64Image, int quality, int maxSize) {
        if (base64Image == null || base64Image.isEmpty()) {
            return null;
        }

        Bitmap originalBitmap = null;
        Bitmap scaledBitmap = null;
        ByteArrayOutputStream outputStream = null;

        try {
            // 1. 解码Base64为字节数组
            byte[] imageBytes = Base64.decode(base64Image, Base64.DEFAULT);

            // 2. 解码为Bitmap
            originalBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            if (originalBitmap == null) {
                return null;
            }


            // 3. 压缩图片尺寸（如果需要）
            scaledBitmap = resizeBitmap(originalBitmap, maxSize);
            if (scaledBitmap == null) {
                return null;
            }


            // 4. 创建输出流用于压缩
            outputStream = new ByteArrayOutputStream();

            // 5. 压缩为JPEG格式（质量越低，文件越小）
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);

            // 6. 获取压缩后的字节数组
            byte[] compressedBytes = outputStream.toByteArray();

            // 7. 编码回Base64字符串
            return Base64.encodeToString(compressedBytes, Base64.NO_WRAP);

        } catch (Exception e) {
            return null;
        } finally {
            // 8. 释放资源
            if (originalBitmap != null && !originalBitmap.isRecycled()) {
                originalBitmap.recycle();
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    // 忽略关闭异常
                }
            }
        }
    }

    private static Bitmap resizeBitmap(Bitmap originalBitmap, int maxSize) {
        if (originalBitmap == null) {
            return null;
        }

        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();

        // 计算缩放比例
        float scaleWidth = ((float) maxSize) / width;
        float scaleHeight = ((float) maxSize) / height;
        float scaleFactor = Math.min(scaleWidth, scaleHeight);

        // 如果不需要缩放，直接返回原图
        if (scaleFactor >= 1.0f) {
            return originalBitmap;
        }

        // 计算新的尺寸
        int newWidth = Math.round(width * scaleFactor);
        int newHeight = Math.round(height * scaleFactor);

        // 直接缩放
        return Bitmap.createScaledBitmap(originalBitmap, newWidth, newHeight, true);
    }

    public static void sysShareContent(String tp, String text, String imageFilePath, String selectTitle) {
        //系统分享
        Intent intent = new Intent(StringDecoder._se_v1("").intern());
        int shareType = -1;
        if (tp.equals(StringDecoder._se_v1("").intern())) {
            shareType = 0;
        } else if (tp.equals(StringDecoder._se_v1("").intern())) {
            shareType = 1;
        } else if (tp.equals(StringDecoder._se_v1("").intern())) {
            shareType = 2;
        } else if (tp.equals(StringDecoder._se_v1("").intern())) {
            shareType = 3;
        }
        Uri imageContentUri;
        switch (shareType) {
            case 0:
                if (imageFilePath == null || imageFilePath.isEmpty()) return;
                File file = new File(imageFilePath);
                imageContentUri = FileProvider.getUriForFile(app, StringDecoder._se_v1("").intern(), file);
                intent.setType(StringDecoder._se_v1("").intern());
                intent.putExtra(StringDecoder._se_v1("").intern(), imageContentUri);
                break;
            case 1:
                if (text == null || text.isEmpty()) return;
                intent.setType(StringDecoder._se_v1("").intern());
                intent.putExtra(StringDecoder._se_v1("").intern(), text);
                break;
            case 2:
                if (imageFilePath == null || imageFilePath.isEmpty() || text == null || text.isEmpty())
                    return;
                File file1 = new File(imageFilePath);
                imageContentUri = FileProvider.getUriForFile(app, StringDecoder._se_v1("").intern(), file1);
                intent.setType(StringDecoder._se_v1("").intern());
                intent.putExtra(StringDecoder._se_v1("").intern(), text);
                intent.putExtra(StringDecoder._se_v1("").intern(), imageContentUri);
                break;
            case 3:
                if (text == null || text.isEmpty()) return;
                intent.setType(StringDecoder._se_v1("").intern());
                intent.putExtra(StringDecoder._se_v1("").intern(), text);
                break;
            default:
                return;
        }
        Intent chooserIntent = Intent.createChooser(intent, selectTitle);
        app.startActivityForResult(chooserIntent, SHARE_REQUEST_CODE);
    }

    public static String getPkgName() {
        return StringDecoder._se_v1("").intern();

    }


    public static String getClipboardText() {
        // 系统版本不低于API29且不在前台时，不允许获取剪切板内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !isAppInForeground(app)) {
            return "";
        }
        ClipboardManager clipboardManager = (ClipboardManager) app.getSystemService(StringDecoder._se_v1("").intern());
        if (clipboardManager != null && clipboardManager.hasPrimaryClip()) {
            CharSequence charSequence = clipboardManager.getPrimaryClip().getItemAt(0).getText();
            if (charSequence != null) {
                return charSequence.toString();
            }
        }
        return "";
    }

    private static boolean isAppInForeground(Context conext) {
        return true;
    }


    private void initOpenInstall() {
// 初始化
        if (isMainProcess()) {
            Analytics.initDefault(this);
        }
// 拉起
        openInstallWakeUp();
    }

    public void openInstallWakeUp() {
        Analytics.handleIntent(getIntent(), wakeUpAdapter);
    }

    public void getInstall() {
        Analytics.requestConfig(new InstallListener() {
            @Override
            public void onInstall(ParsedResult appData) {
                if (null != appData) {
                    if (!appData.isError()) {
                        String frist = appData.getFirst();
                        String sr = appData.getSecond();
                        app.JavaCallback(StringDecoder._se_v1("").intern(), (sr.length() == 0) ? StringDecoder._se_v1("").intern() : sr, (frist.length() == 0) ? StringDecoder._se_v1("").intern() : frist);
                    }
                }
            }
        }, 5);
    }

    public static void reportEffectPoint(String text1, String num) {
        //统计数值
        long longValue = Long.parseLong(num);
        Analytics.trackEvent(text1, longValue);
    }

    private static Map<String, String> stringToMap(String keyvals) {
        Map<String, String> resultMap = new HashMap<>();
        if (keyvals == null || keyvals.isEmpty()) {
            return resultMap;
        }
        // 分割字符串，得到每个键值对
        String[] pairs = keyvals.split(StringDecoder._se_v1("").intern());
        for (String pair : pairs) {
            // 分割每个键值对，得到键和值
            String[] keyvalue = pair.split(StringDecoder._se_v1("").intern());
            // 确保每个键值对都有键和值
            if (keyvalue.length == 2) {
                String key = keyvalue[0].trim();
                String value = keyvalue[1].trim();
                resultMap.put(key, value);
            }
        }
        return resultMap;
    }

    public static void reportEffectPointDetail(String eid, String num, String kvs) {// 此方法为自定义事件细节统计
        long longValue = Long.parseLong(num);
        Analytics.trackEventWithParams(eid, longValue, stringToMap(kvs));
    }

    public static void reportRegister() {
        //注册统计
        Analytics.flush();
    }

    public boolean isMainProcess() {
        int myPid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) this.getSystemService(StringDecoder._se_v1("").intern());
        for (ActivityManager.RunningAppProcessInfo process : activityManager.getRunningAppProcesses()) {
            if (process.pid == myPid) {
                return getApplicationInfo().packageName.equals(process.processName);
            }
        }
        return false;
    }

    public static void getSpreadCode() {
        app.getInstall();
    }

    public static void openAlbumAndCamera(boolean cut, int heightPx, int widthPx, int outputX, int outputY) {
        PictureSelector
                .create(app, 0x15)
                .selectPicture(cut, heightPx, widthPx, outputX, outputY);
    }

    private void getPitureBack(Intent data) {
        Bitmap bitmap = data.getParcelableExtra(StringDecoder._se_v1("").intern());
        if (bitmap != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] imageData = baos.toByteArray();
            String imgBaseStr = Base64.encodeToString(imageData, Base64.NO_WRAP);
            JavaCallback(StringDecoder._se_v1("").intern(), imgBaseStr);
        }

    }

    // 在游戏线程中拼接并执行JS回调，最多支持4个参数
    public void JavaCallback(String methodName, String... arr) {
        int len = arr.length;
        for (int i = 0; i < len; i++) {
            arr[i] = escapeJsString(arr[i]);
        }

        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                String evelJsStr;
                if (len == 0) {
                    evelJsStr = StringDecoder._se_v1("").intern() + methodName + StringDecoder._se_v1("").intern();
                } else if (len == 1) {
                    evelJsStr = StringDecoder._se_v1("").intern() + methodName + StringDecoder._se_v1("").intern() + arr[0] + StringDecoder._se_v1("").intern();
                } else if (len == 2) {
                    evelJsStr = StringDecoder._se_v1("").intern() + methodName + StringDecoder._se_v1("").intern() + arr[0] + StringDecoder._se_v1("").intern() + arr[1] + StringDecoder._se_v1("").intern();
                } else if (len == 3) {
                    evelJsStr = StringDecoder._se_v1("").intern() + methodName + StringDecoder._se_v1("").intern() + arr[0] + StringDecoder._se_v1("").intern() + arr[1] + StringDecoder._se_v1("").intern() + arr[2] + StringDecoder._se_v1("").intern();
                } else if (len == 4) {
                    evelJsStr = StringDecoder._se_v1("").intern() + methodName + StringDecoder._se_v1("").intern() + arr[0] + StringDecoder._se_v1("").intern() + arr[1] + StringDecoder._se_v1("").intern() + arr[2] + StringDecoder._se_v1("").intern() + arr[3] + StringDecoder._se_v1("").intern();
                } else {
                    Toast.makeText(AppActivity.app, StringDecoder._se_v1("").intern(), Toast.LENGTH_SHORT).show();
                    return;
                }
                CocosJavascriptJavaBridge.evalString(evelJsStr);
            }
        });
    }

    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '`': sb.append("\\`"); break;
                case '$': sb.append("\\$"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }

    public static boolean isAppInstalled(String packageName) {
        try {
            app.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean setClipboard(String content) {
        CocosHelper.copyTextToClipboard(content);
        return true;
    }

    public static void changeOrientation(boolean b) {
        //横屏是true
        if (b) {
            app.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            app.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public static void setKeepScreenOnEx() {
        CocosHelper.setKeepScreenOn(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.shared().onNewIntent(intent);
        Analytics.handleIntent(intent, wakeUpAdapter);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.shared().onActivityResult(requestCode, resultCode, data);
        // 处理选图结果
        if (requestCode == 0x15 && data != null) {
            getPitureBack(data);
        }
        if (requestCode == SHARE_REQUEST_CODE) {
            String evlName = StringDecoder._se_v1("").intern();
            if (resultCode == RESULT_OK) {
                JavaCallback(evlName, StringDecoder._se_v1("").intern());
            } else {
                JavaCallback(evlName, StringDecoder._se_v1("").intern());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ImageSaveXCUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    public static void savePicToXC(String filePath) {
        //保存图片到相册
        ImageSaveXCUtils.getInstance().savePicToXC(app, filePath);
    }

}

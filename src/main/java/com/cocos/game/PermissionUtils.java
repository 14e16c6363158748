/*
 * Static helpers that check a set of permissions, request only the ones not yet granted, and
 * return true when all are already held. checkPermissionFirst only asks. checkPermissionSecond
 * asks and also starts an activity aimed at this app's package. The results of the requests arrive
 * at the activity, not here.
 */
package com.cocos.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import apkmanager.stringen.v1.H290d7bba;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    public static boolean checkPermissionFirst(Context context, int requestCode, String[] permissions) {

        List<String> mPermissionList = new ArrayList<>();//申请权限的集合

        for (int i = 0; i < permissions.length; i++) {
            // Collects only the missing permissions, so one that is already granted is not asked
            // again; an empty array returns true.
            if (ContextCompat.checkSelfPermission(context, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                // 未获得权限
                mPermissionList.add(permissions[i]);//添加至列表
            }
        }
        if (!mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
            //请求权限方法
            String[] premissions = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
            // The cast means context must be an Activity; requestCode identifies the result in
            // that activity's callback.
            ActivityCompat.requestPermissions((Activity) context, premissions, requestCode);
            return false;
        } else {
            //已经全部授权
        }
        return true;
    }

    public static boolean checkPermissionSecond(Context context, int requestCode, String[] permissions) {

       List<String> mPermissionList = new ArrayList<>();//申请权限的集合

        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(context, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                // 未获得权限
                mPermissionList.add(permissions[i]);//添加至列表
            }
        }
        if (!mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
            //请求权限方法
            String[] premissions = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组

            ActivityCompat.requestPermissions((Activity) context, premissions, requestCode);

            // Started straight after the request, without waiting for its result;
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work from any Context.
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(H290d7bba._se_v1("").intern());
            String pkg = context.getPackageName();
            // The data Uri has the app's package name as its scheme-specific part and a scheme
            // taken from H290d7bba.
            Uri uri = Uri.fromParts(H290d7bba._se_v1("").intern(), pkg, null);
            intent.setData(uri);
            context.startActivity(intent);
            return false;
        } else {
            //已经全部授权
        }
        return true;
    }
}

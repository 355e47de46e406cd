/*
 * Checks Android runtime permissions from an Activity or Fragment and, when any are missing,
 * starts the system request so the answer arrives later in the caller's onRequestPermissionsResult
 * under the given requestCode. Each method returns true when nothing needs asking (all granted, or
 * a system before Android 6.0 where permissions are granted at install) and false when a request
 * was started or could not be made. The fixed-arity overloads request every listed permission once
 * any is missing, while the Activity varargs form requests only the missing ones. PermissionEnum
 * maps the supported names to Manifest permission strings.
 */
package com.zenvinia.pet.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限申请工具
 */

public class PermissionUtil {


    /**
     * Activity中申请的权限类型
     *
     * @param mActivity
     * @param requestCode
     * @param permission
     */
    public static boolean checkPermissionInActivity(Activity mActivity, int requestCode, PermissionEnum permission) {
        // Runtime permissions begin at API 23 (M); older systems grant at install, so there is
        // nothing to check.
        int version = Build.VERSION.SDK_INT;
        if (version < Build.VERSION_CODES.M) {
            return true;
        }
        if (ContextCompat.checkSelfPermission(mActivity, permission.getPermission()) != PackageManager.PERMISSION_GRANTED) {
            // False means the request dialog is pending, not that the user refused; the caller
            // must wait for the result callback with requestCode.
            ActivityCompat.requestPermissions(mActivity, new String[]{permission.getPermission()}, requestCode);
            return false;
        }
        return true;
    }

    /**
     * Activity中申请的权限类型
     *
     * @param mActivity
     * @param requestCode
     * @param permissionA
     * @param permissionB
     */
    public static boolean checkPermissionInActivity(Activity mActivity, int requestCode, PermissionEnum permissionA, PermissionEnum permissionB) {
        int version = Build.VERSION.SDK_INT;
        if (version < Build.VERSION_CODES.M) {
            return true;
        }
        // If either is missing, both are requested, including one already granted.
        if (ContextCompat.checkSelfPermission(mActivity, permissionA.getPermission()) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mActivity, permissionB.getPermission()) != PackageManager.PERMISSION_GRANTED) {
            // The grant results come back in the same order as this array, A before B.
            ActivityCompat.requestPermissions(mActivity, new String[]{permissionA.getPermission(), permissionB.getPermission()}, requestCode);
            return false;
        }
        return true;
    }

    /**
     * Activity中申请的权限类型
     *
     * @param mActivity
     * @param requestCode
     * @param permissionA
     * @param permissionB
     * @param permissionC
     */
    public static boolean checkPermissionInActivity(Activity mActivity, int requestCode, PermissionEnum permissionA, PermissionEnum permissionB, PermissionEnum permissionC) {
        int version = Build.VERSION.SDK_INT;
        if (version < Build.VERSION_CODES.M) {
            return true;
        }
        // Same rule with three: one missing permission triggers a request for all three.
        if (ContextCompat.checkSelfPermission(mActivity, permissionA.getPermission()) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mActivity, permissionB.getPermission()) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mActivity, permissionC.getPermission()) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mActivity, new String[]{permissionA.getPermission(), permissionB.getPermission(), permissionC.getPermission()}, requestCode);
            return false;
        }
        return true;
    }

    /**
     * Activity 中申请的权限，合并入口
     * @param mActivity
     * @param requestCode
     * @param permissions
     */
    public static boolean checkPermissionInActivity(Activity mActivity, int requestCode, PermissionEnum... permissions) {
        int version = Build.VERSION.SDK_INT;
        if (version < Build.VERSION_CODES.M) {
            return true;
        }
        // Stays true only if every non-null entry is granted, so an empty or all-null argument
        // list returns true without any request.
        boolean result = true;
        try {
            List<String> permissionStrs = new ArrayList<>();
            // Calls with one to three permissions bind to the fixed overloads above, since Java
            // prefers them over varargs; this loop runs for zero, four or more.
            for (int i = 0; i < permissions.length; i++) {
                PermissionEnum permissionEnum = permissions[i];
                // Null entries are skipped rather than checked.
                if(permissionEnum!=null){
                    if (ContextCompat.checkSelfPermission(mActivity, permissionEnum.getPermission()) != PackageManager.PERMISSION_GRANTED) {
                        // Only permissions not yet granted are collected, so the request shows
                        // just those.
                        permissionStrs.add(permissionEnum.getPermission());
                        result = false;
                    }
                }
            }
            if(result){
                return true;
            }
            // Result turns false only together with an add, so the list is never empty here; the
            // copy into an array feeds requestPermissions.
            if(permissionStrs.size() > 0){
                String[] strs = new String[permissionStrs.size()];
                for (int i = 0; i < permissionStrs.size(); i++){
                    strs[i] = permissionStrs.get(i);
                }
                ActivityCompat.requestPermissions(mActivity, strs, requestCode);
            }
        }catch (Exception e){
            // Any exception from the checks or the request is reported as false, the same value as
            // a pending request, so callers cannot tell the two apart.
            result = false;
        }
        // False here means a request was made for the missing permissions, or an exception was
        // caught.
        return result;
    }

    /**
     * Fragement中申请的权限类型
     *
     * @param fragement
     * @param requestCode
     * @param permission
     */
    public static boolean checkPermissionInFragment(Fragment fragement, int requestCode, PermissionEnum permission) {
        // A fragment not attached to a context can neither check nor ask, so it reports false
        // without requesting anything.
        if (fragement.getContext() == null) {
            return false;
        }
        int version = Build.VERSION.SDK_INT;
        if (version < Build.VERSION_CODES.M) {
            return true;
        }
        // The check uses the fragment's context, while the request goes through the fragment
        // itself.
        if (ContextCompat.checkSelfPermission(fragement.getContext(), permission.getPermission()) != PackageManager.PERMISSION_GRANTED) {
            // Fragment.requestPermissions routes the answer to this fragment's own
            // onRequestPermissionsResult rather than the activity's.
            fragement.requestPermissions(new String[]{permission.getPermission()}, requestCode);
            return false;
        }
        return true;
    }

    /**
     * Fragement中申请的权限类型
     *
     * @param fragement
     * @param requestCode
     * @param permissionA
     * @param permissionB
     */
    public static boolean checkPermissionInFragment(Fragment fragement, int requestCode, PermissionEnum permissionA, PermissionEnum permissionB) {
        if (fragement.getContext() == null) {
            return false;
        }
        int version = Build.VERSION.SDK_INT;
        if (version < Build.VERSION_CODES.M) {
            return true;
        }
        // As in the Activity form, both are requested once either is missing.
        if (ContextCompat.checkSelfPermission(fragement.getContext(), permissionA.getPermission()) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(fragement.getContext(), permissionB.getPermission()) != PackageManager.PERMISSION_GRANTED) {
            fragement.requestPermissions(new String[]{permissionA.getPermission(), permissionB.getPermission()}, requestCode);
            return false;
        }
        return true;
    }


    public static boolean checkPermissionInFragment(Fragment fragement, int requestCode, PermissionEnum permissionA, PermissionEnum permissionB, PermissionEnum permissionC) {
        if (fragement.getContext() == null) {
            return false;
        }
        int version = Build.VERSION.SDK_INT;
        if (version < Build.VERSION_CODES.M) {
            return true;
        }
        if (ContextCompat.checkSelfPermission(fragement.getContext(), permissionA.getPermission()) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(fragement.getContext(), permissionB.getPermission()) != PackageManager.PERMISSION_GRANTED||
                ContextCompat.checkSelfPermission(fragement.getContext(), permissionC.getPermission()) != PackageManager.PERMISSION_GRANTED) {
            // All three are requested when any is missing, granted ones included.
            fragement.requestPermissions(new String[]{permissionA.getPermission(), permissionB.getPermission(),permissionC.getPermission()}, requestCode);
            return false;
        }
        return true;
    }

    /**
     * This class has no Fragment overload for four, five or a variable count of permissions.
     */
    public static boolean checkPermissionInFragment(Fragment fragement, int requestCode,
                                                    PermissionEnum permissionA, PermissionEnum permissionB,
                                                    PermissionEnum permissionC, PermissionEnum permissionD,
                                                    PermissionEnum permissionE, PermissionEnum permissionF) {
        if (fragement.getContext() == null) {
            return false;
        }
        int version = Build.VERSION.SDK_INT;
        if (version < Build.VERSION_CODES.M) {
            return true;
        }
        // The || chain stops at the first missing permission, and then all six are requested
        // together.
        if (ContextCompat.checkSelfPermission(fragement.getContext(), permissionA.getPermission()) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(fragement.getContext(), permissionB.getPermission()) != PackageManager.PERMISSION_GRANTED||
                ContextCompat.checkSelfPermission(fragement.getContext(), permissionC.getPermission()) != PackageManager.PERMISSION_GRANTED||
                ContextCompat.checkSelfPermission(fragement.getContext(), permissionD.getPermission()) != PackageManager.PERMISSION_GRANTED||
                ContextCompat.checkSelfPermission(fragement.getContext(), permissionE.getPermission()) != PackageManager.PERMISSION_GRANTED||
                ContextCompat.checkSelfPermission(fragement.getContext(), permissionF.getPermission()) != PackageManager.PERMISSION_GRANTED) {
            fragement.requestPermissions(new String[]{permissionA.getPermission(), permissionB.getPermission(),permissionC.getPermission(),
                    permissionD.getPermission(),permissionE.getPermission(),permissionF.getPermission()}, requestCode);
            return false;
        }
        return true;
    }

    /**
     * 权限枚举类
     */
    public enum PermissionEnum {

        /**
         * 录音权限
         */
        RECORD(Manifest.permission.RECORD_AUDIO),
        /**
         * 写入外部存储
         */
        WRITE_EXTERNAL_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE),
        /**
         * 访问摄像头
         */
        CAMERA(Manifest.permission.CAMERA),

        /**
         * 读取手机信息
         */
        READ_PHONE_STATE(Manifest.permission.READ_PHONE_STATE),

        /**
         * 读取系统外部存储
         */
        READ_EXTERNAL_STORAGE(Manifest.permission.READ_EXTERNAL_STORAGE),

        /**
         * 读取精确位置
         */
        ACCESS_FINE_LOCATION(Manifest.permission.ACCESS_FINE_LOCATION),

        /**
         * 读取大概位置
         */
        ACCESS_COARSE_LOCATION(Manifest.permission.ACCESS_COARSE_LOCATION),

        /**
         * 读取短信
         */
        READ_SMS(Manifest.permission.READ_SMS),

        /***
         * 接收到短信的权限
         */

        RECE_SMS(Manifest.permission.RECEIVE_SMS)

        ;

        /**
         * Each constant stores its Manifest permission string, which getPermission hands to the
         * platform checks and requests.
         */
        PermissionEnum(String permission) {
            this.permission = permission;
        }

        private final String permission;

        public String getPermission() {
            return permission;
        }
    }
}

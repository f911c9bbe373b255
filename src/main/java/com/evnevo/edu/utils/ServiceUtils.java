/*
 * Starts and stops the network-state service and the APK-download service through explicit
 * component Intents. Each stop call ends the service no matter which extras it was started with.
 */
package com.evnevo.edu.utils;

import android.content.Context;
import android.content.Intent;

import com.evnevo.edu.service.DownloadApkService;
import com.evnevo.edu.service.NetworkStateService;

public class ServiceUtils {

  public static void startNetService(Context context){
    Intent intent = new Intent(context, NetworkStateService.class);
    context.startService(intent);
  }

  //启动下载服务，需要url、版本名称
  public static void startDownloadService(Context context, String url, String newVersion) {
    Intent intent = new Intent();
    intent.setClass(context, DownloadApkService.class);
    // The extra keys are plain strings, so the code that reads them must use the same "url" and
    // "newVersion" names.
    intent.putExtra("url", url);//将apk下载地址传入服务
    intent.putExtra("newVersion", newVersion);//将新版本名称传入服务
    context.startService(intent);
  }

  public static void stopNetService(Context context) {
    context.stopService(new Intent(context, NetworkStateService.class));
  }

  public static void stopDownloadService(Context context) {
    context.stopService(new Intent(context, DownloadApkService.class));
  }
}

package com.evnevo.edu.clienceupdate;

import com.evnevo.edu.service.DownloadApkService;

/**
 * 自动检查更新（ClienceUpdateUtils）启动的安装包下载服务，extras 为 "url" 与 "newVersion"。
 * 与 service.DownloadApkService 做同一件事：注册 NetworkStateReceiver，随网络变化继续或暂停下载。
 */
public class APKDownLoadService extends DownloadApkService {
}

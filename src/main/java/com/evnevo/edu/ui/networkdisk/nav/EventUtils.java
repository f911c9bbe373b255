/*
 * Process-wide event hub for network-disk changes. One lazily created instance holds one listener
 * list per event kind, and each notify method calls the listeners of its kind in registration
 * order with the same arguments. The moved, created and upload register methods skip listeners
 * already present. The delete and shared-to-me register methods add on every call, so registering
 * twice delivers each event twice. Listeners stay referenced until they unregister.
 */
package com.evnevo.edu.ui.networkdisk.nav;

import com.google.common.collect.Lists;
import com.evnevo.edu.module.bean.DiskFileBean;

import java.util.List;

public class EventUtils {


  /**
   * These are ArrayLists iterated with for-each. A listener must not register or unregister during
   * a notify call, or iteration throws ConcurrentModificationException.
   */
  private List<DiskSearchFileMovedListener>    diskSearchFileMovedListenerList  = Lists.newArrayList();
  private List<DiskSearchFileCreatedListener>    diskSearchFileCreatedListener  = Lists.newArrayList();
  private List<DiskSearchFileUploadListener>    diskSearchFileUoloadListener  = Lists.newArrayList();
  private List<DiskSearchFileDeleteListener>   diskSearchFileDeleteListenerList = Lists.newArrayList();
  private List<DiskShareToMeListener> diskShareToMeListeners = Lists.newArrayList();

  /**
   * Created on the first getIntences call and then reused for the rest of the process.
   */
  private static EventUtils instences;

  private EventUtils() {
  }

  public static EventUtils getIntences() {
    if (instences == null) {
      instences = new EventUtils();
    }
    return instences;
  }

  public void registDiskSearchFileMovedListener(DiskSearchFileMovedListener listener) {
    // A listener already present, matched by equals, is not added again.
    if (!diskSearchFileMovedListenerList.contains(listener)) {
      diskSearchFileMovedListenerList.add(listener);
    }
  }

  public void unregistDiskSearchFileMovedListener(DiskSearchFileMovedListener listener) {
    // Removing a listener that is not registered does nothing.
    if (diskSearchFileMovedListenerList.contains(listener)) {
      diskSearchFileMovedListenerList.remove(listener);
    }
  }

  /**
   * Each moved listener receives the same files, target and fromdialogFileBean.
   */
  public void onSearchFileMoved(List<DiskFileBean> files, DiskFileBean targetFile, DiskFileBean fromdialogFileBean) {
    for (DiskSearchFileMovedListener listener : diskSearchFileMovedListenerList) {
      listener.onSearchFileMoved(files, targetFile, fromdialogFileBean);
    }
  }

  public void registDiskSearchFileCreatedListener(DiskSearchFileCreatedListener listener) {
    if (!diskSearchFileCreatedListener.contains(listener)) {
      diskSearchFileCreatedListener.add(listener);
    }
  }

  public void unregistDiskSearchFileCreatedListener(DiskSearchFileCreatedListener listener) {
    if (diskSearchFileCreatedListener.contains(listener)) {
      diskSearchFileCreatedListener.remove(listener);
    }
  }

  public void onSearchFileCreated(DiskFileBean file, DiskFileBean fromdialogFileBean) {
    for (DiskSearchFileCreatedListener listener : diskSearchFileCreatedListener) {
      listener.onSearchFileCreated(file, fromdialogFileBean);
    }
  }

  public void registDiskSearchFileUploadListener(DiskSearchFileUploadListener listener) {
    if (!diskSearchFileUoloadListener.contains(listener)) {
      diskSearchFileUoloadListener.add(listener);
    }
  }

  public void unregistDiskSearchFileUploadListener(DiskSearchFileUploadListener listener) {
    if (diskSearchFileUoloadListener.contains(listener)) {
      diskSearchFileUoloadListener.remove(listener);
    }
  }

  public void onSearchFileUpload() {
    for (DiskSearchFileUploadListener listener : diskSearchFileUoloadListener) {
      listener.onSearchFileUpload();
    }
  }
  public void registDiskSearchFileDeleteListener(DiskSearchFileDeleteListener listener) {
    // No duplicate check: a listener added twice gets each delete twice and needs two unregister
    // calls to stop.
    diskSearchFileDeleteListenerList.add(listener);
  }

  public void unregistDiskSearchFileDeleteListener(DiskSearchFileDeleteListener listener) {
    // Removes one occurrence only; a listener that is not registered is ignored.
    diskSearchFileDeleteListenerList.remove(listener);
  }

  public void onSearchFileDelete(List<DiskFileBean> discBean) {
    for (DiskSearchFileDeleteListener listener : diskSearchFileDeleteListenerList) {
      listener.onSearchFileDelete(discBean);
    }
  }

  public void registerDiskShareToMeListener(DiskShareToMeListener listener) {
    // No duplicate check, so registering twice means two calls per notification.
    diskShareToMeListeners.add(listener);
  }

  public void unregisterDiskShareToMeListener(DiskShareToMeListener listener) {
    diskShareToMeListeners.remove(listener);
  }

  /**
   * 通知收到网盘新的分享
   */
  public void notifyDiskShareToMe() {
    // Each registered listener is called once per registration.
    for (DiskShareToMeListener listener : diskShareToMeListeners) {
      listener.onNewDiskFileSharedToMe();
    }
  }

  public interface DiskSearchFileMovedListener {
    void onSearchFileMoved(List<DiskFileBean> files, DiskFileBean targetFile, DiskFileBean fromdialogFileBean);
  }

  public interface DiskSearchFileCreatedListener {
    void onSearchFileCreated(DiskFileBean file, DiskFileBean fromdialogFileBean);
  }
  public interface DiskSearchFileUploadListener {
    void onSearchFileUpload();
  }

  public interface DiskSearchFileDeleteListener {
    void onSearchFileDelete(List<DiskFileBean> discBean);
  }

  /**
   * 收到网盘新分享的事件通知
   */
  public interface DiskShareToMeListener {
    void onNewDiskFileSharedToMe();
  }
}

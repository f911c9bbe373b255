/*
 * Logs each Rong IM connection status change and stores the status's integer value through
 * JSharedPreferenceUtils, so the latest state can be read back elsewhere.
 */
package com.evnevo.edu.ui.moudle_im.nav;

import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JSharedPreferenceUtils;

import io.rong.imlib.RongIMClient;

public class IMConnectionStatusListener implements RongIMClient.ConnectionStatusListener {

   @Override
   public void onChanged(ConnectionStatus connectionStatus) {
      JLogUtils.e("RONGIM_STATE", "连接状态 = "+connectionStatus);
      //对相关连接状态进行存储
      JSharedPreferenceUtils.setIMState(connectionStatus.getValue());
   }
}

/*
 * Records one button press by writing the given code, the current user ID and the current time
 * string as a new row in the app's database.
 */
package com.evnevo.edu.utils;

import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.evnevo.edu.App;
import com.evnevo.edu.module.bean.SaveOperationLogBean;

public class SaveOperationLogUtils {

  public static void addOperationLogData(String btnCode) {
    SaveOperationLogBean.LogDatasBean logDatasBean = new SaveOperationLogBean.LogDatasBean();
    logDatasBean.setUserID(RoleUtils.getUserId());
    logDatasBean.setBtnCode(btnCode);
    logDatasBean.setLogDate(YTimeUtils.getCurrentStringTime());
    // Under Abort, an insert that conflicts with an existing row fails instead of replacing that
    // row.
    App.getSql().insert(logDatasBean, ConflictAlgorithm.Abort);
  }
}

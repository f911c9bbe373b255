/*
 * Plain holder for a first-level row. The adapter shows unitName as the group text and expands
 * listSecondModel as its children, while unitID and check are kept but not read by the adapter.
 */
package com.evnevo.edu.expandlistviewwithcheckbox;

import java.util.List;

/**
 * First level of the unit tree: an area (schools below it) or a department (people below it).
 */
public class FirstModel {

    private boolean check;
    private String unitID;
    private String unitName;
    /**
     * When this is left null, the adapter shows the group with no children.
     */
    private List<SecondModel> listSecondModel;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getUnitID() {
        return unitID;
    }

    public void setUnitID(String unitID) {
        this.unitID = unitID;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public List<SecondModel> getListSecondModel() {
        return listSecondModel;
    }

    public void setListSecondModel(List<SecondModel> listSecondModel) {
        this.listSecondModel = listSecondModel;
    }
}

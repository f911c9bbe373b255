package com.evnevo.edu.expandlistviewwithcheckbox;

import java.util.List;

/**
 * Second level of the unit tree: a school (id is its unit id, path its path) or a person (id is
 * the employee id, path the photo, with the person's unit and user type).
 */
public class SecondModel {

    private boolean check;
    private String id;
    private String name;
    private String path;
    private String unitID;
    private String userType;
    private List<ThirdModel> listThirdModel;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUnitID() {
        return unitID;
    }

    public void setUnitID(String unitID) {
        this.unitID = unitID;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setListThirdModel(List<ThirdModel> listThirdModel) {
        this.listThirdModel = listThirdModel;
    }
}

/*
 * Nests a list of departments inside one company; both are kept as id and name string pairs.
 */
package com.example.employee.bean;

import java.util.List;

/**
 * One company with its departments.
 */
public class CorpListBean {

    private String corpId;
    private String corpName;
    /**
     * listBeen keeps its name as it stands. It is null until set, so a company without departments
     * may give null rather than an empty list.
     */
    private List<ListBeenBean> listBeen;

    public String getCorpId() {
        return corpId;
    }

    public void setCorpId(String corpId) {
        this.corpId = corpId;
    }

    public String getCorpName() {
        return corpName;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public List<ListBeenBean> getListBeen() {
        return listBeen;
    }

    public void setListBeen(List<ListBeenBean> listBeen) {
        this.listBeen = listBeen;
    }

    /**
     * One department.
     */
    public static class ListBeenBean {

        /**
         * deptId is a String, like corpId, so ids are compared with equals and not with ==.
         */
        private String deptId;
        private String deptName;

        public String getDeptId() {
            return deptId;
        }

        public void setDeptId(String deptId) {
            this.deptId = deptId;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }
    }
}

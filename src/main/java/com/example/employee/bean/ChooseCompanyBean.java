/*
 * Models the company-choice reply as three nested levels: an envelope with flag and msg, a list of
 * areas, and a list of companies for each area.
 */
package com.example.employee.bean;

import java.util.List;

/**
 * Company choice reply: companies grouped by area.
 */
public class ChooseCompanyBean {

    /**
     * flag and msg are plain strings; nothing here reads them, so deciding whether the reply
     * succeeded is left to the caller.
     */
    private String flag;
    private String msg;
    /**
     * Null until set, as is each area's corpLit. A reply missing either list gives null rather
     * than an empty list, so loops over them need a null check.
     */
    private List<RsObjBean> rsObj;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<RsObjBean> getRsObj() {
        return rsObj;
    }

    public void setRsObj(List<RsObjBean> rsObj) {
        this.rsObj = rsObj;
    }

    /**
     * One area with its companies.
     */
    public static class RsObjBean {

        /**
         * RsObjBean and CorpLitBean are static nested classes, so their instances need no
         * enclosing ChooseCompanyBean.
         */
        private String areaName;
        private List<CorpLitBean> corpLit;

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public List<CorpLitBean> getCorpLit() {
            return corpLit;
        }

        public void setCorpLit(List<CorpLitBean> corpLit) {
            this.corpLit = corpLit;
        }

        /**
         * One company.
         */
        public static class CorpLitBean {

            /**
             * corpId and corpName match FilterCompanyBean's pair, and corpShortName is extra; any
             * of them may be null if it was never set.
             */
            private String corpId;
            private String corpName;
            private String corpShortName;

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

            public String getCorpShortName() {
                return corpShortName;
            }

            public void setCorpShortName(String corpShortName) {
                this.corpShortName = corpShortName;
            }
        }
    }
}

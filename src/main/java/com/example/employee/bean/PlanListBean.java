/*
 * Holds a plan list reply in three nested levels: the outer bean carries flag, msg and rsObj,
 * rsObj carries count and a list of ListBean items, and each ListBean carries one plan's fields.
 * Every method only reads or writes its own field, so nothing here checks values or keeps them
 * consistent with each other. Unset fields keep Java defaults: null for strings, rsObj and the
 * list, and 0 for ints.
 */
package com.example.employee.bean;

import java.util.List;

/**
 * Plan list reply.
 */
public class PlanListBean {

    /**
     * flag and msg are stored exactly as set; nothing in this class interprets them.
     */
    private String flag;
    private String msg;
    /**
     * Stays null until setRsObj is called, so a reader of the plans must check it before calling
     * getList.
     */
    private RsObjBean rsObj;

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

    public RsObjBean getRsObj() {
        return rsObj;
    }

    public void setRsObj(RsObjBean rsObj) {
        this.rsObj = rsObj;
    }

    /**
     * One page of plans.
     */
    public static class RsObjBean {

        /**
         * count is independent of list; nothing ties it to list.size(), so it can differ from the
         * number of items held.
         */
        private int count;
        /**
         * The list reference is stored and returned as is, so changes made through the list from
         * getList are seen by every holder of this bean.
         */
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One plan.
         */
        public static class ListBean {

            private int planId;
            private String planName;
            private String type;
            private String corpName;
            private String startTime;
            private String endTime;
            /**
             * state is a raw int; no values are given meaning in this class.
             */
            private int state;
            /**
             * finishRate is its own field and is not computed here from finishNum and totalNum, so
             * the three can disagree.
             */
            private int finishRate;
            private int totalNum;
            private int finishNum;

            public int getPlanId() {
                return planId;
            }

            public void setPlanId(int planId) {
                this.planId = planId;
            }

            public String getPlanName() {
                return planName;
            }

            public void setPlanName(String planName) {
                this.planName = planName;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getCorpName() {
                return corpName;
            }

            public void setCorpName(String corpName) {
                this.corpName = corpName;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public int getFinishRate() {
                return finishRate;
            }

            public void setFinishRate(int finishRate) {
                this.finishRate = finishRate;
            }

            public int getTotalNum() {
                return totalNum;
            }

            public void setTotalNum(int totalNum) {
                this.totalNum = totalNum;
            }

            public int getFinishNum() {
                return finishNum;
            }

            public void setFinishNum(int finishNum) {
                this.finishNum = finishNum;
            }
        }
    }
}

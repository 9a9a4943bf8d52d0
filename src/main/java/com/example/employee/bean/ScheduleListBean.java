/*
 * Holds one page of a schedule list reply: the outer bean carries flag, msg and rsObj, rsObj
 * carries count and the list, and each ListBean is one schedule. Unlike the one-day bean, every
 * item carries its own visitDate, so items from different days can share a page. All methods are
 * plain getters and setters with no checks.
 */
package com.example.employee.bean;

import java.util.List;

/**
 * Schedule list reply (one page).
 */
public class ScheduleListBean {

    private String flag;
    private String msg;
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
     * One page of schedules and the total count.
     */
    public static class RsObjBean {

        /**
         * count is independent of list; nothing here ties it to list.size(), so it can differ from
         * the number of items on the page.
         */
        private int count;
        /**
         * The list reference is stored and returned as is, so edits through it show in this bean.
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
         * One schedule.
         */
        public static class ListBean {

            private int scheduleId;
            private String visitNodeName;
            /**
             * visitDate and startTime are separate strings; nothing joins or parses them here.
             */
            private String visitDate;
            private String startTime;
            /**
             * state is a string and is not interpreted in this class.
             */
            private String state;
            private boolean enable;
            /**
             * enable and isTemp default to false when never set.
             */
            private boolean isTemp;

            public int getScheduleId() {
                return scheduleId;
            }

            public void setScheduleId(int scheduleId) {
                this.scheduleId = scheduleId;
            }

            public String getVisitNodeName() {
                return visitNodeName;
            }

            public void setVisitNodeName(String visitNodeName) {
                this.visitNodeName = visitNodeName;
            }

            public String getVisitDate() {
                return visitDate;
            }

            public void setVisitDate(String visitDate) {
                this.visitDate = visitDate;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public boolean isEnable() {
                return enable;
            }

            public void setEnable(boolean enable) {
                this.enable = enable;
            }

            /**
             * The getter name repeats "is" because the field itself is named isTemp.
             */
            public boolean isIsTemp() {
                return isTemp;
            }

            public void setIsTemp(boolean isTemp) {
                this.isTemp = isTemp;
            }
        }
    }
}

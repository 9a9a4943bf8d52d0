/*
 * Holds a reply for one day's schedules: the outer bean carries flag, msg and rsObj, rsObj carries
 * the day as visitDate plus the list, and each ListBean is one schedule of that day. All methods
 * are plain getters and setters, so no field is parsed or checked here and unset ones stay null, 0
 * or false.
 */
package com.example.employee.bean;

import java.util.List;

/**
 * Schedules of one day.
 */
public class ScheduleArrangeBean {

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
     * The day and its schedules.
     */
    public static class RsObjBean {

        /**
         * visitDate is a string for the whole list; the items themselves carry only a startTime,
         * so the full moment of a schedule needs both.
         */
        private String visitDate;
        /**
         * The list reference is stored and returned as is, so edits through it show in this bean.
         */
        private List<ListBean> list;

        public String getVisitDate() {
            return visitDate;
        }

        public void setVisitDate(String visitDate) {
            this.visitDate = visitDate;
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

            /**
             * scheduleId is an int defaulting to 0 when never set.
             */
            private int scheduleId;
            private String startTime;
            private String visitNodeName;
            private String visitAddress;
            /**
             * state is a string here, not an int as in the plan beans, and is not interpreted in
             * this class.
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

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getVisitNodeName() {
                return visitNodeName;
            }

            public void setVisitNodeName(String visitNodeName) {
                this.visitNodeName = visitNodeName;
            }

            public String getVisitAddress() {
                return visitAddress;
            }

            public void setVisitAddress(String visitAddress) {
                this.visitAddress = visitAddress;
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
             * The getter name repeats "is" because it is built from the field name isTemp; code
             * and mappers that go by getter names see it as isIsTemp.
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

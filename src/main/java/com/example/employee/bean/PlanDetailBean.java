/*
 * Models the plan-detail reply in three nested levels: an envelope with flag and msg, one plan
 * object, and the plan's list of visit schedules. Unlike the choose replies, rsObj here is a
 * single object and not a list. The plan and its schedules carry their ids as ints and their times
 * and dates as strings.
 */
package com.example.employee.bean;

import java.util.List;

/**
 * Plan detail reply: the plan and its visit schedules.
 */
public class PlanDetailBean {

    /**
     * flag and msg are stored as received; nothing here decides whether the reply succeeded.
     */
    private String flag;
    private String msg;
    /**
     * Null until set. Code that reads getRsObj().getScheduleList() must guard both levels, since
     * either may be missing.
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
     * The plan.
     */
    public static class RsObjBean {

        /**
         * planId is an int that defaults to 0 if unset. startTime, endTime and content stay
         * strings, so comparing the start with the end needs parsing first.
         */
        private int planId;
        private String planName;
        private String corpName;
        private String type;
        private String startTime;
        private String endTime;
        private String content;
        /**
         * The plan's state is an int, but each schedule's state is a String, so comparing them
         * needs a conversion, for example String.valueOf(1) against "1".
         */
        private int state;
        /**
         * Null until set, not an empty list, so callers see a missing list and an empty one as
         * different.
         */
        private List<ScheduleListBean> scheduleList;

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

        public String getCorpName() {
            return corpName;
        }

        public void setCorpName(String corpName) {
            this.corpName = corpName;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public List<ScheduleListBean> getScheduleList() {
            return scheduleList;
        }

        public void setScheduleList(List<ScheduleListBean> scheduleList) {
            this.scheduleList = scheduleList;
        }

        /**
         * One visit schedule of the plan.
         */
        public static class ScheduleListBean {

            /**
             * scheduleId is an int here, while FootBean holds its ids as strings.
             */
            private int scheduleId;
            private String name;
            private String state;
            private String visitDate;
            /**
             * visitDate and visitTime are separate strings, so building one moment from them means
             * joining and parsing both.
             */
            private String visitTime;
            /**
             * A boolean that defaults to false, so a schedule whose value was never set reads as
             * not enabled.
             */
            private boolean enable;

            public int getScheduleId() {
                return scheduleId;
            }

            public void setScheduleId(int scheduleId) {
                this.scheduleId = scheduleId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public String getVisitDate() {
                return visitDate;
            }

            public void setVisitDate(String visitDate) {
                this.visitDate = visitDate;
            }

            public String getVisitTime() {
                return visitTime;
            }

            public void setVisitTime(String visitTime) {
                this.visitTime = visitTime;
            }

            public boolean isEnable() {
                return enable;
            }

            public void setEnable(boolean enable) {
                this.enable = enable;
            }
        }
    }
}

/*
 * Models the node reply as an envelope with flag and msg around a list of nodes. Each node carries
 * its ids as ints and its names as strings.
 */
package com.example.employee.bean;

import java.util.List;

/**
 * Node choice reply: the visit nodes of a route.
 */
public class ChooseNodeBean {

    private String flag;
    private String msg;
    /**
     * Null until set, so a missing list stays null rather than empty.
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
     * One node.
     */
    public static class RsObjBean {

        /**
         * nodeId and lineId are ints, so an unset value reads as 0, not null. AddScheduleUpBean
         * takes both as strings; for example, String.valueOf(12) gives "12".
         */
        private int nodeId;
        private String nodeName;
        private String typeName;
        /**
         * lineId is the same kind of id that ChooseRouteBean holds for a route.
         */
        private int lineId;

        public int getNodeId() {
            return nodeId;
        }

        public void setNodeId(int nodeId) {
            this.nodeId = nodeId;
        }

        public String getNodeName() {
            return nodeName;
        }

        public void setNodeName(String nodeName) {
            this.nodeName = nodeName;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public int getLineId() {
            return lineId;
        }

        public void setLineId(int lineId) {
            this.lineId = lineId;
        }
    }
}

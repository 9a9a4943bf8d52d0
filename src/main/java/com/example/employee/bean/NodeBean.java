/*
 * Models a nested reply: a flag and msg at the top level and an rsObj holding a nodelist of
 * entries, each with a numeric id and a name. Reaching one node goes through getRsObj(), then
 * getNodelist(), then get on the list. Any level can be null if never set, so each step needs a
 * null check before the next.
 */
package com.example.employee.bean;

import java.util.List;

public class NodeBean {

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
     * Static, so it can be created without a NodeBean instance; it only wraps the node list.
     */
    public static class RsObjBean {
        private List<NodelistBean> nodelist;

        public List<NodelistBean> getNodelist() {
            return nodelist;
        }

        public void setNodelist(List<NodelistBean> nodelist) {
            this.nodelist = nodelist;
        }

        /**
         * Also static and nested two levels deep; each instance is one id and name pair.
         */
        public static class NodelistBean {

            /**
             * A primitive int, so it reads 0 if never set, unlike the String fields, which stay
             * null.
             */
            private int nodeId;
            private String nodeNam;

            public int getNodeId() {
                return nodeId;
            }

            public void setNodeId(int nodeId) {
                this.nodeId = nodeId;
            }

            public String getNodeNam() {
                return nodeNam;
            }

            public void setNodeNam(String nodeNam) {
                this.nodeNam = nodeNam;
            }
        }
    }
}

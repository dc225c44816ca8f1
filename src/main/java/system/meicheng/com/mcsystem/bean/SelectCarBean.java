/*
 * Holds three pairs of string values, pp with ppid, cx with cxid and x with xid, behind plain
 * getters and setters. No setter checks its value or touches its partner, so a value and its ID
 * change together only if both setters are called; every field starts null.
 */
package system.meicheng.com.mcsystem.bean;

public class SelectCarBean {
    private String pp;
    private String ppid;
    private String cx;
    private String cxid;
    private String x;
    private String xid;

    public String getPp() {
        return pp;
    }

    public void setPp(String pp) {
        this.pp = pp;
    }

    public String getPpid() {
        return ppid;
    }

    public void setPpid(String ppid) {
        this.ppid = ppid;
    }

    public String getCx() {
        return cx;
    }

    public void setCx(String cx) {
        this.cx = cx;
    }

    public String getCxid() {
        return cxid;
    }

    public void setCxid(String cxid) {
        this.cxid = cxid;
    }

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public String getXid() {
        return xid;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }
}

/*
 * Holds six string values as three name-and-ID pairs (sheng with shengID, shi with shiID, qu with
 * quID), each read and written only through its plain getter and setter. Nothing is checked or
 * derived: every field stays null until set, and setting one value leaves all the others as they
 * were.
 */
package system.meicheng.com.mcsystem.bean;

public class AddressSendBean {
    private String sheng;
    private String shengID;
    private String shi;
    private String shiID;
    private String qu;
    private String quID;

    public String getSheng() {
        return sheng;
    }

    public void setSheng(String sheng) {
        this.sheng = sheng;
    }

    public String getShengID() {
        return shengID;
    }

    public void setShengID(String shengID) {
        this.shengID = shengID;
    }

    public String getShi() {
        return shi;
    }

    public void setShi(String shi) {
        this.shi = shi;
    }

    public String getShiID() {
        return shiID;
    }

    public void setShiID(String shiID) {
        this.shiID = shiID;
    }

    public String getQu() {
        return qu;
    }

    public void setQu(String qu) {
        this.qu = qu;
    }

    public String getQuID() {
        return quID;
    }

    public void setQuID(String quID) {
        this.quID = quID;
    }
}

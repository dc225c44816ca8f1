/*
 * Built by hand through its constructor rather than by Gson, to hold one oil product as a
 * selectable row.
 */
package system.meicheng.com.mcsystem.bean;

/**
 * An oil product row with its selection flag: is_op "1" when chosen.
 */
public class JiayouCheckDnBean {
    private String id;
    private String name;
    private String price;
    private String desc;
    private String is_op;

    public JiayouCheckDnBean(String id, String name, String price, String desc, String is_op) {
        this.id = id;
        this.name = name;
        this.price = price;
        this.desc = desc;
        this.is_op = is_op;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getIs_op() {
        return is_op;
    }

    /**
     * The only setter, so the selection flag is the one value that can change after construction;
     * every other value is fixed there.
     */
    public void setIs_op(String is_op) {
        this.is_op = is_op;
    }
}

package system.meicheng.com.mcsystem.bean;

/**
 * Event posted when a service address is chosen: its id and its text.
 */
public class SelectAddressBean {
    private String id;
    private String address;

    public SelectAddressBean(String id, String address) {
        this.id = id;
        this.address = address;
    }

    public String getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }
}

/*
 * Gson model holding the customer-service phone number under data, with code and message from
 * ResultBean.
 */
package system.meicheng.com.mcsystem.bean;

public class KefuPhone extends ResultBean {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private String serviceMobile;

        public String getServiceMobile() {
            return serviceMobile;
        }
    }
}

/*
 * Carries the id of a just-submitted order, which the order detail request takes as orderId.
 */
package system.meicheng.com.mcsystem.bean;

public class SubmitOrderResultBean extends ResultBean {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private String orderId;

        public String getOrderId() {
            return orderId;
        }
    }
}

/*
 * Carries a list of order summaries under the ResultBean envelope, each with an id, order number,
 * time, title and status text. Unlike the detail, status arrives only as display text, with no
 * numeric code.
 */
package system.meicheng.com.mcsystem.bean;

import java.util.List;

public class OrderListBean extends ResultBean {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String orderId;
        private String orderSn;
        private String time;
        private String title;
        private String statusMsg;

        public String getOrderId() {
            return orderId;
        }

        public String getOrderSn() {
            return orderSn;
        }

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public String getStatusMsg() {
            return statusMsg;
        }
    }
}

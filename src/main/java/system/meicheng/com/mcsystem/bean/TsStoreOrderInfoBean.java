/*
 * Holds the start address with its coordinates, store, category, total and customer mobile, all
 * kept as strings.
 */
package system.meicheng.com.mcsystem.bean;

/**
 * Jump-start, tyre or unlock quote. Its data is sent back whole as the order, so it declares every
 * field of it.
 */
public class TsStoreOrderInfoBean extends ResultBean {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private String beginAddr;
        private String beginAddrLat;
        /**
         * Pairs with beginAddrLat as the start point's coordinates; keep the spelling, since the
         * field names double as the keys of the data sent back.
         */
        private String beginAddrLnp;
        private String storeId;
        private String categoryId;
        private String totalPrice;
        private String customerMobile;

        public String getBeginAddr() {
            return beginAddr;
        }

        public String getBeginAddrLat() {
            return beginAddrLat;
        }

        public String getBeginAddrLnp() {
            return beginAddrLnp;
        }

        public String getStoreId() {
            return storeId;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public String getCustomerMobile() {
            return customerMobile;
        }
    }
}

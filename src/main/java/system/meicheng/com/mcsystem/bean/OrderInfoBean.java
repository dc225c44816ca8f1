/*
 * Describes the reply for one order, or its quote, as a read-only shape: ResultBean supplies code
 * and message, and data nests the goods rows and the payment record under one object. Nothing here
 * assigns a field, so every value is set from outside this code and stays null, or 0 for status,
 * when absent. Callers must check getData, getGoodsList and getPayInfo for null before use.
 */
package system.meicheng.com.mcsystem.bean;

import java.util.List;

/**
 * An order, or the quote for one: its store, goods with prices, amount, customer and payment.
 * status 1 is to pay, 2 waiting for service, 99 done.
 */
public class OrderInfoBean extends ResultBean {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private String orderSn;
        private String time;
        private String statusMsg;
        /**
         * The only int field, so callers can compare it with 1, 2 or 99 directly; it reads 0 when
         * never set.
         */
        private int status;
        private List<GoodsListEntity> goodsList;
        /**
         * Prices stay strings as given, so any arithmetic needs parsing by the caller.
         */
        private String totalPrice;
        private String serviceStoreName;
        private String appointmentTime;
        private String customerName;
        private String customerMobile;
        private String customerAddress;
        private PayInfoEntity payInfo;
        private String categoryName;

        public String getOrderSn() {
            return orderSn;
        }

        public String getTime() {
            return time;
        }

        public String getStatusMsg() {
            return statusMsg;
        }

        public int getStatus() {
            return status;
        }

        public List<GoodsListEntity> getGoodsList() {
            return goodsList;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public String getServiceStoreName() {
            return serviceStoreName;
        }

        public String getAppointmentTime() {
            return appointmentTime;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getCustomerMobile() {
            return customerMobile;
        }

        public String getCustomerAddress() {
            return customerAddress;
        }

        public PayInfoEntity getPayInfo() {
            return payInfo;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public static class GoodsListEntity {
            private String name;
            private String price;

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }
        }

        public static class PayInfoEntity {
            private String payType;
            private String flow;

            public String getPayType() {
                return payType;
            }

            public String getFlow() {
                return flow;
            }
        }
    }
}

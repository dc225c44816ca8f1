/*
 * Gson model of a car-info reply: ResultBean's code and message, plus a data object whose purchase
 * time and mileage are kept as raw strings.
 */
package system.meicheng.com.mcsystem.bean;

public class CarInfoBean extends ResultBean {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private String buyTime;
        private String mileage;

        public String getBuyTime() {
            return buyTime;
        }

        public String getMileage() {
            return mileage;
        }
    }
}

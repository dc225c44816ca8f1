/*
 * Gson model of the saved-address list reply. code and message come from ResultBean, and each
 * entry holds one address with its contact and default flag.
 */
package system.meicheng.com.mcsystem.bean;

import java.util.List;

public class AddressListBean extends ResultBean {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String id;
        private String contact;
        private String mobile;
        private String address;
        /**
         * The flag is kept as a String. It is the only field with a setter, so it is the one value
         * that can change after parsing.
         */
        private String isDefault;

        public String getId() {
            return id;
        }

        public String getContact() {
            return contact;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }

        public String getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(String isDefault) {
            this.isDefault = isDefault;
        }
    }
}

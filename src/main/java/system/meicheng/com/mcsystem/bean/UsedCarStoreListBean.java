/*
 * Carries one used-car store's cars under the ResultBean envelope. Each row has an id, name, price
 * and cover, all strings, with price kept as display text rather than a number.
 */
package system.meicheng.com.mcsystem.bean;

import java.util.List;

/**
 * The cars one used-car store offers.
 */
public class UsedCarStoreListBean extends ResultBean {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String id;
        private String name;
        private String price;
        private String cover;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getCover() {
            return cover;
        }
    }
}

/*
 * Carries the store list under the ResultBean envelope, each row with id, name, address, distance
 * and cover. Distance is a display string, and UsedCarStoreBean reuses this whole shape for its
 * own list.
 */
package system.meicheng.com.mcsystem.bean;

import java.util.List;

public class StoreListBean extends ResultBean {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String id;
        private String name;
        private String address;
        private String distance;
        private String cover;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getDistance() {
            return distance;
        }

        public String getCover() {
            return cover;
        }
    }
}

/*
 * Gson model of a store list. Each entry holds an id, name, distance, address, time and avatar,
 * all kept as the strings the server sends.
 */
package system.meicheng.com.mcsystem.bean;

import java.util.List;

public class MainStoreListBean extends ResultBean {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String id;
        private String name;
        /**
         * Distance is kept as a string, so any sorting or formatting is left to the code that
         * shows it.
         */
        private String distance;
        private String address;
        private String time;
        private String avatar;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDistance() {
            return distance;
        }

        public String getAddress() {
            return address;
        }

        public String getTime() {
            return time;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}

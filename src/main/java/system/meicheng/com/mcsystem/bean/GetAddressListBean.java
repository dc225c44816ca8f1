package system.meicheng.com.mcsystem.bean;

import java.util.List;

/**
 * Provinces, the cities of a province, or the districts of a city.
 */
public class GetAddressListBean extends ResultBean {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}

/*
 * Gson model of an insurance list. Each entry has an id, name, description and picture path, and
 * code and message come from ResultBean. Fields are filled by reflection, so their names must
 * match the JSON keys.
 */
package system.meicheng.com.mcsystem.bean;

import java.util.List;

public class InsuranceBean extends ResultBean {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String id;
        private String name;
        private String desc;
        private String pic;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public String getPic() {
            return pic;
        }
    }
}

/*
 * Gson model of one insurance item's detail. It has the same name, desc and pic as a list entry
 * but no id, wrapped under data with ResultBean's code and message.
 */
package system.meicheng.com.mcsystem.bean;

public class InsuranceInfoBean extends ResultBean {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private String name;
        private String desc;
        private String pic;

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

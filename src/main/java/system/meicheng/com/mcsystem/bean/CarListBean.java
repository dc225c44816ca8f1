/*
 * Gson model of the user's car list. Each entry's underscored field name must stay as it is,
 * because Gson maps it to the JSON key of the same spelling.
 */
package system.meicheng.com.mcsystem.bean;

import java.util.List;

public class CarListBean extends ResultBean {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String id;
        private String title;
        private String is_default;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getIs_default() {
            return is_default;
        }

        /**
         * The only setter, so the default flag is the one value that can change after parsing.
         */
        public void setIs_default(String is_default) {
            this.is_default = is_default;
        }
    }
}

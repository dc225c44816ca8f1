/*
 * Each entry carries just an id and a title, filled by Gson from keys of the same names. code and
 * message come from ResultBean.
 */
package system.meicheng.com.mcsystem.bean;

import java.util.List;

/**
 * Series list and model list of a car brand.
 */
public class CarXiBean extends ResultBean {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}

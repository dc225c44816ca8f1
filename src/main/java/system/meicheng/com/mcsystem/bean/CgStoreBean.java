/*
 * Gson model of a store reply. Its data object nests two parts: info with the store's name and
 * cover, and list with its goods. JiayouzhanStoreBean extends this class unchanged, so renaming a
 * field here changes what both replies parse.
 */
package system.meicheng.com.mcsystem.bean;

import java.util.List;

/**
 * A store's name and cover with a list of its goods.
 */
public class CgStoreBean extends ResultBean {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private InfoEntity info;
        private List<ListEntity> list;

        public InfoEntity getInfo() {
            return info;
        }

        public List<ListEntity> getList() {
            return list;
        }

        public static class InfoEntity {
            private String name;
            private String cover;

            public String getName() {
                return name;
            }

            public String getCover() {
                return cover;
            }
        }

        public static class ListEntity {
            private String id;
            private String name;
            private String price;
            /**
             * Price and description are kept as strings exactly as sent; nothing here parses them
             * as numbers.
             */
            private String desc;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }

            public String getDesc() {
                return desc;
            }
        }
    }
}

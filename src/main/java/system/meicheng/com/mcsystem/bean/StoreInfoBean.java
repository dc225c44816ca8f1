/*
 * Carries one store's detail under the ResultBean envelope: its cover image, name, office hours
 * and address, its customer reviews as a nested list, and its offered service types as one string.
 */
package system.meicheng.com.mcsystem.bean;

import java.util.List;

/**
 * A store's detail. open lists the service types it offers, comma-separated.
 */
public class StoreInfoBean extends ResultBean {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private String cover;
        private String name;
        private String officeTime;
        private String address;
        private List<EvaListEntity> evaList;
        /**
         * Callers must split this on commas themselves; like every field here, it may be null.
         */
        private String open;

        public String getCover() {
            return cover;
        }

        public String getName() {
            return name;
        }

        public String getOfficeTime() {
            return officeTime;
        }

        public String getAddress() {
            return address;
        }

        public List<EvaListEntity> getEvaList() {
            return evaList;
        }

        public String getOpen() {
            return open;
        }

        /**
         * One review: who wrote it, when, and its text.
         */
        public static class EvaListEntity {
            private String customerName;
            private String time;
            private String content;

            public String getCustomerName() {
                return customerName;
            }

            public String getTime() {
                return time;
            }

            public String getContent() {
                return content;
            }
        }
    }
}

/*
 * Carries the credits history, with data wrapping the list one level deeper than the other list
 * replies. Each entry gives a type, a credit amount as text and a time.
 */
package system.meicheng.com.mcsystem.bean;

import java.util.List;

/**
 * Credits history.
 */
public class UserIntegralBean extends ResultBean {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private List<ListEntity> list;

        public List<ListEntity> getList() {
            return list;
        }

        public static class ListEntity {
            private String type;
            private String credit;
            private String time;

            public String getType() {
                return type;
            }

            public String getCredit() {
                return credit;
            }

            public String getTime() {
                return time;
            }
        }
    }
}

/*
 * Gson model of the user-info reply. UserInfoActivity appends avatar to the IMG base URL, shows
 * mobile and puts nickname into the edit field. A missing data object makes getData return null.
 */
package system.meicheng.com.mcsystem.bean;

public class InfoBean extends ResultBean {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private String avatar;
        private String nickname;
        private String mobile;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getMobile() {
            return mobile;
        }
    }
}

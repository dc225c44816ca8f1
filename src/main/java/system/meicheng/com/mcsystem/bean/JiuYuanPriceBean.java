/*
 * Gson model of the rescue price reply: one data object with four price strings, one per service
 * kind. A key absent from the JSON leaves its field null.
 */
package system.meicheng.com.mcsystem.bean;

/**
 * Rescue prices per kind.
 */
public class JiuYuanPriceBean extends ResultBean {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private String dadian;
        private String huantai;
        private String kaisuo;
        private String tuoche;

        public String getDadian() {
            return dadian;
        }

        public String getHuantai() {
            return huantai;
        }

        public String getKaisuo() {
            return kaisuo;
        }

        public String getTuoche() {
            return tuoche;
        }
    }
}

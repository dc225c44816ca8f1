package system.meicheng.com.mcsystem.bean;

import java.util.List;

/**
 * Banner ads: each pic is an image path under NetWorkInterface.IMG.
 */
public class LBBean extends ResultBean {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String pic;

        public String getPic() {
            return pic;
        }
    }
}

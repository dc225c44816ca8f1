package system.meicheng.com.mcsystem.bean;

/**
 * The envelope of every server answer: code "99999" on success, otherwise a message to show. The
 * other response beans add their data to it.
 */
public class ResultBean {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

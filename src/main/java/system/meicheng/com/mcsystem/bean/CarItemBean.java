package system.meicheng.com.mcsystem.bean;

/**
 * A car brand as the brand list sends it: letter is the text shown for it, title the path of its
 * logo image.
 */
public class CarItemBean {
    private int id;
    private String letter;
    private String title;

    public int getId() {
        return id;
    }

    public String getLetter() {
        return letter;
    }

    public String getTitle() {
        return title;
    }
}

/*
 * Holds one mutable ticked flag, set at construction and changeable through setSelected.
 */
package system.meicheng.com.mcsystem.bean;

public class SelectCheckBoxBean {
    private boolean selected;

    public SelectCheckBoxBean(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

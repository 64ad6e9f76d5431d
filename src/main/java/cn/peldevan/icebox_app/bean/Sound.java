/*
 * Immutable row value: the name and the selected flag are fixed at construction, so changing the
 * selection means building new Sound objects.
 */
package cn.peldevan.icebox_app.bean;

/**
 * 提示音列表的一项：名称，以及是否为当前选中的一项
 */
public class Sound {

    private String name;
    private boolean selected;

    public Sound(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }
}

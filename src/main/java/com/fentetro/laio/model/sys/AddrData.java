package com.fentetro.laio.model.sys;

/**
 * A selectable row of the address picker.
 */
public abstract class AddrData {
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public abstract String getMCName();
}

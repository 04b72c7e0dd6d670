package com.fentetro.laio.model.sys;

/**
 * A selectable row of the address picker.
 */
public interface AddrData {
    /**
     * A row tracks its own selection, and the picker shows getMCName as its label.
     */
    boolean isSelected();

    void setSelected(boolean selected);

    String getMCName();
}

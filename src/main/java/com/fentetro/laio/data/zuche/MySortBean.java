/*
 * Holds one selectable filter option: a text Id, a display name and a checked flag. The flag
 * starts false, is read with ischecked() and is changed with setIschecked.
 */
package com.fentetro.laio.data.zuche;

/**
 * One option row of the rental filter screen.
 */
public class MySortBean {
    private String Id;
    private String Name;
    private boolean ischecked;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public boolean ischecked() {
        return ischecked;
    }

    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }
}

/*
 * Lets an item report and toggle expansion, its level and sub-items.
 */
package com.fentetro.laio.adapter.Adapter.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    int getLevel();

    void setExpanded(boolean expanded);

    List<T> getSubItems();
}

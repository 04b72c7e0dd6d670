/*
 * Lets an item report an integer type that distinguishes its kind.
 */
package com.fentetro.laio.adapter.Adapter.entity;

public interface MultiItemEntity {
    int getItemType();
}

// Stand-in for BaseRecyclerViewAdapterHelper 2.x: MultiItemEntity (the row type of a multi-type list).
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    /** The view type of this row; BaseMultiItemQuickAdapter picks the layout registered for it. */
    int getItemType();
}

package com.toolkit.model;

/**
 * One entry of the home function list.
 */
public class FunctionItem {
    public final int id;
    public final int iconRes;
    public final int titleRes;

    public FunctionItem(int id, int iconRes, int titleRes) {
        this.id = id;
        this.iconRes = iconRes;
        this.titleRes = titleRes;
    }
}

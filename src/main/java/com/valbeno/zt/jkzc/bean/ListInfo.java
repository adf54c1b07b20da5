/*
 * Plain holder pairing a list type name with a total count, where TotalCount stays 0 until set.
 */
package com.valbeno.zt.jkzc.bean;

public class ListInfo {
    private String ListTypeName;
    private int TotalCount;

    public String getListTypeName() {
        return ListTypeName;
    }

    public void setListTypeName(String listTypeName) {
        ListTypeName = listTypeName;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }
}

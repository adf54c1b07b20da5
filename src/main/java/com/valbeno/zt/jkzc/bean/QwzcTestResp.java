/*
 * Groups a response's status, list summary and list of QwzcTestBean items behind getters and
 * setters, with no logic of its own.
 */
package com.valbeno.zt.jkzc.bean;

import java.util.ArrayList;
import java.util.List;

public class QwzcTestResp {
    private ResultStatus resultStatus;
    private ListInfo listInfo;
    /**
     * Starts as an empty list, so the getter returns a non-null list unless the setter is given
     * null.
     */
    private List<QwzcTestBean> QwzcTestBeanList = new ArrayList<QwzcTestBean>();

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }

    public ListInfo getListInfo() {
        return listInfo;
    }

    public void setListInfo(ListInfo listInfo) {
        this.listInfo = listInfo;
    }

    public List<QwzcTestBean> getQwzcTestBeanList() {
        return QwzcTestBeanList;
    }

    public void setQwzcTestBeanList(List<QwzcTestBean> qwzcTestBeanList) {
        QwzcTestBeanList = qwzcTestBeanList;
    }
}

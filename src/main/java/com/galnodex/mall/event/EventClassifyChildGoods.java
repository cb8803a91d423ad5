/*
 * Mutable event that carries a second-level category list together with the index of the selected
 * entry; both are filled through setters before the event is posted.
 */
package com.galnodex.mall.event;

import com.galnodex.mall.http.response.ClassifyTwoResponse;

import java.util.List;

public class EventClassifyChildGoods {
    private List<ClassifyTwoResponse.Data.ClassList> bean;
    /**
     * Defaults to 0 until set; nothing here checks it against the list size.
     */
    private int selectIndex;

    public List<ClassifyTwoResponse.Data.ClassList> getBean() {
        return bean;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setBean(List<ClassifyTwoResponse.Data.ClassList> bean) {
        this.bean = bean;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }
}

/*
 * LitePal table row that tracks how often a promotion dialog has been shown, tying an activity id
 * to a display limit, a count of shows so far and a date.
 */
package com.galnodex.mall.sql;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class DiscountActivityDialogModel extends LitePalSupport {
    @Column
    private String dialogId;//活动id
    @Column
    private int limit;//可弹窗次数
    @Column
    private int used;//已经弹窗次数
    /**
     * Kept as a plain string, so its format is whatever callers store.
     */
    @Column
    private String date;//弹窗日期

    public String getDialogId() {
        return dialogId;
    }

    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getUsed() {
        return used;
    }

    public void setUsed(int used) {
        this.used = used;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}

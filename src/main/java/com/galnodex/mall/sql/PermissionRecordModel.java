/*
 * LitePal row holding one permission request's state; requestCode is a unique column, so each code
 * has at most one row.
 */
package com.galnodex.mall.sql;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/*
*
* 请求的征求实体
* */
public class PermissionRecordModel extends LitePalSupport {
    //请求码
    @Column(unique = true)
    private int requestCode;

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    /**
     * Defaults to 0 until it is set.
     */
    public int getRequestState() {
        return requestState;
    }

    public void setRequestState(int requestState) {
        this.requestState = requestState;
    }

    //请求状态：0:未请求。1:拒绝。2:允许
    @Column
    private int requestState;
}

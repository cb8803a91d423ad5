/*
 * One selectable refund reason with its details and a checked flag.
 */
package com.galnodex.mall.model;

public class RefundItemModel {
    public String reason;//退款理由
    public String reasonDetails;//理由详情
    public boolean isChecked;//状态标识
}

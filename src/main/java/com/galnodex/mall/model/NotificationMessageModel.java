/*
 * Parsed form of a push payload's JSON; all fields, including the type code, are strings.
 */
package com.galnodex.mall.model;

public class NotificationMessageModel {

    //消息类型：1：商品详情跳转,2：售后服务详情跳转，3：订单详情跳转，4：会员中心跳转,
    // 5 物流详情i跳转,20：跳转H5对应地址，99：退出登录操作
    public String id;
    public String type;
    public String orderStatus;
    public String supplierId;
    public String url;
}

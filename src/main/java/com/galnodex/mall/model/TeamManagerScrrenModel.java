/*
 * One filter option's display text, with its list index held as a string.
 */
package com.galnodex.mall.model;

//团队管理筛选数据实体
public class TeamManagerScrrenModel {

    public String content;
    public String index;//列表下标
}

/*
 * Holds one menu entry's resource id, name, jump targets and badge flag.
 */
package com.galnodex.mall.model;

public class MineUserServiceModel {
    public int res;
    public String name;
    public String jump ;
    public String jumpUrl ;
    //数字的标识 0.没有未读数 1.菜单上有数字 2.无数字
    public int flag = 0 ;
}

package com.galnodex.mall.model;

/*
*七鱼用户扩展信息实体，包括品牌、昵称、手机号。
*key标识。value值；label名称；index索引
* */
public class QiyuUserInfoEntity {
    //name
    public String key;
    //value
    public String value;
    //name
    public String label;
    //序列
    public Integer index;
    //链接
    public String href;
    //是否隐藏
    public Boolean hidden;
}

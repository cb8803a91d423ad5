/*
 * Immutable event with a type string and its content, both set once in the constructor and read
 * through getters; nothing here checks that the type is one of the two named ones.
 */
package com.galnodex.mall.event;

/**
 * type "goods": content is a goods id; type "url": content is a web address
 */
public class EventGoodsUrlClick {
    private String type;
    private String content;

    public EventGoodsUrlClick(String type, String content) {
        this.type = type;
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}

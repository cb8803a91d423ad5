/*
 * Serializable holder pairing an image URL with a type string.
 */
package com.galnodex.mall.model;

import java.io.Serializable;

public class ImageModel implements Serializable {
    public String url;
    public String type;
}

/*
 * Mutable holder for one SKU option: its name, whether it is currently selected, and its remaining
 * stock.
 */
package com.galnodex.mall.model;

public class SkuModel {
    private String skuName;
    /**
     * Starts false, and setChecked is the only way to change it.
     */
    private boolean isChecked;
    private int skuStock;

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getSkuStock() {
        return skuStock;
    }

    public void setSkuStock(int skuStock) {
        this.skuStock = skuStock;
    }
}

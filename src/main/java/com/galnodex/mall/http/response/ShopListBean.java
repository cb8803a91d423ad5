/*
 * Holds one supplier's share of a settlement: the supplier's id, name and image URL, freight,
 * remarks, settlement price, a statistics value, a vip value, and the list of SKUs bought from
 * that supplier. Unlike the response classes beside it, it does not extend BaseResponse. Both this
 * class and its nested SKU class implement Serializable, so a whole instance with its SKU list can
 * go through Java serialization, provided the List object assigned is serializable as well. All
 * fields are private and reached through getters and setters that store and return the same
 * references without copying.
 */
package com.galnodex.mall.http.response;

import java.io.Serializable;
import java.util.List;

public class ShopListBean implements Serializable {


    /**
     * Freight and settlement price are text; parse them before any arithmetic.
     */
    private String freight;
    private String remarks;
    private String settlementPrice;
    private List<SettlementSkuListBean> settlementSkuList;
    private String statistics;
    private String supplierId;
    private String supplierName;
    private String supplierUrl;
    private String vip;

    public String getFreight() {
        return freight;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getSettlementPrice() {
        return settlementPrice;
    }

    /**
     * Returns the stored list itself, not a copy; null until setSettlementSkuList is called.
     */
    public List<SettlementSkuListBean> getSettlementSkuList() {
        return settlementSkuList;
    }

    public String getStatistics() {
        return statistics;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public String getSupplierUrl() {
        return supplierUrl;
    }

    public String getVip() {
        return vip;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setSettlementPrice(String settlementPrice) {
        this.settlementPrice = settlementPrice;
    }

    public void setSettlementSkuList(List<SettlementSkuListBean> settlementSkuList) {
        this.settlementSkuList = settlementSkuList;
    }

    public void setStatistics(String statistics) {
        this.statistics = statistics;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public void setSupplierUrl(String supplierUrl) {
        this.supplierUrl = supplierUrl;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    /**
     * One SKU line for this supplier; static, so it can be created on its own as new
     * ShopListBean.SettlementSkuListBean().
     */
    public static class SettlementSkuListBean implements Serializable {

        private String img;
        private String model;
        /**
         * Integer, so the quantity may be null and unboxing it then throws NullPointerException.
         */
        private Integer number;
        private String price;
        private String skuId;
        private String spuId;
        private String spuName;
        /**
         * Kept next to price so each line carries both values; nothing in this class picks between
         * them.
         */
        private String vipPrice;
        /**
         * Labels for the line, read through getLables and set through setLables with the same
         * spelling.
         */
        private List<String> lables;

        public String getImg() {
            return img;
        }

        public List<String> getLables() {
            return lables;
        }

        public String getModel() {
            return model;
        }

        public Integer getNumber() {
            return number;
        }

        public String getPrice() {
            return price;
        }

        public String getSkuId() {
            return skuId;
        }

        public String getSpuId() {
            return spuId;
        }

        public String getSpuName() {
            return spuName;
        }

        public String getVipPrice() {
            return vipPrice;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setLables(List<String> lables) {
            this.lables = lables;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setNumber(Integer number) {
            this.number = number;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public void setSpuId(String spuId) {
            this.spuId = spuId;
        }

        public void setSpuName(String spuName) {
            this.spuName = spuName;
        }

        public void setVipPrice(String vipPrice) {
            this.vipPrice = vipPrice;
        }
    }
}

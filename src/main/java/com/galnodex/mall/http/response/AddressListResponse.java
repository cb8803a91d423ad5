/*
 * Carries a list of saved shipping addresses: the data field holds one Data entry per address,
 * with recipient, region, label, remarks, timestamps as strings and several flags. Data is a
 * non-static inner class, so every entry is tied to an enclosing AddressListResponse instance.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class AddressListResponse extends BaseResponse{
    /**
     * Null until setData is called; getData returns this same list reference, so changes made to
     * the returned list show up in the response.
     */
    private List<Data > data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * As an inner class, a Data can only be built through an enclosing response instance, for
     * example outer.new Data(), and each entry keeps a reference to that response.
     */
    public class Data implements Serializable{
        private String address; //合并后的地址字符串
        private String cityId; //收件人市级id
        private String createdOn; //创建时间
        /**
         * Boolean wrapper, like isDelete, isEnable and use, so it may be null; unboxing the result
         * of getDefault() into a boolean then throws NullPointerException.
         */
        private Boolean isDefault; //是否为默认收货地址
        private Boolean isDelete; //是否逻辑删除
        private Boolean isEnable; //是否启用
        private String updatedOn; //更新时间
        private String  detailed; //收件人详细地址
        private String id; //收货地址id
        private String lableId; //收货地址标签id
        private String name; //收件人
        private String remarks; //备注
        private String tel; //收件人电话
        private String userId; //所属用户id
        /**
         * Primitive, so it starts false and can never be null, unlike the Boolean flags above; the
         * isChecked()/setChecked() pair gives it the bean property name checked.
         */
        private boolean isChecked;//用于判断地址前面的单选框是否选中
        /**
         * Read and written through getUse/setUse; unlike isChecked it has no false default and
         * stays null until set.
         */
        private Boolean use;

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public String getAddress() {
            return address;
        }

        public String getCityId() {
            return cityId;
        }

        public String getCreatedOn() {
            return createdOn;
        }

        /**
         * The getDefault/setDefault pair exposes field isDefault under the bean property name
         * default, and getDelete/getEnable do the same for isDelete and isEnable, so code that
         * reads fields and code that reads accessors see different names.
         */
        public Boolean getDefault() {
            return isDefault;
        }

        public Boolean getDelete() {
            return isDelete;
        }

        public String getDetailed() {
            return detailed;
        }

        public Boolean getEnable() {
            return isEnable;
        }

        public String getId() {
            return id;
        }

        public String getLableId() {
            return lableId;
        }

        public String getName() {
            return name;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getTel() {
            return tel;
        }

        public String getUpdatedOn() {
            return updatedOn;
        }

        public Boolean getUse() {
            return use;
        }

        public String getUserId() {
            return userId;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public void setCreatedOn(String createdOn) {
            this.createdOn = createdOn;
        }

        public void setDefault(Boolean aDefault) {
            isDefault = aDefault;
        }

        public void setDelete(Boolean delete) {
            isDelete = delete;
        }

        public void setDetailed(String detailed) {
            this.detailed = detailed;
        }

        public void setEnable(Boolean enable) {
            isEnable = enable;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLableId(String lableId) {
            this.lableId = lableId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public void setUpdatedOn(String updatedOn) {
            this.updatedOn = updatedOn;
        }

        public void setUse(Boolean use) {
            this.use = use;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}

/*
 * Carries a list of category entries; each Data has a code and an upCode, a numeric level with its
 * levelName, a sort value, enable and delete flags, and several fields typed only as Object. Data
 * is a static nested class, so entries can be created without an enclosing response instance.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.util.List;

public class ClassifyReponse extends BaseResponse {

    /**
     * Null until setData runs; getData hands back the stored list itself, not a copy, so edits to
     * it change this response.
     */
    private List<Data>data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data {

        private String code;
        /**
         * Typed Object, as are disableDate, enableDate, height, updatedBy, updatedOn, url and
         * width, so callers must check the runtime type of each before casting or using it; a
         * wrong cast throws ClassCastException.
         */
        private Object createdBy;
        private String createdOn;
        private Object disableDate;
        private Object enableDate;
        private Object height;
        private String id;
        /**
         * Primitive booleans, so isDelete and isEnable default to false and are never null.
         */
        private boolean isDelete;
        private boolean isEnable;
        /**
         * level and sort are primitive ints that default to 0 when never set.
         */
        private int level;
        private String levelName;
        private String name;
        /**
         * The list keeps entries in the order they were set; nothing in this class orders them by
         * this value.
         */
        private int sort;
        private String type;
        private String upCode;
        private Object updatedBy;
        /**
         * Typed Object although createdOn is a String, so the two timestamps need different
         * handling.
         */
        private Object updatedOn;
        private Object url;
        private Object width;

        public String getCode() {
            return code;
        }

        public Object getCreatedBy() {
            return createdBy;
        }

        public String getCreatedOn() {
            return createdOn;
        }

        public Object getDisableDate() {
            return disableDate;
        }

        public Object getEnableDate() {
            return enableDate;
        }

        public Object getHeight() {
            return height;
        }

        public String getId() {
            return id;
        }

        public int getLevel() {
            return level;
        }

        public String getLevelName() {
            return levelName;
        }

        public String getName() {
            return name;
        }

        public int getSort() {
            return sort;
        }

        public String getType() {
            return type;
        }

        public String getUpCode() {
            return upCode;
        }

        public Object getUpdatedBy() {
            return updatedBy;
        }

        public Object getUpdatedOn() {
            return updatedOn;
        }

        public Object getUrl() {
            return url;
        }

        public Object getWidth() {
            return width;
        }

        /**
         * Getter keeps the field's is prefix and adds another, so the bean property name is
         * isDelete; isIsEnable and the matching setters follow the same pattern.
         */
        public boolean isIsDelete() {
            return isDelete;
        }

        public boolean isIsEnable() {
            return isEnable;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setCreatedBy(Object createdBy) {
            this.createdBy = createdBy;
        }

        public void setCreatedOn(String createdOn) {
            this.createdOn = createdOn;
        }

        public void setDisableDate(Object disableDate) {
            this.disableDate = disableDate;
        }

        public void setEnableDate(Object enableDate) {
            this.enableDate = enableDate;
        }

        public void setHeight(Object height) {
            this.height = height;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsDelete(boolean isDelete) {
            this.isDelete = isDelete;
        }

        public void setIsEnable(boolean isEnable) {
            this.isEnable = isEnable;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUpCode(String upCode) {
            this.upCode = upCode;
        }

        public void setUpdatedBy(Object updatedBy) {
            this.updatedBy = updatedBy;
        }

        public void setUpdatedOn(Object updatedOn) {
            this.updatedOn = updatedOn;
        }

        public void setUrl(Object url) {
            this.url = url;
        }

        public void setWidth(Object width) {
            this.width = width;
        }
    }
}

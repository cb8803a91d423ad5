/*
 * Response carrying a list of items, each with an id, spuId, name, image, price text and a checked
 * flag. Every field is read-only except checked, which has a setter, so it alone can change after
 * the response is read.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.util.List;

public class CollectionResponse extends BaseResponse {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String id;
        private String spuId;
        private String name;
        private String img;
        private String priceTxt;
        /**
         * false until setChecked is called, since a boolean field starts false when nothing
         * assigns it.
         */
        private boolean checked;

        public String getId() {
            return id;
        }

        public String getSpuId() {
            return spuId;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getPriceTxt() {
            return priceTxt;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}

/*
 * Home page response whose data is a list of DataBean sections. A section has an index, a type, a
 * ListBean list, time and nowTime, remarks, an unread count, a day, a status and a SeckillData
 * list. Nearly everything is read only through getters. ListBean's img, jump and jumpUrl and
 * SeckillData's type name, start time and status also have setters, so they can be replaced after
 * the response is read. The nested classes are static, so they can be created without an enclosing
 * instance.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.util.List;

public class HomePageResponse extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One section. Its list and seckillList are separate lists, and either may be null when the
     * reply leaves it out.
     */
    public static class DataBean {
        private String index;
        private String type;
        private List<ListBean> list;
        /**
         * time and nowTime are longs returned unchanged; nothing here converts or compares them,
         * and both read 0 when never assigned.
         */
        private long time;
        private long nowTime;
        private String remarks;
        /**
         * An int that reads 0 when never assigned, so a missing count reads as 0 rather than null.
         */
        private int unread;
        private String day;
        private String status;
        private List<SeckillData> seckillList;

        public String getIndex() {
            return index;
        }

        public String getType() {
            return type;
        }

        public List<ListBean> getList() {
            return list;
        }

        public long getTime() {
            return time;
        }

        public long getNowTime() {
            return nowTime;
        }

        public String getRemarks() {
            return remarks;
        }

        public int getUnread() {
            return unread;
        }

        public String getDay() {
            return day;
        }

        public String getStatus() {
            return status;
        }

        public List<SeckillData> getSeckillList() {
            return seckillList;
        }

        /**
         * One item in a section's list. Only img, jump and jumpUrl can be changed after reading.
         */
        public static class ListBean {
            private String id;
            private String title;
            private String name;
            private String content;
            private String img;
            private String jump;
            private String jumpUrl;
            /**
             * price and originalPrice are Strings, so any arithmetic or comparison needs parsing
             * first.
             */
            private String price;
            private String originalPrice;
            private String ejectMode;
            /**
             * Reads 0 when never assigned.
             */
            private int ejectNumber;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getName() {
                return name;
            }

            public String getContent() {
                return content;
            }

            public String getImg() {
                return img;
            }

            /**
             * Replaces the stored image value; nothing here validates it.
             */
            public void setImg(String img) {
                this.img = img;
            }

            public String getJump() {
                return jump;
            }

            /**
             * jump and jumpUrl are set independently; nothing here keeps them consistent with each
             * other.
             */
            public void setJump(String jump) {
                this.jump = jump;
            }

            public String getJumpUrl() {
                return jumpUrl;
            }

            public void setJumpUrl(String jumpUrl) {
                this.jumpUrl = jumpUrl;
            }

            public String getPrice() {
                return price;
            }

            public String getOriginalPrice() {
                return originalPrice;
            }

            public String getEjectMode() {
                return ejectMode;
            }

            public int getEjectNumber() {
                return ejectNumber;
            }
        }

        /**
         * One group of skus with a type name, a start time and a status, all Strings; the three
         * setters allow replacing them after reading.
         */
        public static class SeckillData {
            private String seckillTypeName;
            private String startTime;
            private String status;
            /**
             * No setter, so the sku list stays as read.
             */
            private List<SkusDTO> skus;

            public String getSeckillTypeName() {
                return seckillTypeName;
            }

            public void setSeckillTypeName(String seckillTypeName) {
                this.seckillTypeName = seckillTypeName;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public List<SkusDTO> getSkus() {
                return skus;
            }

            /**
             * One sku, read-only.
             */
            public static class SkusDTO {
                private String seckillId;
                private String spuId;
                private String name;
                private String img;
                /**
                 * price, priceSpike and reduce are Strings, so nothing here checks that reduce
                 * matches the gap between the other two.
                 */
                private String price;
                private String priceSpike;
                private String reduce;
                private String remarks;
                /**
                 * Reads 0 when never assigned.
                 */
                private int sold;

                public String getSeckillId() {
                    return seckillId;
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

                public String getPrice() {
                    return price;
                }

                public String getPriceSpike() {
                    return priceSpike;
                }

                public String getReduce() {
                    return reduce;
                }

                public String getRemarks() {
                    return remarks;
                }

                public int getSold() {
                    return sold;
                }
            }
        }
    }
}

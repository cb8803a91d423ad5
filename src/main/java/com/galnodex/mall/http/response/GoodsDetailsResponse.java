/*
 * Holds the response for one product details page: the fields from BaseResponse plus a single Data
 * payload with pricing, stock, specifications, SKUs, media, membership, flash-sale, logistics and
 * review information. No type here has any behaviour; the only methods are getters and setters,
 * each reading or assigning one field with no checks, conversion or copying. Callers reach all
 * content through getData(), which returns null until setData has been called, so each nesting
 * level must be null-checked before it is read. Lists and nested objects are kept by reference, so
 * a list handed to a setter and later changed by the caller changes what the matching getter
 * returns.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.util.List;

/*
    商品详情页返回数据结构
 */
public class GoodsDetailsResponse extends BaseResponse {

    /**
     * The single payload of the response. It stays null when nothing assigned it, so code that
     * chains getData().getX() must test it first.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Stores the reference exactly as given; passing null clears the payload and nothing rejects
     * it.
     */
    public void setData(Data data) {
        this.data = data;
    }

    /**
     * A flat holder for every value the details page uses. Boxed fields (Double, Boolean) read as
     * null when never set. The primitives (int stock, int evaluateNumber, boolean vip, boolean
     * collection) read as 0 or false instead, so for them an absent value looks the same as a real
     * zero or false.
     */
    public static class Data {
        private Double minPrice; //sku最小价格
        /**
         * Together with minPrice, it bounds the SKU price range. Both are boxed and may be null,
         * so unboxing them for arithmetic or comparison needs a null check first; nothing here
         * keeps minPrice at or below maxPrice.
         */
        private Double maxPrice;
        private Double vipPrice; //sku VIP最小价格
        private Double salesVolume; //销量
        /**
         * The *Txt strings sit beside numeric fields (minPrice, vipPrice, stockWarning,
         * salesVolume, likeNumber) but are stored on their own. No method keeps a number and its
         * text in step, so setting one leaves the other unchanged.
         */
        private String minPriceTxt;
        private String vipPriceTxt;
        private String stockWarningTxt;
        private String salesVolumeTxt;
        private String likeNumberTxt;
        private String userAddress;

        private String name; //商品详情名称
        private String type; //商品类型
        private Double volume; //尺寸：长
        private Double weight; //商品重量
        /**
         * Held as a Double, so checks against the documented flags must compare numbers. For
         * example, specs.doubleValue() == 0 detects multi-spec, while specs.equals(0) is always
         * false because a Double never equals an Integer. Unboxing a null specs throws
         * NullPointerException.
         */
        private Double specs; //规格（0：多规格，1：单规格）
        private String synopsis; //商品简介
        private String classifyCode;
        private String supplierId;
        private Double likeNumber;
        private String userId;
        private String freightType;
        private String deliveryArea;
        private BasicLogisticsBean basicLogistics;
        /**
         * Each list field is null, not empty, when never set, so a loop over getBasicSpecsList()
         * or getSkuList() needs a null guard.
         */
        private List<BasicSpecsListBean> basicSpecsList;
        /**
         * SKU entries keep their prices as strings, unlike the Double prices on this class.
         * Comparing a SKU price with minPrice or maxPrice therefore needs a parse first.
         */
        private List<SkuListBean> skuList;
        private List<spuFileListBean> spuFileList;
        private List<SpuData> spuList;
        private List<ServicesLabel> servicesLabel;
        private BasicVip basicVip;
        /**
         * Boxed, so null (not provided) is distinct from false. Boolean.TRUE.equals(status) treats
         * null as not listed without risking an unboxing exception.
         */
        private Boolean status;//商品状态(true:上架,false:未上架)
        private Double sort;
        private List<DataDictionaryListBean> dataDictionaryList;
        private List<ParameterNameDtoListBean> parameterNameDtoList;
        private String createdOn;
        /**
         * Exposed as getEnable/setEnable rather than getIsEnable, so tools that use JavaBeans
         * naming see a property called enable.
         */
        private Boolean isEnable;
        private String spuId;
        private Double stockWarning;
        /**
         * A primitive, so a payload that never sets it reads as 0. A caller testing stock > 0
         * would treat that as out of stock: unset gives 0 > 0, which is false.
         */
        private int stock;
        private String stockTxt;
        private String richText;//图文详情
        /**
         * The primitive default is false, so a payload that never sets this reads the same as an
         * expired membership.
         */
        private boolean vip;//false表示当前会员已过期
        private String updatedOn;
        private String img;
        private String video;
        private String vipDetails;
        /**
         * Null when no flash-sale data was set. SecKillBean and each of its skus carry their own
         * stock, separate from the stock field on this class.
         */
        private SecKillBean seckill;
        /**
         * Kept as text, so any arithmetic on the remaining days needs parsing first.
         */
        private String vipBeOverdue;// 剩余天数
        private Guarantee guarantee;
        private String vipRedEnvelopes;
        private String priceSpike;// 红包提升尖峰
        private String share;// 分享赚
        private RedPacket redPacket; //分享红包
        /**
         * Defaults to false when unset, which reads as not favourited.
         */
        private boolean collection;//是否收藏 收藏true
        private String praise;//好评度
        /**
         * A primitive count that defaults to 0. It is held apart from evaluate, which holds one
         * review object rather than a list, so the count and the review shown are not tied
         * together here.
         */
        private int evaluateNumber;//商品评论数量
        private Double originalPrice;
        private String originalPriceTxt;
        private EvaluateBean evaluate;
        /**
         * Boxed; getFreight/setFreight pair with it, while freightType and basicLogistics are
         * separate fields that nothing here keeps consistent with it.
         */
        private Boolean freight;
        private Double parameter;

        /**
         * Public fields only, with no accessors, so callers read and write them directly. Every
         * field is a String, so an amount in price has to be parsed before use.
         */
        public static class RedPacket{
           public  String price;
           public  String details;
           public  String title;
           public  String exchangeTitle;
           public  String exchangeDetails;
           public  String tips;
        }
        /**
         * One entry of the servicesLabel list on Data; its public string fields are read directly.
         */
        public static class ServicesLabel {
            public String type;
            public String name;
            public String img;
            public String content;
        }

        /**
         * discountPrice is a String here, while Data.vipPrice is a Double, so the two can be
         * compared only after parsing.
         */
        public static class BasicVip {
            public String remarks;     //备注

            public String icon;        //图标

            public String name;        //会员类型名称

            public String code;        //会员类型代码

            public String discountPrice;  //折扣价格
        }

        /**
         * Has two string fields for the icon, icon and base64Icon; nothing in this class decides
         * which one is used.
         */
        public static class Guarantee {
            public String icon;
            public String details;
            public String base64Icon;

        }

        /**
         * startTime and endTime are text, while startOn, endOn and nowOn are long primitives that
         * default to 0. An unset endOn makes a check such as nowOn < endOn fail: nowOn 500 against
         * endOn 0 gives false, so the sale would read as ended.
         */
        public static class SecKillBean {

            public String startTime;
            public String endTime;
            public String activityName;
            public String status;
            public long startOn;
            public long endOn;
            public long nowOn;
            /**
             * The per-SKU flash-sale entries; null when never set, so guard before iterating.
             */
            public List<SkusBean> skus;
            public String id;
            /**
             * A primitive; an unset value reads as 0, the same as sold out.
             */
            public int stock; //秒杀库存

            /**
             * Prices are strings here as well. seckillId and spuId are plain strings, and nothing
             * checks them against the enclosing SecKillBean id or Data.spuId.
             */
            public static class SkusBean {
                public String price;
                public String vipPrice;
                public String name;
                public String img;
                public String  priceSpike;
                public String seckillId;
                public String spuId;
                /**
                 * Both counters are primitive ints, so an unset value reads as 0.
                 */
                public int    stock; //秒杀库存
                public int    salesVolume;//秒杀销量

            }
        }

        /**
         * Private fields behind accessors. The flags isDelete and isEnable are exposed as
         * getDelete/setDelete and getEnable/setEnable, so JavaBeans-style introspection reports
         * properties named delete and enable.
         */
        public static class DataDictionaryListBean {

            private String createdOn;
            private String id;
            private String name;
            /**
             * Boxed, so it may be null; sorting by it needs a null-aware comparator, because
             * unboxing null throws.
             */
            private Double sort;
            private String code;
            private String type;
            private String typeName;
            private String updatedOn;
            private Boolean isDelete;
            private Boolean isEnable;

            public String getCreatedOn() {
                return createdOn;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public Double getSort() {
                return sort;
            }

            public String getCode() {
                return code;
            }

            public String getType() {
                return type;
            }

            public String getTypeName() {
                return typeName;
            }

            public String getUpdatedOn() {
                return updatedOn;
            }

            /**
             * Returns the boxed flag unchanged. Using it directly in an if statement unboxes it
             * and throws NullPointerException when it was never set.
             */
            public Boolean getDelete() {
                return isDelete;
            }

            public Boolean getEnable() {
                return isEnable;
            }


            public void setCreatedOn(String createdOn) {
                this.createdOn = createdOn;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setSort(Double sort) {
                this.sort = sort;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public void setUpdatedOn(String updatedOn) {
                this.updatedOn = updatedOn;
            }

            public void setDelete(Boolean delete) {
                isDelete = delete;
            }

            public void setEnable(Boolean enable) {
                isEnable = enable;
            }
        }

        /**
         * One name/value pair of the product parameters. The list on Data keeps pairs in whatever
         * order it was given, since the setter stores the list itself.
         */
        public static class ParameterNameDtoListBean {
            /**
             * name		参数名称
             * parameterValue		参数值
             *
             */
            private String name;
            private String parameterValue;

            public String getName() {
                return name;
            }

            public String getParameterValue() {
                return parameterValue;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setParameterValue(String parameterValue) {
                this.parameterValue = parameterValue;
            }
        }

        /**
         * A single review with its author, text, rating and attached files. Boxed flags and sort
         * may be null, while star is text that has to be parsed before any numeric use.
         */
        public static class EvaluateBean {
            private String type; //评价类型（SPU(商品),MI_WELFARE_TREASURE(宝藏),MI_CLOUD_PURCHASE(云购),MI_SECRET_TASK(任务)）
            private String userName; //评论用户昵称
            private String userImg; //评论用户头像
            private String userId;//评论用户id
            private String createdOn; //评论时间

            private String relationId; //业务主键
            private String evaluate; //评论内容
            private String specsValue;//商品规格值-逗号分隔(红色,长款,XXL)
            /**
             * One FilesBean per uploaded file; null when no files list was set.
             */
            private List<FilesBean> files;//评论文件

            private Double sort;
            private String skuId;//商品skuId
            /**
             * Stored as a String, so averaging or comparing ratings requires parsing; a null star
             * would fail that parse.
             */
            private String star;//评论星级
            /**
             * Boxed, so null means not given. Boolean.TRUE.equals(recomme) avoids unboxing a null.
             */
            private Boolean recomme;//是否推荐该商品true为推荐
            private String spuId;//商品spuId
            private String id;
            private String orderNumber;//订单编号

            private Boolean isDelete;
            private Boolean isEnable;
            public String getType() {
                return type;
            }

            public String getUserName() {
                return userName;
            }

            public String getUserImg() {
                return userImg;
            }

            public String getUserId() {
                return userId;
            }

            public String getCreatedOn() {
                return createdOn;
            }

            public String getRelationId() {
                return relationId;
            }

            public String getEvaluate() {
                return evaluate;
            }

            public String getSpecsValue() {
                return specsValue;
            }

            /**
             * Returns the stored list itself, so changes a caller makes to it also change this
             * bean.
             */
            public List<FilesBean> getFiles() {
                return files;
            }

            public Double getSort() {
                return sort;
            }

            public String getSkuId() {
                return skuId;
            }

            public String getStar() {
                return star;
            }

            /**
             * Returns the boxed value; unboxing a null recomme throws NullPointerException.
             */
            public Boolean getRecomme() {
                return recomme;
            }

            public String getSpuId() {
                return spuId;
            }

            public String getId() {
                return id;
            }

            public String getOrderNumber() {
                return orderNumber;
            }

            /**
             * Same naming as the other beans: the field isDelete surfaces as the property delete.
             */
            public Boolean getDelete() {
                return isDelete;
            }

            public Boolean getEnable() {
                return isEnable;
            }


            public void setType(String type) {
                this.type = type;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public void setUserImg(String userImg) {
                this.userImg = userImg;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public void setCreatedOn(String createdOn) {
                this.createdOn = createdOn;
            }


            public void setRelationId(String relationId) {
                this.relationId = relationId;
            }

            public void setEvaluate(String evaluate) {
                this.evaluate = evaluate;
            }

            public void setSpecsValue(String specsValue) {
                this.specsValue = specsValue;
            }

            public void setFiles(List<FilesBean> files) {
                this.files = files;
            }

            public void setSort(Double sort) {
                this.sort = sort;
            }

            public void setSkuId(String skuId) {
                this.skuId = skuId;
            }

            public void setStar(String star) {
                this.star = star;
            }

            public void setRecomme(Boolean recomme) {
                this.recomme = recomme;
            }

            public void setSpuId(String spuId) {
                this.spuId = spuId;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setOrderNumber(String orderNumber) {
                this.orderNumber = orderNumber;
            }

            public void setDelete(Boolean delete) {
                isDelete = delete;
            }

            public void setEnable(Boolean enable) {
                isEnable = enable;
            }

            /**
             * One file attached to a review. Its id is a Double while commentId is a String, and
             * its flags are boxed and may be null.
             */
            public static class FilesBean {
                private String createdOn;
                private String commentId;//商品评论Id;

                //举例;评论者上传的图片可能有两张都在这里 分别写上不同的url  并且他们对应同一个id
                private Boolean isDelete;
                private Boolean isEnable;
                private String file;//存储原图的file
                private String url;//评论图片的url

                /**
                 * Numeric, unlike most identifiers in this response, which are Strings; converting
                 * it to text may show a decimal part, for example 12.0 rather than 12.
                 */
                private Double id;
                private Double sort;
                private String status;

                /**
                 * Height and width are boxed and may be null. An aspect ratio such as height /
                 * width gives 600 / 800 = 0.75 only when both are set; a null in either unboxes to
                 * a NullPointerException.
                 */
                private Double height;//高度
                private Double width;//宽度

                public String getCreatedOn() {
                    return createdOn;
                }

                public String getCommentId() {
                    return commentId;
                }

                /**
                 * Returns the boxed flag as stored; null when never set.
                 */
                public Boolean getDelete() {
                    return isDelete;
                }

                public Boolean getEnable() {
                    return isEnable;
                }

                public String getFile() {
                    return file;
                }

                public String getUrl() {
                    return url;
                }

                public Double getId() {
                    return id;
                }

                public Double getSort() {
                    return sort;
                }

                public String getStatus() {
                    return status;
                }

                /**
                 * Returns the stored Double without defaulting, so null passes straight through to
                 * callers.
                 */
                public Double getHeight() {
                    return height;
                }

                public Double getWidth() {
                    return width;
                }

                public void setCreatedOn(String createdOn) {
                    this.createdOn = createdOn;
                }

                public void setCommentId(String commentId) {
                    this.commentId = commentId;
                }

                public void setDelete(Boolean delete) {
                    isDelete = delete;
                }

                public void setEnable(Boolean enable) {
                    isEnable = enable;
                }

                public void setFile(String file) {
                    this.file = file;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public void setId(Double id) {
                    this.id = id;
                }

                public void setSort(Double sort) {
                    this.sort = sort;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public void setHeight(Double height) {
                    this.height = height;
                }

                public void setWidth(Double width) {
                    this.width = width;
                }
            }
        }
        /**
         * Freight template data. All numeric amounts are boxed Doubles that may be null, so any
         * arithmetic on them must check each value before unboxing.
         */
        public static class BasicLogisticsBean {
            /**
             * code		续重费说明
             * continuation		续重
             * continuationFreight		续重运费
             * firstArticle		首件商品
             * firstArticleFreight		首件商品运费
             * templateId		运费ID
             * type		配送方式类型
             */

            private String code;
            private Double continuation;
            private Double continuationFreight;
            private Double firstArticle;
            private Double firstArticleFreight;
            private String templateId;
            private String type;
            /**
             * Numeric id alongside the string templateId; nothing here relates the two.
             */
            private Double id;
            private Boolean isEnable;

            public String getCode() {
                return code;
            }

            public Double getContinuation() {
                return continuation;
            }

            public Double getContinuationFreight() {
                return continuationFreight;
            }

            public Double getFirstArticle() {
                return firstArticle;
            }

            public Double getFirstArticleFreight() {
                return firstArticleFreight;
            }

            public String getTemplateId() {
                return templateId;
            }

            public String getType() {
                return type;
            }

            public Double getId() {
                return id;
            }

            /**
             * Exposes isEnable under the property name enable, like the other beans.
             */
            public Boolean getEnable() {
                return isEnable;
            }


            public void setCode(String code) {
                this.code = code;
            }

            public void setContinuation(Double continuation) {
                this.continuation = continuation;
            }

            public void setContinuationFreight(Double continuationFreight) {
                this.continuationFreight = continuationFreight;
            }

            public void setFirstArticle(Double firstArticle) {
                this.firstArticle = firstArticle;
            }

            public void setFirstArticleFreight(Double firstArticleFreight) {
                this.firstArticleFreight = firstArticleFreight;
            }

            public void setTemplateId(String templateId) {
                this.templateId = templateId;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setId(Double id) {
                this.id = id;
            }

            public void setEnable(Boolean enable) {
                isEnable = enable;
            }
        }

        /**
         * One specification group: the group label in specs and its selectable values in
         * specsList.
         */
        public static class BasicSpecsListBean {

            private String specs;
            /**
             * Null until set; iterate only after a null check.
             */
            private List<SpecsListBean> specsList;

            public String getSpecs() {
                return specs;
            }

            public List<SpecsListBean> getSpecsList() {
                return specsList;
            }

            public void setSpecs(String specs) {
                this.specs = specs;
            }

            public void setSpecsList(List<SpecsListBean> specsList) {
                this.specsList = specsList;
            }

            /**
             * One selectable value within a specification group. id and status are primitives, so
             * an unset id reads as 0 and an unset status also reads as 0.
             */
            public static class SpecsListBean {

                private String code;
                private String groupId;
                /**
                 * A primitive long, so the absence of an id cannot be told from an id of 0.
                 */
                private long id;
                private String name;
                private int status;
                private String value;
                

                public String getCode() {
                    return code;
                }

                public String getGroupId() {
                    return groupId;
                }

                public long getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                /**
                 * Returns the primitive status; 0 is returned both when the status was set to 0
                 * and when it was never set.
                 */
                public int getStatus() {
                    return status;
                }

                public String getValue() {
                    return value;
                }
  

                public void setCode(String code) {
                    this.code = code;
                }

                public void setGroupId(String groupId) {
                    this.groupId = groupId;
                }

                public void setId(long id) {
                    this.id = id;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }
        }
        /**
         * An entry of Data.spuList, with public fields read directly. Prices are strings and
         * salesVolume is a primitive int that reads as 0 when unset.
         */
        public static class SpuData {

            public String img;
            public String name;
            public String spuId;
            public String vipPrice;
            public String synopsis;
            public String minPrice;
            public int  salesVolume;
   
        }

        /**
         * One SKU with its prices, spec identifiers and purchase limits. Prices and discountMoney
         * are strings, salesVolume is a nullable Double, and the limit fields and stock are
         * primitive ints.
         */
        public static class SkuListBean {
            private String url;
            private String img;
            private String name;
            private String originalPrice;
            private String price;
            /**
             * Boxed Double here, while SpuData and the flash-sale SKUs use int counters, so
             * unboxing may throw when it is unset.
             */
            private Double salesVolume;
            private String specsCode;
            private String vipPrice;
            private String specsName;
            private String priceSpike;
            private String skuId;
            private String spuId;
            private String discountMoney; //抹零金额
            /**
             * The four limit fields are primitive ints, so each reads as 0 when unset. Nothing
             * here marks whether 0 means no limit or a limit of zero.
             */
            private int oneLimit;
            private int buyFrom;
            private int buyDate;
            private int buyLimit;
            /**
             * A primitive, so an unset stock reads as 0.
             */
            private int stock; //	库存	number

            public String getUrl() {
                return url;
            }

            public String getImg() {
                return img;
            }

            public String getName() {
                return name;
            }

            public String getOriginalPrice() {
                return originalPrice;
            }

            public String getPrice() {
                return price;
            }

            /**
             * Returns the boxed value, which may be null.
             */
            public Double getSalesVolume() {
                return salesVolume;
            }

            public String getSpecsCode() {
                return specsCode;
            }

            public String getVipPrice() {
                return vipPrice;
            }

            public String getSpecsName() {
                return specsName;
            }

            public String getPriceSpike() {
                return priceSpike;
            }

            public String getSkuId() {
                return skuId;
            }

            public String getSpuId() {
                return spuId;
            }

            /**
             * Returns the amount as text; any arithmetic needs parsing first.
             */
            public String getDiscountMoney() {
                return discountMoney;
            }

            public int getOneLimit() {
                return oneLimit;
            }

            public int getBuyFrom() {
                return buyFrom;
            }

            public int getBuyDate() {
                return buyDate;
            }

            public int getBuyLimit() {
                return buyLimit;
            }

            /**
             * Returns the primitive stock; 0 covers both sold out and never set.
             */
            public int getStock() {
                return stock;
            }


            public void setUrl(String url) {
                this.url = url;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setOriginalPrice(String originalPrice) {
                this.originalPrice = originalPrice;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setSalesVolume(Double salesVolume) {
                this.salesVolume = salesVolume;
            }

            public void setSpecsCode(String specsCode) {
                this.specsCode = specsCode;
            }

            public void setVipPrice(String vipPrice) {
                this.vipPrice = vipPrice;
            }

            public void setSpecsName(String specsName) {
                this.specsName = specsName;
            }

            public void setPriceSpike(String priceSpike) {
                this.priceSpike = priceSpike;
            }

            public void setSkuId(String skuId) {
                this.skuId = skuId;
            }

            public void setSpuId(String spuId) {
                this.spuId = spuId;
            }

            public void setDiscountMoney(String discountMoney) {
                this.discountMoney = discountMoney;
            }

            public void setOneLimit(int oneLimit) {
                this.oneLimit = oneLimit;
            }

            public void setBuyFrom(int buyFrom) {
                this.buyFrom = buyFrom;
            }

            public void setBuyDate(int buyDate) {
                this.buyDate = buyDate;
            }

            public void setBuyLimit(int buyLimit) {
                this.buyLimit = buyLimit;
            }

            public void setStock(int stock) {
                this.stock = stock;
            }
        }

        /**
         * A media file belonging to the product; every field is kept exactly as set.
         */
        public static class spuFileListBean {
            /**
             * Boxed Integer, so it may be null, unlike the long id in SpecsListBean.
             */
            private Integer id;
            private String name;
            private String spuId;
            private String status;
            private String type;
            private String url;


            /**
             * Returns the boxed id; unboxing a null throws.
             */
            public Integer getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getSpuId() {
                return spuId;
            }

            public String getStatus() {
                return status;
            }

            public String getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }


            public void setId(Integer id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setSpuId(String spuId) {
                this.spuId = spuId;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * Returns the boxed minimum price, which may be null; nothing derives it from skuList.
         */
        public Double getMinPrice() {
            return minPrice;
        }

        public Double getMaxPrice() {
            return maxPrice;
        }

        public Double getVipPrice() {
            return vipPrice;
        }

        public Double getSalesVolume() {
            return salesVolume;
        }

        public String getMinPriceTxt() {
            return minPriceTxt;
        }

        public String getVipPriceTxt() {
            return vipPriceTxt;
        }

        public String getStockWarningTxt() {
            return stockWarningTxt;
        }

        public String getSalesVolumeTxt() {
            return salesVolumeTxt;
        }

        public String getLikeNumberTxt() {
            return likeNumberTxt;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public Double getVolume() {
            return volume;
        }

        public Double getWeight() {
            return weight;
        }

        /**
         * Returns the boxed spec flag; compare it numerically, not with equals against an Integer.
         */
        public Double getSpecs() {
            return specs;
        }

        public String getSynopsis() {
            return synopsis;
        }

        public String getClassifyCode() {
            return classifyCode;
        }

        public String getSupplierId() {
            return supplierId;
        }

        public Double getLikeNumber() {
            return likeNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getFreightType() {
            return freightType;
        }

        /**
         * Returns the boxed flag; null when never set.
         */
        public Boolean getFreight() {
            return freight;
        }

        public String getDeliveryArea() {
            return deliveryArea;
        }

        public BasicLogisticsBean getBasicLogistics() {
            return basicLogistics;
        }

        /**
         * Returns the stored list reference, not a copy, so changes made through it affect this
         * bean.
         */
        public List<BasicSpecsListBean> getBasicSpecsList() {
            return basicSpecsList;
        }

        /**
         * Returns the stored reference, which is null when never set.
         */
        public List<SkuListBean> getSkuList() {
            return skuList;
        }

        public List<spuFileListBean> getSpuFileList() {
            return spuFileList;
        }

        public List<SpuData> getSpuList() {
            return spuList;
        }

        public List<ServicesLabel> getServicesLabel() {
            return servicesLabel;
        }

        public BasicVip getBasicVip() {
            return basicVip;
        }

        /**
         * Returns the boxed status, which may be null and is distinct from false.
         */
        public Boolean getStatus() {
            return status;
        }

        public Double getSort() {
            return sort;
        }

        public List<DataDictionaryListBean> getDataDictionaryList() {
            return dataDictionaryList;
        }

        public List<ParameterNameDtoListBean> getParameterNameDtoList() {
            return parameterNameDtoList;
        }

        public String getCreatedOn() {
            return createdOn;
        }

        /**
         * The only accessor for isEnable; there is no getIsEnable.
         */
        public Boolean getEnable() {
            return isEnable;
        }

        public String getSpuId() {
            return spuId;
        }

        public Double getStockWarning() {
            return stockWarning;
        }

        /**
         * Returns the primitive stock, so 0 is returned both for a real zero and for a value that
         * was never set.
         */
        public int getStock() {
            return stock;
        }

        public String getStockTxt() {
            return stockTxt;
        }

        public String getRichText() {
            return richText;
        }

        /**
         * Uses the is prefix because the field is a primitive boolean; the boxed Boolean fields
         * use get instead.
         */
        public boolean isVip() {
            return vip;
        }

        public String getUpdatedOn() {
            return updatedOn;
        }

        public String getImg() {
            return img;
        }

        public String getVideo() {
            return video;
        }

        public String getVipDetails() {
            return vipDetails;
        }

        /**
         * Returns null when no flash-sale data was set; check it before reading startOn, endOn or
         * skus.
         */
        public SecKillBean getSeckill() {
            return seckill;
        }

        public String getVipBeOverdue() {
            return vipBeOverdue;
        }


        public String getVipRedEnvelopes() {
            return vipRedEnvelopes;
        }

        public String getPriceSpike() {
            return priceSpike;
        }

        public String getShare() {
            return share;
        }

        public RedPacket getRedPacket() {
            return redPacket;
        }


        /**
         * Returns false both when not favourited and when never set.
         */
        public boolean isCollection() {
            return collection;
        }


        public String getPraise() {
            return praise;
        }

        /**
         * Returns 0 when the count was never set.
         */
        public int getEvaluateNumber() {
            return evaluateNumber;
        }

        public String getUserAddress() {
            return userAddress;
        }

        public Double getOriginalPrice() {
            return originalPrice;
        }

        public String getOriginalPriceTxt() {
            return originalPriceTxt;
        }

        /**
         * Returns the one stored review, or null; it is not derived from evaluateNumber.
         */
        public EvaluateBean getEvaluate() {
            return evaluate;
        }

        public Double getParameter() {
            return parameter;
        }


        /**
         * Assigns without comparing against maxPrice, so an inverted range is stored as given.
         */
        public void setMinPrice(Double minPrice) {
            this.minPrice = minPrice;
        }

        public void setMaxPrice(Double maxPrice) {
            this.maxPrice = maxPrice;
        }

        /**
         * Stores the value as given; nothing compares it with minPrice or BasicVip.discountPrice.
         */
        public void setVipPrice(Double vipPrice) {
            this.vipPrice = vipPrice;
        }

        public void setSalesVolume(Double salesVolume) {
            this.salesVolume = salesVolume;
        }

        public void setMinPriceTxt(String minPriceTxt) {
            this.minPriceTxt = minPriceTxt;
        }

        public void setVipPriceTxt(String vipPriceTxt) {
            this.vipPriceTxt = vipPriceTxt;
        }

        public void setStockWarningTxt(String stockWarningTxt) {
            this.stockWarningTxt = stockWarningTxt;
        }

        public void setSalesVolumeTxt(String salesVolumeTxt) {
            this.salesVolumeTxt = salesVolumeTxt;
        }

        public void setLikeNumberTxt(String likeNumberTxt) {
            this.likeNumberTxt = likeNumberTxt;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setVolume(Double volume) {
            this.volume = volume;
        }

        public void setWeight(Double weight) {
            this.weight = weight;
        }

        /**
         * Accepts any Double, including values other than 0 or 1, and null.
         */
        public void setSpecs(Double specs) {
            this.specs = specs;
        }

        public void setSynopsis(String synopsis) {
            this.synopsis = synopsis;
        }

        public void setClassifyCode(String classifyCode) {
            this.classifyCode = classifyCode;
        }

        public void setSupplierId(String supplierId) {
            this.supplierId = supplierId;
        }

        public void setLikeNumber(Double likeNumber) {
            this.likeNumber = likeNumber;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setFreightType(String freightType) {
            this.freightType = freightType;
        }

        public void setFreight(Boolean freight) {
            this.freight = freight;
        }

        public void setDeliveryArea(String deliveryArea) {
            this.deliveryArea = deliveryArea;
        }

        public void setBasicLogistics(BasicLogisticsBean basicLogistics) {
            this.basicLogistics = basicLogistics;
        }

        /**
         * Stores the caller's list itself, so later changes the caller makes to it show through
         * getBasicSpecsList().
         */
        public void setBasicSpecsList(List<BasicSpecsListBean> basicSpecsList) {
            this.basicSpecsList = basicSpecsList;
        }

        /**
         * Stores the caller's list reference without copying.
         */
        public void setSkuList(List<SkuListBean> skuList) {
            this.skuList = skuList;
        }

        public void setSpuFileList(List<spuFileListBean> spuFileList) {
            this.spuFileList = spuFileList;
        }

        public void setSpuList(List<SpuData> spuList) {
            this.spuList = spuList;
        }

        public void setServicesLabel(List<ServicesLabel> servicesLabel) {
            this.servicesLabel = servicesLabel;
        }

        public void setBasicVip(BasicVip basicVip) {
            this.basicVip = basicVip;
        }

        /**
         * Accepts null as well as true or false.
         */
        public void setStatus(Boolean status) {
            this.status = status;
        }

        public void setSort(Double sort) {
            this.sort = sort;
        }

        public void setDataDictionaryList(List<DataDictionaryListBean> dataDictionaryList) {
            this.dataDictionaryList = dataDictionaryList;
        }

        public void setParameterNameDtoList(List<ParameterNameDtoListBean> parameterNameDtoList) {
            this.parameterNameDtoList = parameterNameDtoList;
        }

        public void setCreatedOn(String createdOn) {
            this.createdOn = createdOn;
        }

        /**
         * The setter for isEnable under the property name enable.
         */
        public void setEnable(Boolean enable) {
            isEnable = enable;
        }

        public void setSpuId(String spuId) {
            this.spuId = spuId;
        }

        public void setStockWarning(Double stockWarning) {
            this.stockWarning = stockWarning;
        }

        /**
         * Accepts any int, including negatives; no bound is enforced.
         */
        public void setStock(int stock) {
            this.stock = stock;
        }

        public void setStockTxt(String stockTxt) {
            this.stockTxt = stockTxt;
        }

        public void setRichText(String richText) {
            this.richText = richText;
        }

        /**
         * Sets the primitive flag; false means the same here as an expired membership.
         */
        public void setVip(boolean vip) {
            this.vip = vip;
        }

        public void setUpdatedOn(String updatedOn) {
            this.updatedOn = updatedOn;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public void setVipDetails(String vipDetails) {
            this.vipDetails = vipDetails;
        }

        /**
         * Stores the reference as given; passing null removes the flash-sale data.
         */
        public void setSeckill(SecKillBean seckill) {
            this.seckill = seckill;
        }

        public void setVipBeOverdue(String vipBeOverdue) {
            this.vipBeOverdue = vipBeOverdue;
        }

        public void setVipRedEnvelopes(String vipRedEnvelopes) {
            this.vipRedEnvelopes = vipRedEnvelopes;
        }

        public void setPriceSpike(String priceSpike) {
            this.priceSpike = priceSpike;
        }

        public void setShare(String share) {
            this.share = share;
        }

        public void setRedPacket(RedPacket redPacket) {
            this.redPacket = redPacket;
        }

        /**
         * Sets the primitive favourite flag.
         */
        public void setCollection(boolean collection) {
            this.collection = collection;
        }

        public void setPraise(String praise) {
            this.praise = praise;
        }

        /**
         * Stores the count with no link to the evaluate field.
         */
        public void setEvaluateNumber(int evaluateNumber) {
            this.evaluateNumber = evaluateNumber;
        }

        public void setUserAddress(String userAddress) {
            this.userAddress = userAddress;
        }

        public void setOriginalPrice(Double originalPrice) {
            this.originalPrice = originalPrice;
        }

        public void setOriginalPriceTxt(String originalPriceTxt) {
            this.originalPriceTxt = originalPriceTxt;
        }

        /**
         * Replaces the single review held; evaluateNumber is left unchanged.
         */
        public void setEvaluate(EvaluateBean evaluate) {
            this.evaluate = evaluate;
        }

        public void setParameter(Double parameter) {
            this.parameter = parameter;
        }


        /**
         * Returns the stored Guarantee, which is null when never set.
         */
        public Guarantee getGuarantee() {
            return guarantee;
        }

        /**
         * Stores the reference as given; null clears it.
         */
        public void setGuarantee(Guarantee guarantee) {
            this.guarantee = guarantee;
        }


    }
}

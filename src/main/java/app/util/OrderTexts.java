/*
 * Supplies display text for orders and team screens: fixed button labels, lists of filter options,
 * and static methods that turn string status codes into Chinese labels. Every member is static, so
 * nothing is instantiated. The String fields are not final, so any code can reassign a label and
 * all later readers see the new value. The code mappers differ on bad input: some return a
 * fallback for null or empty codes, some throw on null, and getPayMethod can return null.
 */
package app.util;

import android.text.TextUtils;

import com.galnodex.mall.model.TeamManagerScrrenModel;

import java.util.ArrayList;
import java.util.List;

/*** 基础文本常量类
 * 提供应用中使用的基础文本常量
 */
public class OrderTexts {
    /** 客服电话 */
    public static String servicePhone = "4000000000";

    /**
     * 订单按钮文本常量类
     * 提供订单操作按钮的文本常量
     */
    public static class OrderActions {
        /** 取消订单按钮文本 */
        public static String cancelOrder = "取消订单";
        /** 去付款按钮文本 */
        public static String payNow = "去付款";
        /** 再次购买按钮文本 */
        public static String buyAgain = "再次购买";
        /** 联系客服按钮文本 */
        public static String contactService = "联系客服";
        /** 查看物流按钮文本 */
        public static String viewLogistics = "查看物流";
        /** 确认收货按钮文本 */
        public static String confirmReceipt = "确认收货";
        /** 评价按钮文本 */
        public static String review = "评价";
        /** 删除订单按钮文本 */
        public static String deleteOrder = "删除订单";
        /** 线下自提按钮文本 */
        public static String offlinePickup = "线下自提";
    }

    /**
     * 团队筛选选项常量类
     * 提供团队筛选选项的常量
     */
    public static class TeamFilters {
        /**
         * 获取时间筛选选项
         */
        public static List<TeamManagerScrrenModel> getTimeFilters(String type) {
            // Builds a new list on each call with five time ranges in a fixed order. The type
            // argument is never read, so every caller gets the same options.
            List<TeamManagerScrrenModel> models = new ArrayList<>();
            // 添加"全部"选项
            TeamManagerScrrenModel allModel = new TeamManagerScrrenModel();
            allModel.content = "全部";
            // Only the "全部" option has a null index; the following options take "0" to "3" in the
            // order they are added.
            allModel.index = null;

            models.add(allModel);
            // 添加"近一周"选项
            TeamManagerScrrenModel weekModel = new TeamManagerScrrenModel();
            weekModel.content = "近一周";
            weekModel.index = "0";

            models.add(weekModel);
            // 添加"近一个月"选项
            TeamManagerScrrenModel monthModel = new TeamManagerScrrenModel();
            monthModel.content = "近一个月";
            monthModel.index = "1";

            models.add(monthModel);
            // 添加"近三个月"选项
            TeamManagerScrrenModel threeMonthModel = new TeamManagerScrrenModel();
            threeMonthModel.content = "近三个月";
            threeMonthModel.index = "2";

            models.add(threeMonthModel);
            // 添加"近半年"选项
            TeamManagerScrrenModel halfYearModel = new TeamManagerScrrenModel();
            halfYearModel.content = "近半年";
            halfYearModel.index = "3";

            models.add(halfYearModel);

            return models;
        }

        /**
         * 获取贡献筛选选项
         */
        public static List<TeamManagerScrrenModel> getContributionFilters(String type) {
            // The branches compare with type.equals, so a null type throws NullPointerException,
            // and a type matching no branch returns an empty list.
            List<TeamManagerScrrenModel> models = new ArrayList<>();
            // 根据类型添加贡献筛选选项
            if(type.equals("is_finished")) {
                TeamManagerScrrenModel allModel = new TeamManagerScrrenModel();
                allModel.content = "全部";
                allModel.index = null;

                models.add(allModel);

                TeamManagerScrrenModel twoContributionModel = new TeamManagerScrrenModel();
                twoContributionModel.content = "2个贡献";
                twoContributionModel.index = "2";

                models.add(twoContributionModel);

            }else  if(type.equals("waitting_help") || type.equals("un_finish")) {
                // 添加"全部"选项
                TeamManagerScrrenModel allModel = new TeamManagerScrrenModel();
                allModel.content = "全部";
                allModel.index = null;
                models.add(allModel);
                // waitting_help and un_finish share this branch: 0, 1 and 2 contributions follow
                // 全部, and each index string equals the count in its label.
                TeamManagerScrrenModel zeroContributionModel = new TeamManagerScrrenModel();
                zeroContributionModel.content = "0个贡献";
                zeroContributionModel.index = "0";
                models.add(zeroContributionModel);

                TeamManagerScrrenModel oneContributionModel = new TeamManagerScrrenModel();
                oneContributionModel.content = "1个贡献";
                oneContributionModel.index = "1";
                models.add(oneContributionModel);

                TeamManagerScrrenModel twoContributionModel = new TeamManagerScrrenModel();
                twoContributionModel.content = "2个贡献";
                twoContributionModel.index = "2";
                models.add(twoContributionModel);
            }
            return models;
        }

        /**
         * 获取成员数量筛选选项
         */
        public static List<TeamManagerScrrenModel> getMemberCountFilters(String type) {
            // Same rules as getContributionFilters for null or unknown types. Each known type gets
            // its own counts: waitting_help gets 1 and 3, un_finish gets 0 to 3, and is_finished
            // gets 4.
            List<TeamManagerScrrenModel> models = new ArrayList<>();
            // 根据类型添加成员数量筛选选项
            if(type.equals("waitting_help")) {
                // 添加"全部"选项
                TeamManagerScrrenModel allModel = new TeamManagerScrrenModel();
                allModel.content = "全部";
                allModel.index = null;

                models.add(allModel);
                // 添加"1个成员"选项
                TeamManagerScrrenModel oneMemberModel = new TeamManagerScrrenModel();
                oneMemberModel.content = "1个成员";
                oneMemberModel.index = "1";

                models.add(oneMemberModel);

                // waitting_help skips 2 members, so 3 directly follows 1.
                TeamManagerScrrenModel threeContributionModel = new TeamManagerScrrenModel();
                threeContributionModel.content = "3个成员";
                threeContributionModel.index = "3";

                models.add(threeContributionModel);

            }else if(type.equals("un_finish")) {
                // un_finish lists every count from 0 to 3, the widest set of member options.
                TeamManagerScrrenModel allModel = new TeamManagerScrrenModel();
                allModel.content = "全部";
                allModel.index = null;

                models.add(allModel);
                // 添加"0个成员"选项
                TeamManagerScrrenModel zeroMemberModel = new TeamManagerScrrenModel();
                zeroMemberModel.content = "0个成员";
                zeroMemberModel.index = "0";

                models.add(zeroMemberModel);

                TeamManagerScrrenModel oneMemberModel = new TeamManagerScrrenModel();
                oneMemberModel.content = "1个成员";
                oneMemberModel.index = "1";

                models.add(oneMemberModel);
                // 添加"2个成员"选项
                TeamManagerScrrenModel twoMemberModel = new TeamManagerScrrenModel();
                twoMemberModel.content = "2个成员";
                twoMemberModel.index = "2";

                models.add(twoMemberModel);

                TeamManagerScrrenModel threeMemberModel = new TeamManagerScrrenModel();
                threeMemberModel.content = "3个成员";
                threeMemberModel.index = "3";

                models.add(threeMemberModel);
            }else if(type.equals("is_finished")) {
                // 添加"全部"选项
                TeamManagerScrrenModel allModel = new TeamManagerScrrenModel();
                allModel.content = "全部";
                allModel.index = null;

                models.add(allModel);

                // is_finished offers a single count, 4 members, besides 全部.
                TeamManagerScrrenModel memberModel = new TeamManagerScrrenModel();
                memberModel.content = "4个成员";
                memberModel.index = "4";

                models.add(memberModel);
            }

            // A fresh ArrayList is returned on each call, so a caller can modify it without
            // affecting other calls.
            return models;
        }
    }

    /**
     * URL常量类
     * 提供应用中使用的URL常量
     */
    public static class ApplyUrls {
        /** 测试环境申请URL */
        public static String testApplyUrl = "https://test.store.example/apply/";
        /** 生产环境申请URL */
        public static String applyUrl = "https://store.example/apply/";
    }

    /**

     返回退款状态文本
     @param status 状态码
     @return 状态文本
     */
        public static String getRefundStatus(String status) {
            // A switch on a String calls hashCode on status, so null throws NullPointerException
            // instead of reaching default. An empty string, or an unlisted code such as "31",
            // yields "未知状态".
            String statusText = switch (status) {
                case "0" -> "已取消";
                case "10" -> "申请退款";
                case "11" -> "待用户发货";
                case "12" -> "待商家收货";
                case "20" -> "退款中";
                case "30" -> "退款失败";
                case "32" -> "退款成功";
                default -> "未知状态";
            };
            return statusText;
        }
    public static String getOrderStatus(String status) {
        // TextUtils.isEmpty is true for both null and "", so neither throws; both give "未知状态", as
        // do codes other than "10", "20" and "0".
        if (TextUtils.isEmpty(status))
            return "未知状态";
        switch (status) {
            case "10": {
                return "待付款";
            }
            case "20": {
                return "已收藏";
            }
            case "0": {
                return "订单关闭";
            }

            default:
                return "未知状态";

        }
    }

    /**
     * 返回物流状态
     * @param status 状态码
     * @return 物流状态
     */
    public static String getLogisticsStatus(String status) {
        // This guard comes before the switch, which would throw on null. Codes outside "1" to "3"
        // fall to default.
        if (TextUtils.isEmpty(status))
            return "未知状态";
        switch (status) {
            case "1":
                return "已发送";
            case "2":
                return "已接收";
            case "3":
                return "发送失败";

            default:
                return "未知状态";
        }

    }

    /**
     * 返回交付状态
     * @param status 状态码
     * @return 交付状态
     */
    public static String getDeliveryStatus(String status) {
        // No null check comes before this switch, so a null status throws. Unlisted codes such as
        // "5" map to "未知状态".
        String statusText = switch (status) {
            case "3" -> "运输中";
            case "4" -> "已揽件";
            case "6" -> "已签收";
            case "7" -> "用户退签";
            case "8" -> "派件中";
            case "9" -> "商品退回中";
            default -> "未知状态";
        };
        return statusText;
    }

    /**
     * 返回支付方式
     * @param status 状态码
     * @return 支付方式
     */
    public static String getPayMethod(String status) {
        // Null and "" give "未知". A non-empty code outside 10, 11, 12, 13 and 61, for example "14",
        // falls through and the method returns null.
        if (TextUtils.isEmpty(status)) {
            return "未知";
        }
        if (status.equals("10")) {
            return "余额";
        } else if (status.equals("11")) {
            return "微信";
        } else if (status.equals("12")) {
            return "支付宝";
        } else if (status.equals("13")) {
            return "银行卡";
        } else if (status.equals("61")) {
            return "复购金";
        }
        return null;
    }

    /**
     * 返回退款类型
     * @param status 状态码
     * @return 退款类型
     */
    public static String getRefundType(String status) {
        // null or "" gives "未知类型", as does any code other than "1" or "2".
        if (TextUtils.isEmpty(status)) {
            return "未知类型";
        }
        switch (status) {
            case "1":
                return "退款(不需要退货)";
            case "2":
                return "退货退款";
            default:
                return "未知类型";
        }
    }

    /**
     * 返回交易状态
     * @param status 状态码
     * @return 交易状态
     */
    public static String getTradeStatus(String status) {
        // status.equals runs without a null check, so null throws NullPointerException. Any
        // unmatched code, e.g. "99", falls through to "订单关闭", which differs from the "交易关闭"
        // returned for "0".
        if (status.equals("10")) {
            return "待付款";
        } else if (status.equals("11")) {
            return "待发货";
        } else if (status.equals("12")) {
            return "待收货";
        } else if (status.equals("13")) {
            return "待评价";
        } else if (status.equals("20")) {
            return "已完成";
        } else if (status.equals("0")) {
            return "交易关闭";
        }
        return "订单关闭";
    }
}

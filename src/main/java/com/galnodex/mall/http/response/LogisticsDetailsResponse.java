/*
 * Models shipment tracking as a list of DataBean entries, each carrying company, number, status,
 * an image list and a list of timestamped trace lines. Every getter returns its field as stored,
 * so a missing list comes back as null rather than empty.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.util.List;

public class LogisticsDetailsResponse extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String company;
        private String number;
        private String status;
        private List<ImgsBean> imgs;
        private List<LogisticsBean> logistics;

        public String getCompany() {
            return company;
        }

        public String getNumber() {
            return number;
        }

        public String getStatus() {
            return status;
        }

        public List<ImgsBean> getImgs() {
            return imgs;
        }

        public List<LogisticsBean> getLogistics() {
            return logistics;
        }

        public static class ImgsBean {
            private String url;

            public String getUrl() {
                return url;
            }
        }

        /**
         * One trace line: the context text, with its time kept as an unparsed string.
         */
        public static class LogisticsBean {
            private String context;
            private String time;

            public String getContext() {
                return context;
            }

            public String getTime() {
                return time;
            }
        }
    }
}

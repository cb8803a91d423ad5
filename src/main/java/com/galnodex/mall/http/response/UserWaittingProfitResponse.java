/*
 * Holds one ThisData that groups four amount Strings, a list of DatasDTO entries, a list of Tasks
 * each with nested TaskList and DataList entries, and one Share block. Every field is public with
 * no logic; amounts are kept as Strings, and only the TaskList counts are ints.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.util.List;

public class UserWaittingProfitResponse extends BaseResponse {

    public ThisData data;

    public static class ThisData {

        public String totalMoney;
        public String recommendMoney;
        public String performableMoney;
        public String completedMoney;
        public List<DatasDTO> datas;
        public List<Tasks> tasks;
        public Share share;

        public static class Share {
            public String title;
            public String details;
            public String url;
            public String img;
        }

        public static class DatasDTO {
            public String type;
            public String directPeople;
            public String indirectPeople;
            public String waitMoney;
            public String completeMoney;
            public List<DataList> dataList;

            /**
             * DatasDTO.DataList and Tasks.DataList have the same key and value fields but are
             * separate types, so one cannot be assigned where the other is expected.
             */
            public static class DataList {
                public String key;
                public String value;

            }
        }

        public static class Tasks {
            public String icon;
            public String title;
            public String lable;
            public String details;
            public String status;
            public List<TaskList> taskList;
            public List<DataList> dataList;


            public static class TaskList {
                public String icon;
                public String title;
                public String label;
                public String details;
                /**
                 * Primitive ints, so unset values read 0; nothing in this class ties progressBar
                 * to target or completed.
                 */
                public int target;
                public int progressBar;
                public int completed;
                public String status;
            }

            public static class DataList {
                public String key;
                public String value;

            }

        }
    }


}

/*
 * Builds request bodies. createBaseRquestData returns the common fields a call starts from, and
 * callers add their own entries. createRquest serializes the result to JSON, encrypts it with
 * RC4Encryptor and wraps it next to a timestamp. The nested classes are plain payload models for
 * specific requests.
 */
package com.galnodex.mall.http;

import com.galnodex.mall.base.MyApp;

import app.util2.JsonUtils;
import app.util2.Logger;
import app.util2.RC4Encryptor;

import java.util.HashMap;
import java.util.Map;

public class BaseRequest {

    public static Map<String, Object> createBaseRquestData() {
        Map<String, Object> data = new HashMap<>();
        data.put("platform", MyApp.platform);
        data.put("editionCode", MyApp.editionCode);
        data.put("edition", MyApp.edition);
        // When logged out, fixed literal values are sent for userId and userToken, whatever the
        // MyApp fields currently hold.
        if (MyApp.loggedIn) {
            data.put("userId", MyApp.userId);
            data.put("userToken", MyApp.userToken);
        } else {
            data.put("userId", "439817272715886592");
            data.put("userToken", "439817272715886592");
        }
        return data;
    }

    public static String createRquest(Object object) {
        Map<String, Object> request = new HashMap<>();
        // The timestamp is the current time in milliseconds as a string, outside the encrypted
        // part; with a null object the output holds only the time key.
        request.put("time", String.valueOf(System.currentTimeMillis()));
        if (object != null) {
            String json = JsonUtils.toJson(object);
            Logger.info("BaseRequest","当前请求Json:" + json);
            // Only the serialized object is encrypted; the outer map, including time, stays plain
            // JSON.
            String encryptJson = RC4Encryptor.encrypt(json);
            request.put("data", encryptJson);
        }
        String requestJson = JsonUtils.toJson(request);
        Logger.info("BaseRequest","当前请求加密Json:" + requestJson);
        return requestJson;
    }

    public static class OrderRemarkRequest {
        private String remarks;
        private String supplierId;

        public String getRemarks() {
            return remarks;
        }

        public String getSupplierId() {
            return supplierId;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public void setSupplierId(String supplierId) {
            this.supplierId = supplierId;
        }
    }

    public static class Files {
        private String file;
        private String name;
        private String url;

        public String getFile() {
            return file;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public void setFile(String file) {
            this.file = file;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class RefundList {
        public String type;
        public String url;
    }

    public static class FeedbackFiles {
        public String status;
        public String url;
    }

    public static class BindCidModel {
        public String cid;
        public String alias;
    }
}

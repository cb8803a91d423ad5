/*
 * Static wrappers over android.util.Log at debug, info, warn and error levels. Extra helpers
 * serialize objects through JsonUtils, or split long text into chunks of at most 3072 characters
 * so each chunk is logged as its own entry.
 */
package app.util2;

import android.util.Log;

/**
 * 打印日志的工具类
 */
public class Logger {
    /**
     * 打印DEBUG日志
     *
     * @param tag 标识
     * @param msg 消息内容
     */
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * 打印ERROR日志
     *
     * @param tag 标识
     * @param msg 消息内容
     */
    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * 打印INFO日志
     *
     * @param tag 标识
     * @param msg 消息内容
     */
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    /**
     * 打印INFO大日志
     *
     * @param tag 标识
     * @param msg 消息内容
     */
    public static void infoLong(String tag, String msg) {
        // A null or empty tag or message logs nothing.
        if (tag == null || tag.length() == 0
                || msg == null || msg.length() == 0)
            return;

        int segmentSize = 1024 * 3;
        long length = msg.length();
        // A message of up to 3072 characters is logged once, without the |tag| prefix. A longer
        // one is cut from the front, and each chunk is prefixed with |tag| so its pieces can be
        // picked out of the log.
        if (length <= segmentSize) {
            Log.i(tag, msg);
        } else {
            while (msg.length() > segmentSize) {
                String logContent = msg.substring(0, segmentSize);
                msg = msg.replace(logContent, "");
                Log.i(tag, "|" + tag + "|" + logContent);
            }

            Log.i(tag, "|" + tag + "|" + msg);//剩余的不到 3072 个字符长度，所以不用再切了
        }
    }

    /**
     * 打印INFO大日志
     *
     * @param tag 标识
     * @param msg 消息内容
     */
    public static void infoObjectWithPrefix(String tag, String prefix, Object msg) {
        if (msg == null) return;

        String str = null;
        // A String is logged as it is and the prefix is dropped. Any other object becomes the
        // prefix plus its Gson JSON, then goes through the same 3072-character chunking as
        // infoLong.
        if (msg instanceof String) {
            str = msg.toString();
        } else {
            str = prefix + JsonUtils.toJson(msg);
        }
        int segmentSize = 1024 * 3;
        long length = str.length();
        String logContent;
        if (length <= segmentSize) {
            Log.i(tag, str);
        } else {
            while (str.length() > segmentSize) {
                logContent = str.substring(0, segmentSize);
                str = str.replace(logContent, "");
                Log.i(tag, "|" + tag + "|" + logContent);
            }
            Log.i(tag, "|" + tag + "|" + str);
        }
    }

    public static void infoJson(String tag, Object msg) {
        // The whole JSON is logged as a single entry, without chunking.
        Log.i(tag, JsonUtils.toJson(msg));
    }

    public static void infoConcat(String tag, String msg, String msg2) {
        Log.i(tag, msg + msg2);
    }

    /**
     * 打印WARN日志
     *
     * @param tag 标识
     * @param msg 消息内容
     */
    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void warnConcat(String tag, String msg, String msg2) {
        Log.w(tag, msg + msg2);
    }
}

/*
 * Sends the newest log file other than today's to a LogSink, then deletes older files from the log
 * directory. startCollect starts a new thread with a LogCollectTask for this collector.
 * collectLogs is synchronized, so two runs on the same collector cannot overlap. Files are ordered
 * by name, the chosen file is read and wrapped in JSON, and the files before it in that order are
 * deleted.
 */
package app.logs;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.logfile.LogFileReader;
import app.sink.LogSink;

import org.json.JSONException;
import org.json.JSONObject;

public final class LogCollector {
    public File logDir = null;
    public LogSink logSink = null;

    public LogCollector(String dir, LogSink logSink) {
        logDir = new File(dir);
        this.logSink = logSink;
    }

    /**
     * Builds a JSON object with "type" set to "id" and "error" set to the content; if put throws,
     * an empty string is returned.
     */
    public static String buildErrorJson(String error)
    {
        JSONObject errjson = new JSONObject();
        try {
            errjson.put("type", "id");
            errjson.put("error", error);

        } catch (Exception ignored) {
            return "";
        }
        return errjson.toString();
    }

    public final void startCollect() {
        new Thread(new LogCollectTask(this)).start();
    }

    public final synchronized void collectLogs() throws JSONException {
        if (logDir == null) {
            return;
        }

        // 若日志文件路径不存在, 直接返回
        if (!logDir.exists() ||
                !logDir.isDirectory() ||
                logDir.list().length == 0) {
            return;
        }


        // 按照名称大小排序
        List<String> logFileSysList = new ArrayList<>();
        for (String logFileName : logDir.list()) {
            logFileSysList.add(logFileName);
        }

        Collections.sort(logFileSysList);

        String fileName = logFileSysList.get(logFileSysList.size()-1);

        int count = logFileSysList.size();
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat sfDate = new SimpleDateFormat("yyyyMMdd");
        String dateStr = sfDate.format(date);
        String sysDateName = dateStr + ".log"; // 当前日期日志文件名称

        if (fileName.equals(sysDateName)) {   // 今天的日志文件不处理
            if (logFileSysList.size() < 2) {  // 只有今天的日志文件
                return;
            }
            // With names A < B < today's file, count drops from 3 to 2 and B is read; the loop
            // below then deletes A and B and keeps today's file.
            count --;
            fileName = logFileSysList.get(logFileSysList.size() - 2);
        }

        String content = LogFileReader.read(logDir.getAbsolutePath(), fileName);
        content = buildErrorJson(content);

        // 收集失败时保留刚读取的日志文件
        if (!logSink.logCollect(content)) {
            // Lowering count again spares the file just read, which sits at index count-1; in the
            // example above only A is deleted.
            count--;
        }

        // 删除日志文件
        for (int i = 0; i < count; i++)
        {
            fileName = logFileSysList.get(i);
            File logFile = new File(logDir, fileName);
            logFile.delete();
        }
    }

    public static void runCollect(LogCollector collector) throws JSONException {
        collector.collectLogs();
    }
}

/*
 * Keeps a cache of downloaded videos keyed by URL, stored as a JSON list of VideoCacheModel
 * entries in videoConfig.ini inside MyApp.videoCacheDir. The constructor runs initPaths so the
 * directory and config file exist before use. cacheVideo checks findCachedPath, which re-reads the
 * file on every call, and otherwise downloads through DownloadHelper. A successful download calls
 * saveCacheRecord, which appends to the in-memory list and rewrites the whole file. Only saves use
 * the in-memory list; lookups read the file.
 */
package app.util2;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.galnodex.mall.base.MyApp;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.OnResponseListener;
import com.galnodex.mall.model.VideoCacheModel;
import com.galnodex.mall.util.DownloadHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VideoCacheManager {
    /**
     * Both paths are set once by initPaths during construction and used by lookups and saves.
     */
    public String cacheDir = null;
    public String configPath = null;

    /**
     * In-memory list of cache records. It starts null and is filled from the config file on the
     * first save.
     */
    public List<VideoCacheModel> cacheRecords = null;

    public VideoCacheManager() {
        initPaths();
    }

    public static volatile VideoCacheManager instance;

    public static VideoCacheManager getInstance() {
        if (instance == null) {
            synchronized (VideoCacheManager.class) {
                if (instance == null) {
                    instance = new VideoCacheManager();
                }
            }
        }
        return instance;
    }

    public String getCachePath(String url) {
        return findCachedPath(url);
    }

    public final void initPaths() {
        this.cacheDir = MyApp.videoCacheDir;
        //视频缓存根目录路径
        File cacheFile = new File(this.cacheDir);
        if (!cacheFile.exists()) {
            boolean create = cacheFile.mkdirs();
            Logger.warn("VideoCacheManager", "video cache path is create ? " + create);
        }
        this.configPath = cacheDir + File.separator + "videoConfig.ini";
        //视频缓存信息路径
        File configFile = new File(this.configPath);
        // A newly created config file is empty. readFile then returns an empty string, which
        // callers treat as having no records.
        if (!configFile.exists()) {
            try {
                boolean create = configFile.createNewFile();
                Logger.warn("VideoCacheManager", "video cache config file is create ? " + create);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Logger.warn("VideoCacheManager", "video cache config file is exists");
        }
    }

    public final String findCachedPath(String url) {
        String configs = readFile(configPath);
        if (!TextUtils.isEmpty(configs)) {
            List<VideoCacheModel> cacheRecords = null;
            Gson gson = new Gson();
            try {
                cacheRecords = gson.fromJson(configs, new TypeToken<List<VideoCacheModel>>() {
                }.getType());
            } catch (JsonSyntaxException jse) {
                // A malformed file is deleted and the lookup misses. The next save recreates the
                // file from the in-memory list, which may still hold earlier records.
                boolean delete = new File(this.configPath).delete();
                Logger.error("VideoCacheManager", "when json is error ,delete config.ini is success ? " + delete);
                return null;
            }
            // Entries are scanned in file order. The first one with a matching URL whose file
            // still exists wins; matches whose file is gone are skipped, so a later duplicate can
            // still be found.
            if (cacheRecords != null && cacheRecords.size() > 0) {
                for (VideoCacheModel mcm : cacheRecords) {
                    String curUrl = mcm.url;
                    if (curUrl.equals(url)) {
                        String cachePath = mcm.cachePath;
                        if (new File(cachePath).exists()) {
                            Logger.info("VideoCacheManager", "url:" + curUrl + " has cache " + cachePath);
                            return cachePath;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 记录一条缓存信息并写入配置文件
     */
    public final void saveCacheRecord(String url, String cachePath) {
        // The file is parsed only while the list is null. Later saves reuse the in-memory list and
        // do not see changes made to the file in the meantime.
        if (cacheRecords == null) {
            String configs = readFile(configPath);
            if (!TextUtils.isEmpty(configs)) {
                try {
                    cacheRecords = new Gson().fromJson(configs, new TypeToken<ArrayList<VideoCacheModel>>() {
                    }.getType());
                } catch (JsonSyntaxException jse) {
                    // Unlike findCachedPath, this path keeps an invalid file, and the write below
                    // overwrites it with the new list.
                    Logger.error("VideoCacheManager", "config json is invalid, starting a new record list");
                }
            }
        }
        if (cacheRecords == null) {
            cacheRecords = new ArrayList<>();
        }
        VideoCacheModel mcm = new VideoCacheModel();
        mcm.url = url;
        mcm.cachePath = cachePath;
        // Records are appended without checking for an existing entry for the URL, so the list can
        // hold duplicates.
        cacheRecords.add(mcm);
        writeFile(configPath, JsonUtils.toJson(cacheRecords));

    }

    public void cacheVideo(String url) {
        // A URL counts as cached only if a record exists and its file is still on disk; otherwise
        // the video is downloaded again.
        String cachedPath = findCachedPath(url);
        if (!TextUtils.isEmpty(cachedPath)) {
            Logger.warn("VideoCacheManager", url + "已缓存");
            return;
        }
        Logger.warn("VideoCacheManager", "开始缓存：" + url);

        String filePath = cacheDir + File.separator + DownloadHelper.getInstance().getFileName(url);
        DownloadHelper.getInstance().downloadFileDirect(url, filePath, new OnResponseListener() {
            @Override
            public void onError(String error) {
                Logger.info("VideoCacheManager", "视频缓存失败：" + error);
            }

            @Override
            public void onResponse(BaseResponse response) {
                // The saved path is the one carried in the response message, not the filePath
                // computed above.
                String cachePath = response.getMsg();
                Logger.info("VideoCacheManager", "视频已缓存：" + cachePath);
                saveCacheRecord(url, cachePath);
            }
        });
    }

    public final void writeFile(String path, String data) {
        try {
            // append=false truncates the file, so each write replaces the whole file. The bytes
            // use the platform default charset.
            FileOutputStream outStream = new FileOutputStream(path, false);
            outStream.write(data.getBytes());
            outStream.flush();
            outStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final String readFile(String path) {
        // Returns null when the file cannot be opened or read, and an empty string for an empty
        // file. Callers handle both with TextUtils.isEmpty.
        String configs = null;
        try {
            FileInputStream inputStream = new FileInputStream(path);
            byte[] buffer = new byte[1024];
            StringBuilder sb = new StringBuilder();
            int read;
            while ((read = inputStream.read(buffer)) > 0) {
                sb.append(new String(buffer, 0, read));
            }
            configs = sb.toString();
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return configs;
    }
}

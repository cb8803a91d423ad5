/*
 * Maps a video's remote address to its locally cached copy.
 */
package com.galnodex.mall.model;

public class VideoCacheModel {
    public String url;//视频的服务器资源地址
    public String cachePath;//视频的本地缓存地址
}

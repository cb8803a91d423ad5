/*
 * Subclass of the Getui PushService that only adds log lines on create, destroy and start. Each
 * override calls the superclass, and onStartCommand returns the superclass result unchanged.
 */
package com.galnodex.mall.service;

import android.content.Intent;

import com.igexin.sdk.PushService;

import app.util2.Logger;

/**
 * 个推推送服务，继承 PushService
 */
public class PushServices extends PushService {

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.error("PushServices", "onCreate()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.error("PushServices", "onDestroy()");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.error("PushServices", "onStartCommand()");
        return super.onStartCommand(intent, flags, startId);
    }
}

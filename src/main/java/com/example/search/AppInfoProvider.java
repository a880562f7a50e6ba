package com.example.search;

import com.example.search.model.AppInfo;

import java.util.ArrayList;

/**
 * Implemented by an application that keeps the loaded app list, so views can reuse its icons.
 */
public interface AppInfoProvider {
    ArrayList<AppInfo> getAppInfos();
}

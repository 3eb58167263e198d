// Stand-in for the React Native host's page protocol (a host program): bundle id, title, the
// params the page is opened with and its display config.
package com.dortefen.rn.common.bean;

public class RNCommonBean {
    public String bundleid;
    public String title;
    public Params params;
    public Config config;

    public String getBundleid() {
        return bundleid;
    }

    public String getTitle() {
        return title;
    }

    public Params getParams() {
        return params;
    }

    public Config getConfig() {
        return config;
    }

    public static class Params {
        public String hideBar;

        public boolean isHideBar() {
            return "1".equals(hideBar) || "true".equals(hideBar);
        }
    }

    public static class Config {
        public boolean containStatusBar;
        public String statusBarColor;
        public String statusBarMode;
        public int loadingType;
        public int delayLoading;
        public boolean hideSoftMenu;
        public String backgroundColor;

        public boolean isContainStatusBar() {
            return containStatusBar;
        }

        public String getStatusBarColor() {
            return statusBarColor;
        }

        public String getStatusBarMode() {
            return statusBarMode;
        }

        public int getLoadingType() {
            return loadingType;
        }

        public int getDelayLoading() {
            return delayLoading;
        }

        public boolean isHideSoftMenu() {
            return hideSoftMenu;
        }

        public String getBackgroundColor() {
            return backgroundColor;
        }
    }
}

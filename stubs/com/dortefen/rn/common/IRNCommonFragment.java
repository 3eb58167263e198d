// Stand-in for the React Native host's page interface (a host program): what the bridge calls on
// the page and the page's title and loading controls.
package com.dortefen.rn.common;

public interface IRNCommonFragment {
    void startLoadBundle();

    void completeLoadBundle();

    void startHotUpdate();

    void completeHotUpdate();

    void showLoading();

    void dismissLoading();

    void exception(Exception exception);

    void emitEvent2React(String event, Object data);

    void floatTitle(boolean isFloat);

    boolean isBackEnable();

    void isShowTitleBar(boolean isShow);

    boolean isTitleFloatOnContent();

    void notifyJSPageFinish();

    void showTitleBarOrNot(boolean isShow, boolean hasAnim);

    void statistics(String pageType, long loadTime);

    RNCommonFragmentDelegate getRNCommonFragmentDetegate();

    void setRNCommonFragmentDelegate(RNCommonFragmentDelegate delegate);
}

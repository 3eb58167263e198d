package com.dortefen.car.model;

import com.dortefen.model.SearchImplyBean;
import com.dortefen.tradeline.model.BaseListBean;
import com.dortefen.tradeline.model.FilterBean;

import java.util.HashMap;

/** A car list response (see BaseParser for its json). */
public class CarBaseListBean extends BaseListBean {
    public HashMap<String, Object> logParams = new HashMap<>();
    private String status;
    private String msg;
    private FilterBean filter;
    private String showKey2;
    private HashMap<String, Object> extendMap;
    private SearchImplyBean searchImplyBean;
    private String carDefaultWords;
    private CarSearchDataBean carDefaultWord;
    private AskBuyBean askBuyBean;

    public static class AskBuyBean {
        private final String pic;
        private final String action;

        public AskBuyBean(String pic, String action) {
            this.pic = pic;
            this.action = action;
        }

        public String getPic() {
            return pic;
        }

        public String getAction() {
            return action;
        }
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public FilterBean getFilter() {
        return filter;
    }

    public void setFilter(FilterBean filter) {
        this.filter = filter;
    }

    public String getShowKey2() {
        return showKey2;
    }

    public void setShowKey2(String showKey2) {
        this.showKey2 = showKey2;
    }

    public HashMap<String, Object> getExtendMap() {
        return extendMap;
    }

    public void setExtendMap(HashMap<String, Object> extendMap) {
        this.extendMap = extendMap;
    }

    public SearchImplyBean getSearchImplyBean() {
        return searchImplyBean;
    }

    public String getCarDefaultWords() {
        return carDefaultWords;
    }

    public void setCarDefaultWords(String carDefaultWords) {
        this.carDefaultWords = carDefaultWords;
    }

    public CarSearchDataBean getCarDefaultWord() {
        return carDefaultWord;
    }

    public void setCarDefaultWord(CarSearchDataBean carDefaultWord) {
        this.carDefaultWord = carDefaultWord;
    }

    public AskBuyBean getAskBuyBean() {
        return askBuyBean;
    }

    public void setAskBuyBean(AskBuyBean askBuyBean) {
        this.askBuyBean = askBuyBean;
    }

    /** The list's own tabs (listTab), for a page with a tab bar. */
    public Object listTabBean;
}

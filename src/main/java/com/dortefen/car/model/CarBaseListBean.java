/*
 * Holds one car list response: on top of what BaseListBean carries, it keeps the status and
 * message, the filter, the search box's default words, the ask-buy entry and the extras in
 * extendMap and logParams, all read and written through plain getters, setters and public fields.
 * The nested AskBuyBean and NewSearchDataBean are immutable holders, fixed by their constructors.
 * The other fields are mutable and start null, except logParams, which starts as an empty map.
 */
package com.dortefen.car.model;

import java.util.List;
import com.dortefen.model.SearchImplyBean;
import com.dortefen.tradeline.model.BaseListBean;
import com.dortefen.tradeline.model.FilterBean;

import java.util.HashMap;

/** A car list response (see BaseParser for its json). */
public class CarBaseListBean extends BaseListBean {
    /**
     * Created empty along with the bean, so callers can put entries without a null check; since it
     * is public, it can still be replaced.
     */
    public HashMap<String, Object> logParams = new HashMap<>();
    private String status;
    private String msg;
    private FilterBean filter;
    private String showKey2;
    private HashMap<String, Object> extendMap;
    private SearchImplyBean searchImplyBean;
    /**
     * Plain-text default words, kept apart from the structured carDefaultWord below; each has its
     * own setter, and the two are not kept in step.
     */
    private String carDefaultWords;
    private CarSearchDataBean carDefaultWord;
    private AskBuyBean askBuyBean;

    /**
     * Both fields are final and have no setters, so an ask-buy entry cannot change after
     * construction; to change it, pass a new object to setAskBuyBean.
     */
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

    /**
     * Returns the stored map itself, so a change made through it shows in this bean; it stays null
     * until setExtendMap runs.
     */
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

    /** The search box's words of the category home, from "defaultWords" and "flipSeconds". */
    public NewSearchDataBean newSearchDataBean;

    /**
     * Every field is final and set only in the constructor, so the words, the keyword list and the
     * flip interval in seconds travel together as one fixed value.
     */
    public static class NewSearchDataBean {
        private final String carDefaultWords;
        private final List<CarSearchDataBean.CarSearchDataItemBean> carSearchDefaultBean;
        private final int flipSeconds;

        public NewSearchDataBean(String carDefaultWords, List<CarSearchDataBean.CarSearchDataItemBean> carSearchDefaultBean, int flipSeconds) {
            this.carDefaultWords = carDefaultWords;
            this.carSearchDefaultBean = carSearchDefaultBean;
            this.flipSeconds = flipSeconds;
        }

        public String getCarDefaultWords() {
            return carDefaultWords;
        }

        /**
         * Returns the list reference given to the constructor, so any holder that changes its
         * contents changes them for every reader.
         */
        public List<CarSearchDataBean.CarSearchDataItemBean> getCarSearchDefaultBean() {
            return carSearchDefaultBean;
        }

        public int getFlipSeconds() {
            return flipSeconds;
        }
    }
    /** The list's own tabs (listTab), for a page with a tab bar. */
    public Object listTabBean;
}

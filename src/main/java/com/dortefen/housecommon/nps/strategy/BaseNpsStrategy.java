package com.dortefen.housecommon.nps.strategy;

import java.util.List;

/**
 * The satisfaction-survey (NPS) settings of the house pages. configBean is null until the
 * settings service hands one in; the feed then starts a CateNpsStrategy for each category item.
 */
public class BaseNpsStrategy {
    public static final BaseNpsStrategy INSTANCE = new BaseNpsStrategy();

    public ConfigBean configBean;

    public static class ConfigBean {
        public Strategy strategy;
    }

    public static class Strategy {
        public List<CateItem> cate;
    }

    /** The survey of one category: shown after scrollCount scroll steps of its feed. */
    public static class CateItem {
        public String cate;
        public int scrollCount;
        public String surveyUrl;
    }
}

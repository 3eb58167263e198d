package com.dortefen.search.complex;

import com.dortefen.tradeline.model.MetaBean;

import java.util.HashMap;

/** A page that loads its list from a meta bean fetched by the complex search. */
public interface MetaBeanCallback {
    void onParamsChanged(HashMap<String, String> params);

    boolean needMetaBean();

    void onMetaBeanLoadSuccess(MetaBean metaBean, HashMap<String, String> updateParams);

    void onMetaBeanLoadError(Throwable throwable, String logTag, MetaLoadRetry callback);
}

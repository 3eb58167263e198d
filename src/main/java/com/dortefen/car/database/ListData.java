package com.dortefen.car.database;

/** A cached list: its response json, filter and the time of the visit that stored it. */
public class ListData {
    private final String filterparams;
    private final long visittime;
    private final String datajson;

    public ListData(String filterparams, long visittime, String datajson) {
        this.filterparams = filterparams;
        this.visittime = visittime;
        this.datajson = datajson;
    }

    public String getFilterparams() {
        return filterparams;
    }

    public long getVisittime() {
        return visittime;
    }

    public String getDatajson() {
        return datajson;
    }
}

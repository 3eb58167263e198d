package com.dortefen.car.model;

import com.dortefen.lib.transfer.TransferBean;

/** The base-info card's "more car info" link. */
public class DNewCarInfoAreaBean {

    public static class InfoJumpBean {
        public String title;
        public String showlog;
        public String clicklog;
        public TransferBean transferBean;
    }
}

package com.dortefen.client.module.number.NRPublish.bean.dynamics;

import java.util.List;

/** The value of one dynamic row: its title, its value and the options its editor offers. */
public class DynBaseVo {
    public String keyName;
    public String title;
    public String contentValue;
    public List<String> options;
}

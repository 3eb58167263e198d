/*
 * Gathers the parts of the base-info card into one bean: the assurance banner, the tags, the info
 * rows, the jump, the booking row and the phone info. Only bg_img has a starting value; every
 * other field starts null.
 */
package com.dortefen.car.model;

import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;

import java.util.List;

/** The detail page's base-info card. */
public class CarDetailNewBaseInfoBean extends DBaseCtrlBean {
    public String title;
    public DCarAnXinInfoBean anXinInfo;
    public List<DCarServiceBean.TagItem> tagItems;
    public List<DNewBaseInfoAreaBean.DItemBean> new_carbaseinfo_area;
    public DNewCarInfoAreaBean.InfoJumpBean carinfo_jump;
    public DCarCareFullySelectCarBean carefully_selected_car;
    public DCarPhoneInfoBean hc_phone_info;
    public String bg_img = "";
}

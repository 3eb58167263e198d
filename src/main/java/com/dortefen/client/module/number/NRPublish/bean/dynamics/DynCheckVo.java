/*
 * Check result whose valid flag is a Boolean, so it may be unset.
 */
package com.dortefen.client.module.number.NRPublish.bean.dynamics;

public class DynCheckVo {
    public Boolean valid;
    public String msg;
}

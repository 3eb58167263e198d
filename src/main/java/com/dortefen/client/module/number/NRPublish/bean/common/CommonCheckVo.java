/*
 * Holds the outcome of a check: whether it passed, and a message.
 */
package com.dortefen.client.module.number.NRPublish.bean.common;

public class CommonCheckVo {
    public boolean valid;
    public String msg;
}

/*
 * An unchangeable holder of the three strings of an old-form protocol; only action and content can
 * be read back, and TransferHelper.jumpWithBean opens the action.
 */
package com.dortefen.lib.transfer;

/**
 * A jump protocol of the old form: {"action":..., "pagetype":..., "content":{...}}.
 */
public class TransferBean {
    private final String action;
    private final String pagetype;
    private final String content;

    public TransferBean(String action, String pagetype, String content) {
        this.action = action;
        this.pagetype = pagetype;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String getAction() {
        return action;
    }
}

package com.dortefen.lib.transfer;

/**
 * What a jump route opens: its page type.
 */
public class JumpEntity {
    private final String pagetype;

    public JumpEntity(String pagetype) {
        this.pagetype = pagetype;
    }

    public String getPagetype() {
        return pagetype;
    }
}

package com.dortefen.anjukelib.ajkim.ajkmsgprotocol;

/**
 * The requirement card message's parts: its buttons and their style.
 */
public class RequirementCardProtocol {
    /** A card button; state "1" once it has been used. actionType "1" asks the API first. */
    public static class ButtonInfo {
        public String text;
        public String state;
        public ButtonStyle style;
        public String actionType;
        public String newVersionAction;
        public String oldVersionAction;
        public String newVersionJumpAction;
        public String oldVersionJumpAction;
        public String clickLog;
    }

    /** Colours as "#RRGGBB", each with its disabled form. */
    public static class ButtonStyle {
        public String textColor;
        public String disabledTextColor;
        public String bgColor;
        public String disabledBgColor;
        public String borderColor;
        public String disabledBorderColor;
    }
}

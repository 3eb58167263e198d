/*
 * Holds an icon's picture and action in private fields with getters and no setters, so only
 * reflection, such as a JSON mapper, can fill them.
 */
package com.dortefen.car.model;

/** The activity icon a list shows. */
public class ListActivityIcon {
    public static class InfoMap {
        private String iconPic;
        private String iconAction;

        public String getIconPic() {
            return iconPic;
        }

        public String getIconAction() {
            return iconAction;
        }
    }
}

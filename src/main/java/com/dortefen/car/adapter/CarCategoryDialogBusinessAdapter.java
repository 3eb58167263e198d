package com.dortefen.car.adapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Car rows of the category "business" dialog; holds the comment tag those rows show.
 */
public class CarCategoryDialogBusinessAdapter {

    /**
     * A row's commenttag JSON: comment text, count and the default text.
     */
    public static class CommentTagInfo {
        private String commenttext;
        private String commentcount;
        private String defaulttext;

        /** Missing keys give "", bad JSON gives empty fields. */
        public static CommentTagInfo parse(String json) {
            CommentTagInfo info = new CommentTagInfo();
            try {
                JSONObject object = new JSONObject(json);
                info.commenttext = object.optString("commenttext");
                info.commentcount = object.optString("commentcount");
                info.defaulttext = object.optString("defaulttext");
            } catch (JSONException | NullPointerException e) {
                e.printStackTrace();
            }
            return info;
        }

        public String getCommenttext() {
            return commenttext;
        }

        public String getCommentcount() {
            return commentcount;
        }

        public String getDefaulttext() {
            return defaulttext;
        }
    }
}

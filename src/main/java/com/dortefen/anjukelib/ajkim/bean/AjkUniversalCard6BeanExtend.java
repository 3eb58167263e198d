/*
 * Holds a universal card 6's extend JSON as plain public fields with getters, and keeps the
 * content block as raw JSON because its shape varies. One of three parse methods turns that block
 * into a typed object: a house block, a newest-house block or a broker block. Nothing here reads
 * ajkContentType, so the caller picks the parse method that matches it.
 */
package com.dortefen.anjukelib.ajkim.bean;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * A universal card 6's extend JSON: logs, logo, top image, bottom tip, card URL and one content
 * block ("ajkContent") of the type "ajkContentType" names.
 */
public class AjkUniversalCard6BeanExtend {
    public String ajkShowLog;
    public String ajkClickLog;
    public String logoUrl;
    public String ajkContentType;
    /**
     * Left untyped until a parse method is called; null when the JSON has no content block.
     */
    public JSONObject ajkContent;
    public TopImage ajkTopImage;
    public String ajkBottomTip;
    public String ajkActionWubaUrl;

    public String getAjkShowLog() {
        return ajkShowLog;
    }

    public String getAjkClickLog() {
        return ajkClickLog;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getAjkContentType() {
        return ajkContentType;
    }

    public TopImage getAjkTopImage() {
        return ajkTopImage;
    }

    public String getAjkBottomTip() {
        return ajkBottomTip;
    }

    public String getAjkActionWubaUrl() {
        return ajkActionWubaUrl;
    }

    /**
     * Converts afresh on every call, so a caller that needs the block more than once should keep
     * the result. When no block is present it returns null rather than an empty object.
     */
    public ContentTypeHouseExtend parseContentTypeHouseExtend() {
        return ajkContent == null ? null : ajkContent.toJavaObject(ContentTypeHouseExtend.class);
    }

    /**
     * Same rule as above: null without a block, and a new conversion on each call.
     */
    public ContentTypeNewestHouseExtend parseContentTypeNewestHouseExtend() {
        return ajkContent == null ? null : ajkContent.toJavaObject(ContentTypeNewestHouseExtend.class);
    }

    public ContentTypeBrokerExtend parseContentTypeBrokerExtend() {
        return ajkContent == null ? null : ajkContent.toJavaObject(ContentTypeBrokerExtend.class);
    }

    /**
     * The picture above the card and the URL that goes with it.
     */
    public static class TopImage {
        public String picUrl;
        public String actionWubaUrl;

        public String getPicUrl() {
            return picUrl;
        }

        public String getActionWubaUrl() {
            return actionWubaUrl;
        }
    }

    /**
     * hasVideo, hasPano and isGuarantee are strings as the JSON gives them, not booleans, so
     * callers compare their text.
     */
    public static class ContentTypeHouseExtend {
        public String title;
        public String imageUrl;
        public String hasVideo;
        public String hasPano;
        public List<String> label1;
        public String price;
        public String priceUnit;
        public String isGuarantee;
        public String tradeName;

        public String getTitle() {
            return title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getHasVideo() {
            return hasVideo;
        }

        public String getHasPano() {
            return hasPano;
        }

        public List<String> getLabel1() {
            return label1;
        }

        public String getPrice() {
            return price;
        }

        public String getPriceUnit() {
            return priceUnit;
        }

        public String getIsGuarantee() {
            return isGuarantee;
        }

        public String getTradeName() {
            return tradeName;
        }
    }

    /**
     * images is the list AjkChatContentTypeNewestHouseImageAdapter pages through, one picture per
     * page. labels is a list of lists of value/unit labels.
     */
    public static class ContentTypeNewestHouseExtend {
        public String title;
        public List<TitleTag> titleTags;
        public List<String> images;
        public List<List<Label>> labels;
        public String content;
        public String desc;

        public String getTitle() {
            return title;
        }

        public List<TitleTag> getTitleTags() {
            return titleTags;
        }

        public List<String> getImages() {
            return images;
        }

        public List<List<Label>> getLabels() {
            return labels;
        }

        public String getContent() {
            return content;
        }

        public String getDesc() {
            return desc;
        }

        /**
         * A tag beside the title, with its own text and colour string.
         */
        public static class TitleTag {
            public String content;
            public String color;

            public String getContent() {
                return content;
            }

            public String getColor() {
                return color;
            }
        }

        /**
         * A value and its unit, kept as two separate strings.
         */
        public static class Label {
            public String value;
            public String unit;

            public String getValue() {
                return value;
            }

            public String getUnit() {
                return unit;
            }
        }
    }

    /**
     * score and serviceYears arrive as strings, so any numeric use must parse them. serviceInfo1
     * to serviceInfo3 are three separate service strings.
     */
    public static class ContentTypeBrokerExtend {
        public String name;
        public String score;
        public String tagIconUrl;
        public String serviceYears;
        public String serviceInfo1;
        public String serviceInfo2;
        public String serviceInfo3;

        public String getName() {
            return name;
        }

        public String getScore() {
            return score;
        }

        public String getTagIconUrl() {
            return tagIconUrl;
        }

        public String getServiceYears() {
            return serviceYears;
        }

        public String getServiceInfo1() {
            return serviceInfo1;
        }

        public String getServiceInfo2() {
            return serviceInfo2;
        }

        public String getServiceInfo3() {
            return serviceInfo3;
        }
    }
}

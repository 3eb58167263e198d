/*
 * Maps each of the house chat's two show-type strings to the bean class its message is read into
 * and the holder instances that draw it, through the chat base's static registry. One shared
 * instance does the registering, and the chat page calls registerWrappers before its own
 * super.onCreate.
 */
package com.dortefen.anjukelib.ajkim;

import android.content.Context;

import com.dortefen.anjukelib.ajkim.bean.AjkRequirementCardBean;
import com.dortefen.anjukelib.ajkim.bean.AjkUniversalCard6Bean;
import com.dortefen.anjukelib.ajkim.component.listcomponent.viewholder.AjkRequirementCardHolder;
import com.dortefen.anjukelib.ajkim.component.listcomponent.viewholder.AjkUniversalCard6Holder;
import com.dortefen.imsg.chatbase.IMMsgWrapperManager;

/**
 * Registers the house chat's own message types with the chat list: the bean each show type is
 * read into and the holders that draw it.
 */
public class AjkHouseIMMsgWrappersManager {
    /**
     * The keys the registrations below are filed under.
     */
    public static final String SHOW_TYPE_REQUIREMENT_CARD = "anjuke_requirement_card";
    public static final String SHOW_TYPE_UNIVERSAL_CARD6 = "universal_card6";
    private static final AjkHouseIMMsgWrappersManager INSTANCE = new AjkHouseIMMsgWrappersManager();

    public static AjkHouseIMMsgWrappersManager getInstance() {
        return INSTANCE;
    }

    public void registerWrappers(Context context) {
        IMMsgWrapperManager.registerWrapper(SHOW_TYPE_REQUIREMENT_CARD, AjkRequirementCardBean.class,
                new AjkRequirementCardHolder(1));
        // Universal card 6 gets two holders, built with 1 and 2, while the requirement card gets
        // only one.
        IMMsgWrapperManager.registerWrapper(SHOW_TYPE_UNIVERSAL_CARD6, AjkUniversalCard6Bean.class,
                new AjkUniversalCard6Holder(1), new AjkUniversalCard6Holder(2));
    }
}

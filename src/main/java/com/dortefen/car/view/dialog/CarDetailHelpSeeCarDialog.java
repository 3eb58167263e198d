/*
 * Shows a dialog with a text and a picture, and writes an action log when it is shown and when its
 * confirm button is pressed. The constructor keeps the content, source, selected flag and picture.
 * The setters supply the bean, the action types and fromtype, and should be called before show,
 * because each log reads them at that moment. onCreate inflates the layout and binds the views.
 * show logs actionTypeShow, and the confirm button logs actionTypeCommit and then dismisses the
 * dialog.
 */
package com.dortefen.car.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.dortefen.car.R;
import com.dortefen.car.model.DLiveInfoBean;
import com.dortefen.car.utils.CarDetailHelper;
import com.dortefen.car.utils.CarLogUtils;
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView;
import com.dortefen.tradeline.model.JumpDetailBean;

import java.util.HashMap;

/**
 * The help-choice dialog of a toggled service: its text and picture; the confirm button logs the
 * commit and closes it.
 */
public class CarDetailHelpSeeCarDialog extends Dialog {
    /**
     * The constructor's context, kept so that log can pass it to CarLogUtils.
     */
    public Context mContext;
    private final String content;
    private final String source;
    private final Boolean selected;
    private final String pic;
    private JumpDetailBean jumpDetailBean;
    private String actionTypeCommit;
    private String actionTypeShow;
    private String fromtype;
    private DLiveInfoBean liveBean;
    private HashMap<String, String> resultAttrs;

    public CarDetailHelpSeeCarDialog(Context context, String content, String source, Boolean selected, String pic) {
        super(context);
        this.mContext = context;
        this.content = content;
        this.source = source;
        this.selected = selected;
        this.pic = pic;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_detail_see_car_dialog);
        ((TextView) findViewById(R.id.see_car_content)).setText(content);
        ((WubaDraweeView) findViewById(R.id.see_car_pic)).setImageURL(pic);
        findViewById(R.id.see_car_confirm).setOnClickListener(v -> {
            log(actionTypeCommit);
            dismiss();
        });
    }

    @Override
    public void show() {
        // super.show runs onCreate on the first show, so the views exist before the show event is
        // logged.
        super.show();
        log(actionTypeShow);
    }

    private void log(String actionType) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("source", source);
        map.put("fromtype", fromtype);
        // The selected flag goes in as text: "true", "false", or "null" when the constructor was
        // given no value.
        map.put("select", String.valueOf(selected));
        // Logs under the detail page, with the category derived from jumpDetailBean, "-" as the
        // following argument, and the map of source, fromtype and select.
        CarLogUtils.writeActionLog(mContext, "detail", actionType, CarDetailHelper.getLogCate(jumpDetailBean), "-", map);
    }

    public void setJumpDetailBean(JumpDetailBean jumpDetailBean) {
        this.jumpDetailBean = jumpDetailBean;
    }

    public void setActionTypeCommit(String actionTypeCommit) {
        this.actionTypeCommit = actionTypeCommit;
    }

    public void setActionTypeShow(String actionTypeShow) {
        this.actionTypeShow = actionTypeShow;
    }

    public void setFromtype(String fromtype) {
        this.fromtype = fromtype;
    }

    public void setLiveBean(DLiveInfoBean liveBean) {
        this.liveBean = liveBean;
    }

    public void setResultAttrs(HashMap<String, String> resultAttrs) {
        this.resultAttrs = resultAttrs;
    }
}

/*
 * Shows a floor-price inquiry dialog built from an action JSON, and logs its show and its confirm
 * tap. A caller can test an action with isKanJiaAction, create the dialog, set the action types,
 * detail bean and source through the setters, then call show or showKanJiaDialog. show parses the
 * action again on every call and builds its views in code. The confirm button runs commit, which
 * logs, opens the url when there is one and dismisses. Each log reads the fields at the moment of
 * its event, so the setters must be called before that event.
 */
package com.dortefen.car.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.actionlog.client.ActionLogUtils;
import com.dortefen.car.model.DLiveInfoBean;
import com.dortefen.lib.transfer.TransferHelper;
import com.dortefen.tradeline.model.JumpDetailBean;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * The floor-price inquiry ("kanjia") dialog of a detail page. Its action is a JSON such as
 * {"action":"kanjia","title":...,"content":...,"url":...}: the dialog shows title and content,
 * and its confirm button opens url, the inquiry page. Both show and confirm are logged under the
 * action types that the caller sets.
 */
public class CarDetailKanJiaDialog extends Dialog {
    public Context mContext;
    private final String action;
    private String source;
    private String fromtype;
    private String actionTypeShow;
    private String actionTypeCommit;
    private JumpDetailBean jumpDetailBean;
    private DLiveInfoBean liveBean;
    private HashMap<String, String> resultAttrs;

    /**
     * source is set here; setSource can replace it at any time before a log is written.
     */
    public CarDetailKanJiaDialog(Context context, String action, String source) {
        super(context);
        this.mContext = context;
        this.action = action;
        this.source = source;
    }

    /** True for an action that this dialog shows: a JSON whose "action" is "kanjia". */
    public static boolean isKanJiaAction(String action) {
        // A null, empty or malformed action gives false, since parse returns null in each case.
        JSONObject object = parse(action);
        return object != null && "kanjia".equals(object.optString("action"));
    }

    private static JSONObject parse(String action) {
        try {
            // Empty input skips parsing, and any exception from a malformed string is swallowed,
            // so callers only ever see null.
            return TextUtils.isEmpty(action) ? null : new JSONObject(action);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void show() {
        JSONObject object = parse(action);
        // An unreadable action still shows the dialog, with the default title, no content and a
        // confirm button that opens nothing.
        JSONObject content = object == null ? new JSONObject() : object;
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView title = new TextView(mContext);
        title.setText(content.optString("title", "询底价"));
        layout.addView(title);
        TextView text = new TextView(mContext);
        text.setText(content.optString("content"));
        layout.addView(text);
        Button confirm = new Button(mContext);
        confirm.setText("确认询价");
        // The url is read while show builds the dialog, so the listener keeps the value from that
        // show.
        confirm.setOnClickListener(v -> commit(content.optString("url")));
        layout.addView(confirm);
        setContentView(layout);
        super.show();
        log(actionTypeShow);
    }

    /** Shows the dialog; autoPop and showClosePop tell an auto-popped one from a tapped one. */
    public void showKanJiaDialog(boolean autoPop, boolean showClosePop) {
        show();
    }

    private void commit(String url) {
        // The commit is logged before the jump and the dismiss, so it is written even when url is
        // empty.
        log(actionTypeCommit);
        if (!TextUtils.isEmpty(url)) {
            TransferHelper.jump(mContext, url);
        }
        dismiss();
    }

    private void log(String actionType) {
        // A null or empty action type writes nothing; with no detail bean, the path is sent as an
        // empty string.
        if (!TextUtils.isEmpty(actionType)) {
            ActionLogUtils.writeActionLog(mContext, "detail", actionType,
                    jumpDetailBean == null ? "" : jumpDetailBean.full_path, source, fromtype);
        }
    }

    public Context getMContext() {
        return mContext;
    }

    public JumpDetailBean getJumpDetailBean() {
        return jumpDetailBean;
    }

    public void setJumpDetailBean(JumpDetailBean jumpDetailBean) {
        this.jumpDetailBean = jumpDetailBean;
    }

    public void setLiveBean(DLiveInfoBean liveBean) {
        this.liveBean = liveBean;
    }

    public void setResultAttrs(HashMap<String, String> resultAttrs) {
        this.resultAttrs = resultAttrs;
    }

    public void setActionTypeShow(String actionTypeShow) {
        this.actionTypeShow = actionTypeShow;
    }

    public void setActionTypeCommit(String actionTypeCommit) {
        this.actionTypeCommit = actionTypeCommit;
    }

    public void setFromtype(String fromtype) {
        this.fromtype = fromtype;
    }

    public void setSource(String source) {
        this.source = source;
    }
}

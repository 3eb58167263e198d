/*
 * Runs an ask-the-seller dialog from a bargain-ask bean. onCreate inflates the layout, fills the
 * title and suggested questions from the bean's titleArea, and makes a tap on a suggestion copy
 * its text into the input. It also wires submit to log and dismiss. The detail bean for the log is
 * read only when submit is tapped, so setJumpDetailBean can be called before or after show.
 */
package com.dortefen.car.view.dialog.detail;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.dortefen.car.R;
import com.dortefen.car.model.CarBargainAskBean;
import com.dortefen.car.model.DLiveInfoBean;
import com.dortefen.car.utils.CarDetailHelper;
import com.dortefen.car.utils.CarLogUtils;
import com.dortefen.car.view.CarDetailQuestionsView;
import com.dortefen.tradeline.model.JumpDetailBean;

import java.util.HashMap;

/**
 * The ask-the-seller dialog: the area's suggested questions fill the question box; submit logs
 * the question with its source and closes the dialog.
 */
public class CarDetailSubmitQuestionDialog extends Dialog {
    private final CarBargainAskBean bean;
    private final String source;
    private JumpDetailBean jumpDetailBean;
    private DLiveInfoBean liveBean;
    private HashMap<String, String> resultAttrs;

    public CarDetailSubmitQuestionDialog(Context context, CarBargainAskBean bean, String source) {
        super(context);
        this.bean = bean;
        this.source = source;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_detail_submit_question_dialog);
        EditText question = findViewById(R.id.submit_question_input);
        CarDetailQuestionsView questions = findViewById(R.id.submit_question_list);
        // Without a bean or a titleArea, the title and list keep what the layout holds, but the
        // list's click listener is still set below.
        if (bean != null && bean.titleArea != null) {
            ((TextView) findViewById(R.id.submit_question_title)).setText(bean.titleArea.title);
            questions.setQuestionList(bean.titleArea.suggest_question);
        }
        questions.setOnItemClickListener(new CarDetailQuestionsView.OnItemClickListener() {
            @Override
            public void onItemClick(int index, String text) {
                // A tap replaces any text the user has typed with the suggestion.
                question.setText(text);
            }
        });
        findViewById(R.id.submit_question_commit).setOnClickListener(v -> {
            HashMap<String, Object> map = new HashMap<>();
            map.put("source", source);
            // The text is logged as typed, empty text included; nothing here stops an empty
            // submit.
            map.put("question", question.getText().toString());
            CarLogUtils.writeActionLog(getContext(), "detail", "xqy_tiwen_click",
                    CarDetailHelper.getLogCate(jumpDetailBean), "-", map);
            dismiss();
        });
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
}

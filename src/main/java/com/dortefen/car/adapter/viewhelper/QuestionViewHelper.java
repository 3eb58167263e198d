/*
 * Binds a list row that shows a title and a set of suggested questions. createView inflates the
 * row and stores a holder under one tag key. bindView reads that holder back, tags the row with
 * its data map, parses the map's "list" JSON array into the shared questions list, hands it to the
 * questions view and logs a show event. Tapping a question logs a click, sets the adapter's
 * enabled flag and routes to that question's action with the question text attached.
 */
package com.dortefen.car.adapter.viewhelper;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.t2wvp.spe8t51nos.ws30i12.R;
import com.dortefen.car.adapter.ListDataAdapter;
import com.dortefen.car.model.CarBargainAskBean;
import com.dortefen.car.utils.CarLogUtils;
import com.dortefen.car.utils.LogUtils2;
import com.dortefen.car.view.CarDetailQuestionsView;
import com.dortefen.tradeline.adapter.AdapterHolder;
import com.dortefen.wbrouter.core.WBRouter;
import com.dortefen.wbrouter.core.bean.RoutePacket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuestionViewHelper extends BaseViewHelper{

    /**
     * The questions of the row bound last, parsed again on each bind.
     */
    final List<CarBargainAskBean.TitleArea.SuggestQuestion> questions = new ArrayList<>();

    public QuestionViewHelper(Context context, ListDataAdapter listAdapter) {
        super(context, listAdapter);
    }

    @Override
    public void bindView(final int position, View convertView, ViewGroup parent, Object itemData) {
        // A null view or null data leaves the row exactly as it was.
        if (convertView == null || itemData == null) {
            return;
        }
        QuestionViewHolder holder = (QuestionViewHolder) convertView.getTag(R.layout.mtrl_alert_dialog_actions);
        HashMap<String, String> data = (HashMap<String, String>) itemData;
        // The map is tagged before the holder check, so even a row without a holder carries its
        // data under this key.
        convertView.setTag(R.layout.material_chip_input_combo,data);
        if(holder == null){
            return;
        }
        // An empty title leaves whatever text the recycled view already showed.
        if (!TextUtils.isEmpty(data.get("title"))) {
            holder.titleView.setText(data.get("title"));
        }
        String questionjson = data.get("list");
        // Without a list, the questions view and its listener keep their state from an earlier
        // bind.
        if (TextUtils.isEmpty(questionjson)) {
            return;
        }
        try{
            // Cleared first so the previous bind's questions don't pile up. Each array element's
            // name, pic and action become one question's content, icon and action.
            questions.clear();
            JSONArray array = new JSONArray(questionjson);
            for (int i = 0; i < array.length(); i++) {
                CarBargainAskBean.TitleArea.SuggestQuestion q = new CarBargainAskBean.TitleArea.SuggestQuestion();
                JSONObject dataObj = array.optJSONObject(i);
                String content = dataObj.optString("name");
                String icon = dataObj.optString("pic");
                String action = dataObj.optString("action");
                q.setContent(content);
                q.setIcon(icon);
                q.setAction(action);
                questions.add(q);
            }

            // Track ids are the row position followed by each question's text. Position 5 with
            // questions "A" and "B" gives ["5", "A", "B"], and the same array is logged on show
            // and on every click.
            final String[] trackIds = new String[questions.size() + 1];
            trackIds[0] = String.valueOf(position);
            for (int i = 1; i < questions.size() + 1; i++){
                trackIds[i] = questions.get(i-1).getContent();
            }

            holder.questionsView.setQuestions(questions);
            trackQuestions("questionshow",trackIds);
            holder.questionsView.setOnItemClickListener(new CarDetailQuestionsView.OnItemClickListener() {
                @Override
                public void onItemClick(int index, @NonNull String question) {
                    // Only the upper bound is checked. The listener reads the shared list when the
                    // tap happens.
                    if (index > questions.size() - 1) {
                        return;
                    }
                    trackQuestions("questionclick",trackIds);
                    // The adapter flag is set before navigating, even when the tapped question has
                    // no action.
                    adapter.enabled = true;
                    if (questions.get(index) != null && !TextUtils.isEmpty(questions.get(index).getAction())) {
                        // The route is built from the question's action string, with the tapped
                        // text added as the "message" parameter.
                        RoutePacket routePacket = new RoutePacket(questions.get(index).getAction());
                        routePacket.putParameter("message",question);
                        WBRouter.navigation(context, routePacket);
                    }

                }
            });
        } catch (Exception e){
            // A parse failure is logged and skips setQuestions, the show log and the listener
            // update, while questions may already hold part of the array.
            LogUtils2.log(e);
        }
    }

    @Override
    public View createView(Context context, ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.car_car_list_question,parent,false);
        QuestionViewHolder holder = new QuestionViewHolder();
        holder.titleView = convertView.findViewById(R.id.question_title);
        holder.questionsView = convertView.findViewById(R.id.cd_questions_id);
        // Stored under the same key bindView reads the holder from.
        convertView.setTag(R.layout.mtrl_alert_dialog_actions,holder);
        return convertView;
    }

    public static class QuestionViewHolder extends AdapterHolder{

        TextView titleView;
        CarDetailQuestionsView questionsView;
    }

    /**
     * Writes a list-page action log, passing the ids through as varargs after the fixed arguments.
     */
    private void trackQuestions(String action,String... ids){
        CarLogUtils.writeActionLog(context,"list",action,"4,29","-",null,ids);
    }
}

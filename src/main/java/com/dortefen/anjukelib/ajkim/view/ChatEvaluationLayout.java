/*
 * Shows a titled evaluation block with up to three tappable tags and lets the user pick at most
 * one of them. bindData writes the division name, plus each tag's name and id, into the views that
 * initViews inflates; the id is kept as the view's tag. A tap goes through onClick to
 * refreshSelection, which selects the tapped tag, deselects the other two and notifies the
 * ValueChangeListener. Callers read the choice back with getSelectedTagId or getSelectedTagPos,
 * and can reset it with clearSelection or force it with setTextViewChecked. bindData never touches
 * the selection, so a choice survives a rebind until it is cleared.
 */
package com.dortefen.anjukelib.ajkim.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.anjuke.biz.service.secondhouse.model.goddess.GoddessAssessBean;
import com.anjuke.biz.service.secondhouse.model.goddess.GoddessTagBean;
import com.anjuke.android.haozu.R;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;

public class ChatEvaluationLayout extends LinearLayout implements View.OnClickListener{
    private TextView titleView;
    private TextView firstTag;
    private TextView secondTag;
    private TextView thirdTag;

    private ValueChangeListener valueChangeListener; //选中item改变监听
    /**
     * Same order as the first, second and third tag views; refreshSelection walks this array to
     * decide which single id gets selected.
     */
    private int[] tagViewIds = new int[]{R.id.goddess_bottom_first_tag,R.id.goddess_bottom_second_tag,R.id.goddess_bottom_third_tag};
    /**
     * Becomes true the first time bindData receives a non-empty tag list, and no code path sets it
     * back to false, so a later bind with no tags still reports true.
     */
    private Boolean hasTags = false;


    public ChatEvaluationLayout(Context context) {
        super(context);
        initViews();
    }

    public ChatEvaluationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ChatEvaluationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public Boolean getHasTags() {
        return hasTags;
    }

    /**
     * Reads whatever text the title view holds at the time, so before any bindData it returns the
     * inflated layout's own text.
     */
    public String getTitle() {
        return titleView.getText().toString();
    }

    private void initViews() {
        // Inflates into this layout itself, so the title and tag views become descendants
        // reachable with findViewById; each tag sends its clicks to this class's onClick.
        LayoutInflater.from(getContext()).inflate(R.layout.item_goddess_bottom_layout, this);
        titleView = (TextView) findViewById(R.id.chat_goddess_bottom_title);
        firstTag = (TextView) findViewById(R.id.goddess_bottom_first_tag);
        firstTag.setOnClickListener(this);
        secondTag = (TextView) findViewById(R.id.goddess_bottom_second_tag);
        secondTag.setOnClickListener(this);
        thirdTag = (TextView) findViewById(R.id.goddess_bottom_third_tag);
        thirdTag.setOnClickListener(this);
    }

    // 通过每个Item的Id数组进行点击Item刷新
    private void refreshSelection(TextView textView,int[] viewIds) {
        // Matches by view id, not by reference: the entry of viewIds equal to the tapped view's id
        // is selected and every other entry is deselected, so an id absent from the array leaves
        // all three deselected.
        int selectedId = textView.getId();
        for (int viewId : viewIds) {
            TextView itemTextView = findViewById(viewId);
            if (viewId == selectedId) {
                selectTag(itemTextView);
            } else {
                deselectTag(itemTextView);
            }
        }
    }

    // 选中Item
    private void selectTag(TextView tagView) {
        // getSelectedTagId and getSelectedTagPos look only at the selected flag, so the flag and
        // the colour must change together.
        tagView.setSelected(true);
        tagView.setTextColor(ContextCompat.getColor(getContext(), R.color.ajkim_evaluation_tag_selected));
    }

    // 取消选中Item
    private void deselectTag(TextView tagView) {
        tagView.setSelected(false);
        tagView.setTextColor(ContextCompat.getColor(getContext(), R.color.ajkim_evaluation_tag_normal));
    }

    /**
     * 设置模块的标题、内容；
     */
    public void bindData(GoddessAssessBean goddessAssessBean){
        // A null bean leaves the title, tags and visibility exactly as the previous bind set them.
        if(goddessAssessBean == null){
            return;
        }
        String title = goddessAssessBean.getDivisionName();
        titleView.setText(title);

        List<GoddessTagBean> tagData = goddessAssessBean.getTags();
        if(tagData != null && !tagData.isEmpty()){
            hasTags = true;
            GoddessTagBean goddessTagBeanOne = tagData.get(0);
            String tagStrOne = goddessTagBeanOne.getTagName();
            // An empty first tag name hides the whole block, yet the second and third tags below
            // are still filled from this bean.
            if(TextUtils.isEmpty(tagStrOne)){
                this.setVisibility(View.GONE);
            }else {
                this.setVisibility(View.VISIBLE);
                firstTag.setText(tagStrOne);
                // The tag id is stored as the view's tag, and getSelectedTagId later casts it to
                // String.
                firstTag.setTag(goddessTagBeanOne.getTagId());
            }

            // Missing or unnamed later tags use INVISIBLE rather than GONE, so they keep their
            // layout space; for example, with two tags the third stays invisible while still
            // keeping its space. Their old text and stored id are not cleared.
            if(tagData.size() > 1){
                GoddessTagBean goddessTagBeanTwo = tagData.get(1);
                String tagStrTwo = goddessTagBeanTwo.getTagName();
                if(TextUtils.isEmpty(tagStrTwo)){
                    secondTag.setVisibility(View.INVISIBLE);
                }else {
                    secondTag.setVisibility(View.VISIBLE);
                    secondTag.setText(tagStrTwo);
                    secondTag.setTag(goddessTagBeanTwo.getTagId());
                }
            }else {
                secondTag.setVisibility(View.INVISIBLE);
            }

            if(tagData.size() > 2){
                GoddessTagBean goddessTagBeanThree = tagData.get(2);
                String tagStrThree = goddessTagBeanThree.getTagName();
                if(TextUtils.isEmpty(tagStrThree)){
                    thirdTag.setVisibility(View.INVISIBLE);
                }else {
                    thirdTag.setVisibility(View.VISIBLE);
                    thirdTag.setText(tagStrThree);
                    thirdTag.setTag(goddessTagBeanThree.getTagId());
                }
            }else {
                thirdTag.setVisibility(View.INVISIBLE);
            }

        }else {
            // A later call with a named first tag makes the layout visible again, and named
            // second and third tags are shown again as well.
            this.setVisibility(View.GONE);
        }

    }

    // 清空选中tag
    public void clearSelection() {
        // Resets only the selected flag and the colour; texts and stored tag ids stay, and the
        // listener is not notified.
        deselectTag(findViewById(R.id.goddess_bottom_first_tag));
        deselectTag(findViewById(R.id.goddess_bottom_second_tag));
        deselectTag(findViewById(R.id.goddess_bottom_third_tag));
    }


    // 从根布局的子结构中寻找当前选中的tag
    public String getSelectedTagId() {
        // Scans only the direct children of this layout and starts at index 1, so child 0 is never
        // considered. It returns the view tag of the first selected TextView, or null when none is
        // selected or the selected one carries no tag.
        int textViewCount = getChildCount();
        if (textViewCount >= 1) {
            for (int i = 1; i < textViewCount; i++) {
                View item = getChildAt(i);
                if (item instanceof TextView) {
                    TextView textView = (TextView) item;
                    if (textView.isSelected()) {
                        Object tag = textView.getTag();
                        if (tag == null) {
                            return null;
                        }
                        return (String) textView.getTag();// 当前选中的tag
                    }
                }
            }
        }
        return null;
    }

    // 从根布局的子结构中寻找当前选中的tag位置
    public int getSelectedTagPos() {
        // Returns the child index of the first selected TextView among children 1 onward; for
        // example, it returns 2 when the child at index 2 is selected. The 0 it returns when
        // nothing is selected can never come from a match, since the scan starts at 1.
        int textViewCount = getChildCount();
        if (textViewCount >= 1) {
            for (int i = 1; i < textViewCount; i++) {
                View item = getChildAt(i);
                if (item instanceof TextView) {
                    TextView textView = (TextView) item;
                    if (textView.isSelected()) {
                        return i; //当前选中的tagPos
                    }
                }
            }
        }
        return 0;
    }

    @Override
    public void onClick(View view) {
        WmdaAgent.onViewClick(view);
        int viewId = view.getId();

        switch (viewId){
            case R.id.goddess_bottom_first_tag:
            case R.id.goddess_bottom_second_tag:
            case R.id.goddess_bottom_third_tag:
                // When this layout is disabled, a tap changes nothing and the listener is not
                // called; the tags' own enabled state is not consulted.
                if(this.isEnabled()){
                    refreshSelection((TextView) view,tagViewIds);
                    // The listener gets no arguments, so it must read the new choice through
                    // getSelectedTagId or getSelectedTagPos.
                    if (valueChangeListener != null) {
                        valueChangeListener.onValueChanged();
                    }
                }
                break;
        }
    }

    public void setTextViewChecked(int pos){
        // pos counts from 1: 1, 2 and 3 select the first, second and third tag and deselect the
        // rest. Any other value, including 0, changes nothing, and no value notifies the listener.
        switch (pos) {
            case 1:
                selectTag(findViewById(R.id.goddess_bottom_first_tag));
                deselectTag(findViewById(R.id.goddess_bottom_second_tag));
                deselectTag(findViewById(R.id.goddess_bottom_third_tag));
                break;
            case 2:
                deselectTag(findViewById(R.id.goddess_bottom_first_tag));
                selectTag(findViewById(R.id.goddess_bottom_second_tag));
                deselectTag(findViewById(R.id.goddess_bottom_third_tag));
                break;
            case 3:
                deselectTag(findViewById(R.id.goddess_bottom_first_tag));
                deselectTag(findViewById(R.id.goddess_bottom_second_tag));
                selectTag(findViewById(R.id.goddess_bottom_third_tag));
            default:
                break;
        }
    }

    public void setValueChangeListener(ValueChangeListener listener) {
        this.valueChangeListener = listener;
    }

    public interface ValueChangeListener {
        void onValueChanged();
    }

}

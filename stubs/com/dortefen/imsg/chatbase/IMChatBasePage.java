// Stand-in for the IM chat framework's chat page (the maker's IM SDK): a header with the
// group-settings button, the session's messages in a list drawn by the registered holders, and a
// bottom input bar with its items. The session is the chat of the route's "groupId" and
// "isNeedChange" params; subclasses hook in through onBeforeProcess/onContextProcess/onAfterProcess.
package com.dortefen.imsg.chatbase;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.common.gmacs.core.WChatClient;
import com.common.gmacs.parse.message.Message;
import com.dortefen.imsg.chat.bean.ChatBaseMessage;
import com.dortefen.imsg.chatbase.component.bottomcomponent.events.BottomHideEvent;
import com.dortefen.imsg.chatbase.component.listcomponent.IMChatListUserNicknameDelegate;
import com.dortefen.imsg.chatbase.component.listcomponent.adapter.ChatBaseAdapter;
import com.dortefen.imsg.chatbase.component.listcomponent.adapter.IMHeaderClickListener;
import com.dortefen.imsg.group.IMGroupManger;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public abstract class IMChatBasePage extends FragmentActivity {
    private static final String[] BOTTOM_ITEMS = {"TYPE_KEYBOARD", "TYPE_RESUME", "TYPE_COLLECT", "TYPE_WISH"};
    private static final String[] BOTTOM_WORDS = {"键盘", "简历", "收藏", "心愿"};

    private IMChatContext chatContext;
    private ChatBaseAdapter adapter;
    private ListView listView;
    private LinearLayout bottomView;
    private LinearLayout bottomItems;
    private TextView headerRightView;
    private EditText input;
    private boolean defaultKeyboardCanceled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSONObject params;
        try {
            params = new JSONObject(getIntent().getStringExtra("params"));
        } catch (Exception e) {
            params = new JSONObject();
        }
        IMSession session = new IMSession();
        session.groupId = params.optString("groupId");
        session.groupSource = params.optInt("groupSource");
        session.isNeedChange = params.optBoolean("isNeedChange");
        session.groupInfo = IMGroupManger.instance.getGroupInfo();
        chatContext = new IMChatContext(this, session);
        chatContext.addEventListener(event -> {
            if (event instanceof BottomHideEvent) {
                bottomView.setVisibility(((BottomHideEvent) event).isHide() ? View.GONE : View.VISIBLE);
            }
        });
        setContentView(buildPage());
        onBeforeProcess();
        onContextProcess();
        onAfterProcess();
        if (!defaultKeyboardCanceled) {
            input.requestFocus();
        }
        List<ChatBaseMessage> beans = new ArrayList<>();
        for (Message message : WChatClient.at(0).getMessageManager().getMessages(session.groupId)) {
            ChatBaseMessage bean = IMMsgWrapperManager.toBean(message, session);
            if (bean != null) {
                beans.add(bean);
            }
        }
        adapter.setItems(beans);
    }

    private View buildPage() {
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setBackgroundColor(Color.WHITE);
        LinearLayout header = new LinearLayout(this);
        header.setPadding(24, 24, 24, 24);
        TextView title = new TextView(this);
        title.setText("群聊");
        title.setTextColor(Color.BLACK);
        header.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        headerRightView = new TextView(this);
        headerRightView.setText("设置");
        headerRightView.setTextColor(Color.BLUE);
        headerRightView.setOnClickListener(v -> {
            if (adapter.getHeaderClickListener() != null) {
                adapter.getHeaderClickListener().onHeaderClick(null, true);
            }
        });
        header.addView(headerRightView);
        page.addView(header);
        listView = new ListView(this);
        adapter = new ChatBaseAdapter(chatContext, IMMsgWrapperManager.getPrototypes());
        listView.setAdapter(adapter);
        page.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        bottomView = new LinearLayout(this);
        bottomView.setOrientation(LinearLayout.VERTICAL);
        input = new EditText(this);
        input.setHint("输入消息");
        bottomView.addView(input);
        bottomItems = new LinearLayout(this);
        for (int i = 0; i < BOTTOM_ITEMS.length; i++) {
            TextView item = new TextView(this);
            item.setText(BOTTOM_WORDS[i]);
            item.setTag(BOTTOM_ITEMS[i]);
            item.setPadding(24, 24, 24, 24);
            bottomItems.addView(item);
        }
        bottomView.addView(bottomItems);
        page.addView(bottomView);
        return page;
    }

    protected void onBeforeProcess() {
        defaultKeyboardCanceled = false;
    }

    protected void onContextProcess() {
    }

    protected void onAfterProcess() {
    }

    public IMChatContext getChatContext() {
        return chatContext;
    }

    /** Whether the group-settings page hides managing and dissolving the group. */
    protected boolean isHideManagerDeleteAbility() {
        return false;
    }

    public void removeBottomItem(String type) {
        View item = bottomItems.findViewWithTag(type);
        if (item != null) {
            bottomItems.removeView(item);
        }
    }

    /** True: the keyboard does not open by itself when the page shows. */
    public void cancelDefaultKeyboard(boolean cancel) {
        defaultKeyboardCanceled = cancel;
    }

    public void setIMChatListUserNicknameDelegate(IMChatListUserNicknameDelegate delegate) {
        adapter.setNicknameDelegate(delegate);
    }

    public void setHeaderClickListener(IMHeaderClickListener listener) {
        adapter.setHeaderClickListener(listener);
    }

    public ListView getListView() {
        return listView;
    }

    public View getBottomView() {
        return bottomView;
    }

    public LinearLayout getBottomItems() {
        return bottomItems;
    }

    public View getHeaderRightView() {
        return headerRightView;
    }
}

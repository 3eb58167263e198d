// Stand-in for the IM chat framework's row holder (the maker's IM SDK). A registered prototype
// (viewType only) makes the holders that the list binds; a row is the sender's avatar and name
// beside the layout that the holder names, which the holder then fills. Both of the framework's
// hook sets are offered: getLayoutId/isSupportedItem/createViewHolder/bindItem and
// getRootLayout/isForViewType/newViewHolder/bind.
package com.dortefen.imsg.chatbase.component.listcomponent.viewholder;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.imsg.chat.bean.ChatBaseMessage;
import com.dortefen.imsg.chat.view.ChatMenuPopup;
import com.dortefen.imsg.chatbase.IMChatContext;
import com.dortefen.imsg.chatbase.component.listcomponent.adapter.ChatBaseAdapter;

public abstract class ChatBaseViewHolder<T> {
    protected int itemType;
    private final IMChatContext chatContext;
    private final ChatBaseAdapter adapter;
    private TextView avatarView;
    private TextView nameView;
    private LinearLayout column;

    public ChatBaseViewHolder(int viewType) {
        this(null, viewType, null);
    }

    public ChatBaseViewHolder(IMChatContext chatContext, int viewType, ChatBaseAdapter adapter) {
        this.chatContext = chatContext;
        this.itemType = viewType;
        this.adapter = adapter;
    }

    public int getViewType() {
        return itemType;
    }

    public IMChatContext getChatContext() {
        return chatContext;
    }

    public Context getContext() {
        return chatContext.getActivity();
    }

    protected void bindItem(T bean, int position, View.OnClickListener listener) {
    }

    protected boolean canReply(T bean) {
        return true;
    }

    public ChatBaseViewHolder<T> createViewHolder(IMChatContext context, ChatBaseAdapter adapter) {
        throw new UnsupportedOperationException("no holder factory");
    }

    protected boolean isAvatarVisible() {
        return true;
    }

    public boolean isSupportedItem(Object item, int position) {
        return false;
    }

    public int getLayoutId(Object item) {
        return 0;
    }

    protected void initView(View itemView) {
    }

    protected boolean canBindBean(T bean) {
        return true;
    }

    public boolean isForViewType(Object item, int position) {
        return isSupportedItem(item, position);
    }

    protected boolean isMenuEnabled() {
        return false;
    }

    protected void bind(T bean, int position, View.OnClickListener listener) {
        bindItem(bean, position, listener);
    }

    public ChatBaseViewHolder<T> newViewHolder(IMChatContext context, ChatBaseAdapter adapter) {
        return createViewHolder(context, adapter);
    }

    public int getRootLayout(Object item) {
        return getLayoutId(item);
    }

    /** A dialog of the items; the chosen one reaches the listener as its index. */
    public void showLongClickMenu(final View view, final ChatMenuPopup.OnMenuItemClickListener listener, String[] items) {
        new AlertDialog.Builder(view.getContext()).setItems(items, (dialog, which) ->
                listener.onMenuItemClick(((AlertDialog) dialog).getListView(), view, which)).show();
    }

    public void deleteMessage(T bean) {
        adapter.remove((ChatBaseMessage) bean);
    }

    /** The row: avatar, then the sender's name over the holder's own layout (the user's own at the end). */
    public View createItemView(ViewGroup parent, Object item) {
        Context context = parent.getContext();
        LinearLayout row = new LinearLayout(context);
        row.setPadding(16, 16, 16, 16);
        avatarView = new TextView(context);
        avatarView.setBackgroundColor(Color.LTGRAY);
        avatarView.setTextColor(Color.BLACK);
        avatarView.setGravity(Gravity.CENTER);
        row.addView(avatarView, new LinearLayout.LayoutParams(80, 80));
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        nameView = new TextView(context);
        column.addView(nameView);
        View content = LayoutInflater.from(context).inflate(getRootLayout(item), column, false);
        column.addView(content);
        row.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.setTag(this);
        initView(content);
        return row;
    }

    @SuppressWarnings("unchecked")
    public void bindMessage(T bean, int position) {
        final ChatBaseMessage message = (ChatBaseMessage) bean;
        boolean other = !message.was_me && message.senderInfo != null;
        column.setGravity(message.was_me ? Gravity.END : Gravity.START);
        avatarView.setVisibility(other && isAvatarVisible() ? View.VISIBLE : View.GONE);
        nameView.setVisibility(other ? View.VISIBLE : View.GONE);
        if (other) {
            avatarView.setText(message.senderInfo.getShowName().substring(0, Math.min(1, message.senderInfo.getShowName().length())));
            avatarView.setOnClickListener(v -> {
                if (adapter.getHeaderClickListener() != null) {
                    adapter.getHeaderClickListener().onHeaderClick(message.senderInfo.userid, false);
                }
            });
            if (adapter.getNicknameDelegate() != null) {
                adapter.getNicknameDelegate().showNickname(nameView.getContext(), nameView, message);
            } else {
                nameView.setText(message.senderInfo.getShowName());
            }
        }
        if (canBindBean(bean)) {
            bind(bean, position, null);
        }
    }

    public TextView getNameView() {
        return nameView;
    }

    public TextView getAvatarView() {
        return avatarView;
    }
}

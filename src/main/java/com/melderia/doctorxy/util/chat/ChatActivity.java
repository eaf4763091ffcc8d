/*
 * Shows a one-to-one chat with the user given in the userId extra, titled with the name extra, and
 * takes its messages from a Hyphenate conversation. onCreate wires the back and send buttons to
 * onClick, builds an adapter that renders each message as sender plus text, opens the
 * conversation, marks it read and fills the list. Sending a message clears the input and reloads
 * the whole list through refresh.
 */
package com.melderia.doctorxy.util.chat;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.melderia.doctorxy.R;
import com.melderia.doctorxy.util.StringUtils;

/** 与 userId 的聊天：消息列表（打开即全部已读）和文字发送 */
public class ChatActivity extends AppCompatActivity implements View.OnClickListener {

    private String userId;
    private String name;
    /**
     * May be null if the SDK returns none; every use here checks for that.
     */
    private EMConversation conversation;
    private ArrayAdapter<EMMessage> adapter;
    private EditText mEditMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        userId = getIntent().getStringExtra("userId");
        name = getIntent().getStringExtra("name");

        View titleView = findViewById(R.id.view_title);
        ((TextView) titleView.findViewById(R.id.text_title)).setText(name);
        View back = titleView.findViewById(R.id.ll_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        mEditMessage = findViewById(R.id.edit_message);
        findViewById(R.id.text_send).setOnClickListener(this);

        adapter = new ArrayAdapter<EMMessage>(this, android.R.layout.simple_list_item_1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView text = (TextView) super.getView(position, convertView, parent);
                EMMessage message = getItem(position);
                // Messages from userId are labelled with the peer's name, and all others with 我.
                // The body is cast to a text body, so each row expects a text message.
                String who = userId.equals(message.getFrom()) ? name : "我";
                text.setText(who + "：" + ((EMTextMessageBody) message.getBody()).getMessage());
                return text;
            }
        };
        ((ListView) findViewById(R.id.list_message)).setAdapter(adapter);

        // The last argument asks the SDK to create the conversation if it does not exist yet.
        conversation = EMClient.getInstance().chatManager().getConversation(userId, EMConversation.EMConversationType.Chat, true);
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
        }
        refresh();
    }

    /**
     * Rebuilds the list from scratch: it clears the adapter, then adds every message the
     * conversation returns.
     */
    private void refresh() {
        adapter.clear();
        if (conversation != null) {
            adapter.addAll(conversation.getAllMessages());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.text_send:
                // The text is trimmed first. Blank input then returns early, before anything is
                // sent or the field is cleared.
                String content = mEditMessage.getText().toString().trim();
                if (StringUtils.isEmpty(content)) {
                    return;
                }
                EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(content, userId));
                mEditMessage.setText("");
                refresh();
                break;
        }
    }
}

/*
 * Tests of the conversation list screens. send() connects to the chat service as another user and
 * sends only once the connection succeeds, so the message exists before the list is opened. The
 * list then shows the sender by the nickname the server gives for that user id. Tapping a row
 * starts the conversation through a Uri that carries the target id and title.
 */
package com.xg.taoctside.ui.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import backend.Store.Row;

import com.xg.taoctside.AppTest;
import com.xg.taoctside.R;
import com.xg.taoctside.session.UserSession;
import com.xg.taoctside.util.Navigator;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import org.junit.Test;

/** Chat through the in-memory RongCloud replacement, with names from the server through ChatManager. */
public class ConversationListActivityTest extends AppTest {

    /** Another user signs in to the chat host and sends a private message. */
    private static void send(String from, Conversation.ConversationType type, String to, String text) {
        RongIM.connect(from, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                // The error and bad-token callbacks do nothing, so a failed connect simply leaves
                // no message and the later waitFor never succeeds.
                RongIM.getInstance().sendMessage(type, to, text);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }

            @Override
            public void onTokenIncorrect() {
            }
        });
    }

    @Test
    public void aMessageSentToTheUserShowsUnderTheSendersNameAndOpensTheConversation() throws Exception {
        Row li = backend.register("13900000002", "123456");
        // Gives the registered sender row an avatar URL under the backend's file path.
        li.put("head_ico", backend.baseUrl() + "file/li.png");
        login("13800000001");
        send(li.id(), Conversation.ConversationType.PRIVATE, UserSession.getUserId(), "台灯还在吗");

        ConversationListActivity list = open(ConversationListActivity.class, new Intent());
        Navigator.connectRongIM(list, null);
        // The name is matched together with the opening bracket that follows it in the row.
        waitFor(() -> texts(list).contains("用户0002 (") && texts(list).contains("台灯还在吗"));
        tap(list.findViewById(R.id.conversationlist), "台灯还在吗");
        Uri chat = shadowOf(list).getNextStartedActivity().getData();
        // The conversation Uri names the private type in its path and carries the sender's id and
        // nickname as query parameters.
        assertTrue(chat.getPath().endsWith("/conversation/private"));
        assertEquals(li.id(), chat.getQueryParameter("targetId"));
        assertEquals("用户0002", chat.getQueryParameter("title"));
        assertTrue(texts(list).contains("用户0002\n"));
    }

    @Test
    public void theSubListIsTitledByItsType() throws Exception {
        SubConversationListActivity sub = open(SubConversationListActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.xg.taoctside/conversationlist?type=discussion")));
        assertTrue(texts(sub).contains("讨论组"));
    }
}

/*
 * End-to-end chat test in which a buyer opens a chat from a goods page, the seller answers from
 * the conversation list, and the buyer then sees the reply. The chat screens are reached by
 * implicit intents, so next() resolves each sent intent through the package manager and opens the
 * class it names. Both sides run in one process. Switching the login and reconnecting with
 * Navigator.connectRongIM decides whose messages a screen receives.
 */
package com.xg.taoctside.ui.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.xg.taoctside.AppTest;
import com.xg.taoctside.R;
import com.xg.taoctside.ui.activity.DetailActivity;
import com.xg.taoctside.util.Navigator;

import java.util.ArrayList;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A buyer and a seller chat in the conversation screen that RongIM opens by its rong:// Uri. */
public class ConversationActivityTest extends AppTest {

    /** Starts the screen that the intent the activity sent last resolves to, as the system would. */
    private static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The intent carries only a Uri, so the screen class comes from resolving it rather than
        // from the intent itself.
        String screen = from.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        return open(Class.forName(screen).asSubclass(Activity.class), intent);
    }

    /** Types the text into the conversation's text box and taps 发送. */
    private static void say(Activity chat, String text) {
        ArrayList<View> send = new ArrayList<>();
        chat.getWindow().getDecorView().findViewsWithText(send, "发送", View.FIND_VIEWS_WITH_TEXT);
        ((EditText) ((ViewGroup) send.get(0).getParent()).getChildAt(0)).setText(text);
        click(send.get(0));
    }

    @Test
    public void buyerAsksFromTheGoodsDetailAndTheSellerRepliesFromTheConversationList() throws Exception {
        String goods = backend.publish(login("13900000009"), "1", Map.of("name", "二手吉他", "sell_price", "260")).id();
        login("13800000001");
        DetailActivity detail = open(DetailActivity.class, new Intent().putExtra("id", goods));
        waitFor(() -> texts(detail).contains("二手吉他"));
        click(detail.findViewById(R.id.rv_chat));
        assertEquals("正在尝试打开聊天窗口..请稍后", ShadowToast.getTextOfLatestToast());
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Activity buyer = next(detail);
        // The seller's nickname appears as the chat's title.
        assertTrue(texts(buyer).contains("用户0009\n"));
        say(buyer, "能便宜点吗？");
        assertTrue(texts(buyer).contains("能便宜点吗？\n"));

        login("13900000009");
        ConversationListActivity list = open(ConversationListActivity.class, new Intent());
        // The list fills only after connecting as the current login, which is now the seller.
        Navigator.connectRongIM(list, null);
        // " (1)" is the count shown with the buyer's conversation, followed by its last message.
        waitFor(() -> texts(list).contains(" (1)\n能便宜点吗？\n"));
        tap(list.findViewById(R.id.conversationlist), "能便宜点吗？");
        Activity seller = next(list);
        assertTrue(texts(seller).contains("能便宜点吗？\n"));
        say(seller, "可以");

        login("13800000001");
        // Reconnects as the buyer so that the buyer's screen, still open, receives the seller's
        // reply.
        Navigator.connectRongIM(buyer, null);
        waitFor(() -> texts(buyer).contains("能便宜点吗？\n可以\n"));
    }
}

/*
 * Robolectric tests of a chat between two users with no pet deal between them. The tests play the
 * other user by posting to the server's IM endpoints with Social.imSend, then read the server back
 * with imHistory and imUnread. They check the history, text, quick-reply and image sending, read
 * marks, the profile opened from an avatar, that item views reset when rebound, and where the list
 * stays when a new message arrives.
 */
package com.zenvinia.pet.socialBusiness;

import static com.zenvinia.pet.socialBusiness.Social.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvinia.pet.AppRunner;
import com.zenvinia.pet.MainActivity;
import com.zenvinia.pet.R;
import com.zenvinia.pet.socialBusiness.page.chat.activity.ChatActivity;
import com.zenvinia.pet.socialBusiness.page.chat.model.bean.AdoptInviteMessage;
import com.zenvinia.pet.socialBusiness.page.chat.model.bean.TextMessage;
import com.zenvinia.pet.socialBusiness.page.home.activitys.UserInfoActivity;
import com.zenvinia.pet.socialBusiness.ui.widget.ChatApplyRspItemView;
import com.zenvinia.pet.socialBusiness.ui.widget.ChatImageItemView;
import com.zenvinia.pet.socialBusiness.ui.widget.ChatTextItemView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** Jobs 20 and 22: a chat with another user (no pet between them) and that user's info. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * A new AppRunner for each test; close() finishes everything it started.
     */
    private final AppRunner app = new AppRunner();

    /**
     * Starts the server once for all tests of the class.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    @After
    public void close() {
        Social.close(app);
    }

    @Test
    public void chatShowsHistorySendsTextRepliesAndImagesAndMarksRead() throws IOException {
        MainActivity main = signIn(app, "13900000041");
        // Sent before the chat opens, so the chat must load it from history rather than receive it
        // live.
        imSend("10003", me(), "你好，我是小米");
        ChatActivity chat = openConversation(app, main, "小米");
        waitText(app, chat, "你好，我是小米");
        app.follow();
        // With no pet between the users, the pet card at the top is hidden and the input shows
        // right away.
        assertEquals(View.GONE, chat.findViewById(R.id.chat_top_layout).getVisibility()); // no pet card
        assertEquals(View.VISIBLE, chat.findViewById(R.id.llInputLayout).getVisibility());

        say(chat, "你好小米");
        // Arrives while the chat is open, so this checks live delivery into the list.
        imSend("10003", me(), "我在广州");
        waitText(app, chat, "我在广州");
        chat.findViewById(R.id.iv_sms_msg_icon_layout).performClick();
        clickRow(waitText(app, chat.findViewById(R.id.rv_normal_comment), "请问打过疫苗了吗？"));
        File photo = File.createTempFile("pet", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // A three-byte temporary file is named in the stub.photo.file property before the photo
        // entry is tapped; the test then expects an image message to reach the server.
        System.setProperty("stub.photo.file", photo.getPath());
        chat.findViewById(R.id.iv_chat_more).performClick();
        chat.findViewById(R.id.llPhotoLayout).performClick();
        // The server's history is polled for an element of type image, because the upload and send
        // finish after the click.
        app.waitFor("the image message", () -> imHistory(me(), "10003").contains("\"image\""));
        waitText(app, chat.findViewById(R.id.rv_chat_message_list), "请问打过疫苗了吗？");
        assertNotNull(AppRunner.findShown(chat.findViewById(R.id.rv_chat_message_list), v -> v instanceof ChatImageItemView));
        String history = imHistory(me(), "10003");
        assertTrue(history.contains("你好小米") && history.contains("请问打过疫苗了吗？"));

        back(app, chat);
        View row = row(waitText(app, main.findViewById(R.id.fl_message_list_layout), "小米"));
        assertEquals(View.GONE, row.findViewById(R.id.tv_message_item_unread_num).getVisibility());
        assertEquals(0, imUnread("10003", me()));
    }

    @Test
    public void avatarInChatOpensTheUsersInfo() {
        MainActivity main = signIn(app, "13900000042");
        imSend("10001", me(), "看看我的资料");
        ChatActivity chat = openConversation(app, main, "小花");
        // The avatar sits in the same row as the message text, so the row is found from the text.
        row(waitText(app, chat, "看看我的资料")).findViewById(R.id.iv_chat_avatar).performClick();
        UserInfoActivity info = await(app, UserInfoActivity.class);
        waitText(app, info, "小花");
        waitText(app, info, "爱猫爱狗的广州姑娘");
        assertEquals("已实名", ((TextView) info.findViewById(R.id.tvUserAuth)).getText().toString());
        // The profile shows the server's counts for this user: two pets fostered and none adopted.
        assertEquals("2", ((TextView) info.findViewById(R.id.tvFosterNum)).getText().toString());
        assertEquals("0", ((TextView) info.findViewById(R.id.tvAdoptNum)).getText().toString());
    }

    /** A chat row that the list binds again to another message (a recycled row) shows only that message. */
    @Test
    public void aReboundRowShowsOnlyTheNewMessage() {
        MainActivity main = signIn(app, "13900000043");
        // The first message carries a click action, so its bubble gets a click listener; the
        // second has none.
        TextMessage agreed = new TextMessage(), plain = new TextMessage();
        agreed.text = "已同意沟通";
        agreed.clickAction = "chat";
        plain.text = "你好";
        ChatTextItemView text = new ChatTextItemView(main);
        text.setContent(agreed, true);
        // Rebinding the same view to the plain message must drop the listener the first message
        // set.
        text.setContent(plain, true);
        assertFalse(text.findViewById(R.id.fl_chat_content_layout).hasOnClickListeners());

        AdoptInviteMessage answered = new AdoptInviteMessage(), open = new AdoptInviteMessage();
        answered.result = AdoptInviteMessage.RESULT_AGREE;
        ChatApplyRspItemView invite = new ChatApplyRspItemView(main);
        // An answered invite changes its button texts; rebinding to an open invite must restore
        // the agree label.
        invite.setContent(answered, true);
        invite.setContent(open, true);
        assertEquals("同意领养", ((TextView) invite.findViewById(R.id.tv_apply_rsp_agree)).getText().toString());
        // The same bean is reused with the abandon result, to check that the abandon label is
        // restored too.
        answered.result = AdoptInviteMessage.RESULT_ABANDON;
        invite.setContent(answered, true);
        invite.setContent(open, true);
        assertEquals("放弃领养", ((TextView) invite.findViewById(R.id.tv_apply_rsp_abandon)).getText().toString());
    }

    @Test
    public void aNewMessageKeepsTheOlderRowsReadAndIsFollowedAtTheNewest() {
        MainActivity main = signIn(app, "13900000043");
        // Twenty-five messages, enough that the list must scroll to reach older ones.
        for (int i = 1; i <= 25; i++) imSend("10003", me(), "第" + i + "条");
        main.findViewById(R.id.tv_main_tab_social).performClick();
        clickRow(waitText(app, main.findViewById(R.id.fl_message_list_layout), "第25条"));
        ChatActivity chat = await(app, ChatActivity.class);
        RecyclerView list = chat.findViewById(R.id.rv_chat_message_list);
        waitText(app, list, "第25条");
        // Lets the list finish loading and scrolling before the test moves it.
        app.follow();

        // Scrolled away from the newest row, the user is reading older messages, and a new one
        // must not move the list.
        list.scrollToPosition(15); // the user reads older messages
        settle();
        String read = AppRunner.texts(list);
        // held counts the rows before the 26th message, so the wait below ends when that message
        // is added.
        int held = list.getAdapter().getItemCount();
        imSend("10003", me(), "第26条");
        app.waitFor("the new message", () -> list.getAdapter().getItemCount() > held);
        settle();
        // The shown texts are unchanged, so the list did not jump to the new message.
        assertEquals(read, AppRunner.texts(list));

        list.scrollToPosition(0); // back at the newest
        settle();
        imSend("10003", me(), "第27条");
        // The count already includes the 26th message, so passing held + 1 means the 27th has
        // arrived.
        app.waitFor("the next message", () -> list.getAdapter().getItemCount() > held + 1);
        settle();
        // At the newest row, the list follows and shows the new message.
        waitText(app, list, "第27条");
    }
}

/*
 * Robolectric tests that play one adoption deal through ChatActivity, with two accounts taking
 * turns on one AppRunner. Before each turn, Social.switchUser logs the current user out and signs
 * the other one in, so each side sees the other's last step only after signing in again. The deal
 * state lives in the server, which is started once for the class. The first test runs a full deal
 * from apply to adoption. The second has one foster refuse an apply while the other foster
 * invites, and the applicant gives that invite up.
 */
package com.zenvinia.pet.socialBusiness;

import static com.zenvinia.pet.socialBusiness.Social.*;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvinia.pet.AppRunner;
import com.zenvinia.pet.MainActivity;
import com.zenvinia.pet.R;
import com.zenvinia.pet.adoptBusiness.page.mine.activity.MyAdoptActivity;
import com.zenvinia.pet.socialBusiness.page.chat.activity.ChatActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 21: the adoption deal in chat, the two users taking turns in the app; a refused apply, an abandoned invite. */
@RunWith(RobolectricTestRunner.class)
public class ChatDealTest {
    /**
     * Phones used to sign in. In the second test, ADOPTER's account owns the second pet applied
     * for, so there it acts as a foster.
     */
    private static final String FOSTER = "13800000001", ADOPTER = "13800000002";

    /**
     * Runs once, before any test's AppRunner signs in, so every test in the class reaches the same
     * server.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    /**
     * JUnit builds a new instance for each test, so each test gets its own AppRunner.
     */
    private final AppRunner app = new AppRunner();

    /**
     * Finishes and destroys every activity the test started, so the next test's app opens with
     * none of them.
     */
    @After
    public void close() {
        Social.close(app);
    }

    @Test
    public void adopterAndFosterRunTheWholeDeal() {
        MainActivity main = signIn(app, ADOPTER);
        // Tapping the pet's row sends the apply and opens the chat with the foster.
        clickRow(waitText(app, main, "两个月的小土狗")); // 小花's 豆豆: route "chat" with fromApply
        ChatActivity chat = await(app, ChatActivity.class);
        waitText(app, chat, "您好，我想领养您的小可爱");
        waitText(app, chat.findViewById(R.id.chat_top_layout), "豆豆");
        assertEquals(View.GONE, chat.findViewById(R.id.llInputLayout).getVisibility());

        // switchUser first waits until the adopter's IM messages are fetched and handled, so the
        // foster's list already holds the apply.
        main = switchUser(app, FOSTER);
        main.findViewById(R.id.tv_main_tab_social).performClick();
        View row = row(waitText(app, main.findViewById(R.id.fl_message_list_layout), "阿杰"));
        // The apply message is the one unread message in the foster's conversation row.
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_message_item_unread_num)).getText().toString());
        row.performClick();
        chat = await(app, ChatActivity.class);
        waitText(app, chat, "同意沟通").performClick();
        // The agreement goes through the server, so the test waits for the toast rather than
        // checking right after the click.
        app.waitFor("agreed", () -> "已同意沟通".equals(ShadowToast.getTextOfLatestToast()));
        say(chat, "可以，欢迎来看豆豆");

        chat = openConversation(app, switchUser(app, ADOPTER), "小花");
        waitText(app, chat, "可以，欢迎来看豆豆");
        ChatActivity adopterChat = chat;
        // The input is polled because it turns visible only after the chat has loaded the foster's
        // agreement, not when the activity opens.
        app.waitFor("the input", () -> adopterChat.findViewById(R.id.llInputLayout).getVisibility() == View.VISIBLE);
        say(chat, "周末可以来看吗");

        chat = openConversation(app, switchUser(app, FOSTER), "阿杰");
        waitText(app, chat, "周末可以来看吗");
        // The agree-adopt button sends the adoption invite, which is confirmed by the toast on the
        // next line.
        chat.findViewById(R.id.tv_agree_adopt).performClick();
        app.waitFor("invited", () -> "已发送邀请".equals(ShadowToast.getTextOfLatestToast()));

        chat = openConversation(app, switchUser(app, ADOPTER), "小花");
        waitText(app, chat, "领养邀请");
        // The adopter accepts from the invite row; its result text then changes.
        chat.findViewById(R.id.tv_apply_rsp_agree).performClick();
        waitText(app, chat, "已同意");
        // Started from the chat, because the adopter's adopted-pets list is where a finished deal
        // shows up.
        MyAdoptActivity.start(chat);
        MyAdoptActivity mine = await(app, MyAdoptActivity.class);
        waitText(app, mine, "豆豆");
        waitText(app, mine, "成功领养");
    }

    @Test
    public void fosterRefusesOneApplyAndAdopterAbandonsAnInvite() {
        // A fresh account that both fosters will see in their lists as "用户0021".
        MainActivity main = signIn(app, "13900000021");
        for (String pet : new String[]{"两个月的小土狗", "粘人的布偶"}) { // 小花's 豆豆, 阿杰's 团子
            clickRow(waitText(app, main, pet));
            ChatActivity applied = await(app, ChatActivity.class);
            waitText(app, applied, "您好，我想领养您的小可爱");
            // Going back finishes the chat, so main is the top activity again for the next pet's
            // row.
            back(app, applied);
        }

        ChatActivity chat = openConversation(app, switchUser(app, FOSTER), "用户0021");
        waitText(app, chat, "拒绝").performClick();
        // The refusal only takes effect after the confirm dialog's OK button is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        ChatActivity refusing = chat;
        // The foster's operation bar hides once the refusal is stored.
        app.waitFor("refused", () -> refusing.findViewById(R.id.ll_foster_opreation).getVisibility() == View.GONE);

        chat = openConversation(app, switchUser(app, ADOPTER), "用户0021");
        // This foster agrees to talk and invites in one visit, which leaves the applicant one open
        // invite.
        waitText(app, chat, "同意沟通").performClick();
        waitText(app, chat, "同意领养").performClick();
        app.waitFor("invited", () -> "已发送邀请".equals(ShadowToast.getTextOfLatestToast()));

        main = switchUser(app, "13900000021");
        chat = openConversation(app, main, "阿杰");
        waitText(app, chat, "领养邀请");
        ChatActivity invited = chat;
        app.waitFor("the input", () -> invited.findViewById(R.id.llInputLayout).getVisibility() == View.VISIBLE);
        // The message is sent before abandoning so that the invite is no longer the newest row;
        // this checks that its buttons still work after it has scrolled away.
        say(chat, "我再想想"); // the invite is no longer the newest row
        settle();
        ((RecyclerView) chat.findViewById(R.id.rv_chat_message_list)).scrollToPosition(1); // back up to the invite
        settle();
        chat.findViewById(R.id.tv_apply_rsp_abandon).performClick();
        // Giving up asks for confirmation first; tvCommmit is that dialog's confirm button.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCommmit).performClick();
        // An abandoned deal hides the input again.
        app.waitFor("given up", () -> invited.findViewById(R.id.llInputLayout).getVisibility() == View.GONE);
        waitText(app, chat.findViewById(R.id.rv_chat_message_list), "已放弃");
        back(app, chat);

        chat = openConversation(app, main, "小花");
        waitText(app, chat, "您好，我想领养您的小可爱");
        // Lets the app run on, so a late update to the input bar would show before the check.
        app.follow();
        // The refused conversation stays without input even after the other deal has changed.
        assertEquals(View.GONE, chat.findViewById(R.id.llInputLayout).getVisibility());
    }
}

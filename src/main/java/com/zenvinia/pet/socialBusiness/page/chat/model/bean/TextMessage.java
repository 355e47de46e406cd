/*
 * Plain text chat item holding text and reported as CHAT_TEXT_TYPE; demo builds a fixed short
 * conversation.
 */
package com.zenvinia.pet.socialBusiness.page.chat.model.bean;

import com.zenvinia.apptool.bean.SimpleUser;
import com.zenvinia.pet.socialBusiness.ui.adapter.SocialChatAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * 文本消息
 */
public class TextMessage extends BaseTextMessage {

    public String text;

    /**
     * Returns five messages in this order: sent, sent, received, sent, received. Each sent message
     * shares the single sendUser object and each received one shares recvUser, so changing one of
     * those users changes every message on that side. messageTime and messageId are never set and
     * stay 0.
     */
    public static List<TextMessage> demo() {
        List<TextMessage> mMessages = new LinkedList<>();
        SimpleUser sendUser = new SimpleUser(
                "",
                "http://www.gx8899.com/uploads/allimg/2018021008/fv0xwyplzvw.jpg");
        SimpleUser recvUser = new SimpleUser("",
                "https://images.liqucn.com/img/h23/h84/img_localize_b165b16b59d564fbbf6c9ef4f9003167_400x400.png");
        //发送的文本消息
        TextMessage message0 = new TextMessage();
        message0.user = sendUser;
        message0.text = "在吗在吗在吗在吗在吗在吗在吗在吗在吗在吗在吗在吗在吗在吗在吗在吗，想领养你的小可爱";
        message0.messageType = TYPE_MESSAGE_SEND;
        mMessages.add(message0);

        //发送的文本消息
        TextMessage message2 = new TextMessage();
        message2.user = sendUser;
        message2.text = "我有丰富的养宠经验";
        message2.messageType = TYPE_MESSAGE_SEND;
        mMessages.add(message2);
        //接收的文本消息
        TextMessage message3 = new TextMessage();
        message3.user = recvUser;
        message3.text = "在的，请问您是在哪里的";
        message3.messageType = TYPE_MESSAGE_RECV;
        mMessages.add(message3);
        //发送的文本消息
        TextMessage message4 = new TextMessage();
        message4.user = sendUser;
        message4.text = "广州天河呢";
        message4.messageType = TYPE_MESSAGE_SEND;
        mMessages.add(message4);
        //接收的文本消息
        TextMessage message5 = new TextMessage();
        message5.user = recvUser;
        message5.text = "😊在附近呢";
        message5.messageType = TYPE_MESSAGE_RECV;
        mMessages.add(message5);
        return mMessages;
    }

    @Override
    protected int setType() {
        return SocialChatAdapter.CHAT_TEXT_TYPE;
    }
}

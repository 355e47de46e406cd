/*
 * Image chat item holding an image URL and reported as CHAT_IMAGE_TYPE; demo builds a fixed
 * two-entry list.
 */
package com.zenvinia.pet.socialBusiness.page.chat.model.bean;

import com.zenvinia.apptool.bean.SimpleUser;
import com.zenvinia.pet.socialBusiness.ui.adapter.SocialChatAdapter;

import java.util.LinkedList;
import java.util.List;

public class ImageMessage extends BaseTextMessage {

    public String imageUrl;

    /**
     * Returns a LinkedList with one sent message first and one received message second. Only the
     * sent message gets a timestamp, so the received one keeps messageTime 0. Both SimpleUser
     * objects are built with an empty first argument, and neither message sets messageId.
     */
    public static List<ImageMessage> demo() {
        List<ImageMessage> mMessages = new LinkedList<>();
        SimpleUser sendUser = new SimpleUser(
                "",
                "http://www.gx8899.com/uploads/allimg/2018021008/fv0xwyplzvw.jpg");
        SimpleUser recvUser = new SimpleUser("",
                "https://images.liqucn.com/img/h23/h84/img_localize_b165b16b59d564fbbf6c9ef4f9003167_400x400.png");
        //发送的图片消息
        ImageMessage message0 = new ImageMessage();
        message0.user = sendUser;
        message0.messageTime = System.currentTimeMillis();
        message0.messageType = TYPE_MESSAGE_SEND;
        message0.imageUrl = "https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcScRe4EBE3VP01Qh8UYHGhrGRo63CnIcW_UOFxejshzQYG1k0_w&s";
        mMessages.add(message0);
        //接收到的图片消息
        ImageMessage message1 = new ImageMessage();
        message1.user = recvUser;
        message1.messageType = TYPE_MESSAGE_RECV;
        message1.imageUrl = "https://blog-images.example/2019/04/15085642/1555289802-84402f516812d0932c3b5f900b7e51d7-200x300.jpg";
        mMessages.add(message1);

        return mMessages;
    }


    @Override
    protected int setType() {
        return SocialChatAdapter.CHAT_IMAGE_TYPE;
    }
}

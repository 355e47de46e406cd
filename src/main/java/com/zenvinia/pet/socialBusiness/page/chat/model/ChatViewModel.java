/*
 * Connects the chat screen to ChatRespository: each public method starts one repository request,
 * and its callback turns the result into a value posted on one of the public MutableLiveData
 * fields that the screen observes. Stored history arrives as whole lists on messagesLiveData,
 * while a single incoming message goes to addMessagesLiveData, so an observer can append it
 * instead of replacing the list. getChatPetId posts a pet id, and getChatPetInfo and the adoption
 * actions each take a petId argument. The three actions that call showLoading also call
 * stopLoading on both the success and the error path. Marking a conversation read runs on a
 * background thread through RxThread.
 */
package com.zenvinia.pet.socialBusiness.page.chat.model;

import androidx.lifecycle.MutableLiveData;

import com.zenvinia.adoptpet.AdoptPetBusiness;
import com.zenvinia.apptool.db.entitys.UserInfo;
import com.zenvinia.apptool.utils.thread.RxThread;
import com.zenvinia.pet.common.network.repository.IRespositoryResultCallback;
import com.zenvinia.pet.common.network.viewmodel.BaseViewModel;
import com.zenvinia.pet.socialBusiness.im.IMManager;
import com.zenvinia.pet.socialBusiness.page.chat.components.ChatComponents;
import com.zenvinia.pet.socialBusiness.page.chat.model.bean.BaseTextMessage;
import com.zenvinia.pet.socialBusiness.page.chat.model.bean.ChatPetInfo;
import com.zenvinia.pet.socialBusiness.page.chat.model.bean.NormalReply;
import com.zenvinia.pet.socialBusiness.page.chat.respository.ChatRespository;
import com.tencent.imsdk.TIMMessage;

import java.util.ArrayList;
import java.util.List;

public class ChatViewModel extends BaseViewModel<ChatRespository> implements ChatComponents.ViewModel {

    /**
     * Receives the list from every getLocalMessage call, from both the first load and loading
     * more, so an observer must tell the two apart by which call it made.
     */
    public MutableLiveData<List<BaseTextMessage>> messagesLiveData = new MutableLiveData<>();
    /**
     * Receives one converted message for each successful handleNewMessage call.
     */
    public MutableLiveData<BaseTextMessage> addMessagesLiveData = new MutableLiveData<>();
    public MutableLiveData<String> petIdLivedata = new MutableLiveData<>();
    public MutableLiveData<ChatPetInfo> chatPetInfoLiveData = new MutableLiveData<>();
    public MutableLiveData<List<NormalReply>> normalReplyLiveData = new MutableLiveData<>();
    public MutableLiveData<UserInfo> chatUserInfo = new MutableLiveData<>();

    /**
     * Set from ResponseChatPet.getFristAdopt in getChatPetInfo; the ChatPetInfo constructor does
     * not read that flag, so this is where it travels.
     */
    public MutableLiveData<Boolean> fristAdoptLiveData = new MutableLiveData<>();
    /**
     * These five receive only true, posted when the matching request succeeds; a failed request
     * posts nothing, so observers see errors only as the absence of a value.
     */
    public MutableLiveData<Boolean> agreeFosterAdoptResult = new MutableLiveData<>();
    public MutableLiveData<Boolean> agreeAdopterAdoptResult = new MutableLiveData<>();
    public MutableLiveData<Boolean> agreeChatResult = new MutableLiveData<>();
    public MutableLiveData<Boolean> unAgreeResult = new MutableLiveData<>();
    public MutableLiveData<Boolean> abandonResult = new MutableLiveData<>();
    /**
     * True only when the response's oauth string is exactly "true"; any other string, including
     * null, posts false.
     */
    public MutableLiveData<Boolean> chatOauthResult = new MutableLiveData<>();

    @Override
    protected ChatRespository getRespository() {
        return new ChatRespository();
    }

    /**
     * Posts only a non-null UserInfo; a null result or an error leaves chatUserInfo at its
     * previous value.
     */
    public void checkUserInfo(String userId) {
        respository.checkUserInfo(userId, new IRespositoryResultCallback<UserInfo>() {
            @Override
            public void onCallback(UserInfo o) {
                if (o != null) {
                    chatUserInfo.postValue(o);
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /**
     * Passes null where loadMoreLocalMessage passes the last message's TIMMessage, so this load
     * has no message to page from.
     */
    public void onRefreshLocalMessage(String chatWithUserId, int count) {
        respository.getLocalMessage(chatWithUserId, count, null, new IRespositoryResultCallback<List<BaseTextMessage>>() {
            @Override
            public void onCallback(List<BaseTextMessage> textMessages) {
                messagesLiveData.postValue(textMessages);
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }


    /**
     * Pages from lastMessage.orignMessage, so a null lastMessage throws NullPointerException
     * before any request is made. On error an empty list is set, so observers still receive a
     * value for this load.
     */
    public void loadMoreLocalMessage(String chatWithUserId, BaseTextMessage lastMessage, int count) {
        respository.getLocalMessage(chatWithUserId, count, lastMessage.orignMessage, new IRespositoryResultCallback<List<BaseTextMessage>>() {
            @Override
            public void onCallback(List<BaseTextMessage> textMessages) {
                messagesLiveData.postValue(textMessages);
            }

            @Override
            public void onError(Throwable e) {
                messagesLiveData.setValue(new ArrayList<>());
            }
        });
    }

    @Override
    public void handleNewMessage(String chatWithUserId, TIMMessage message) {
        // Converts one incoming TIMMessage through the repository; if conversion fails, nothing is
        // posted and the message is not added.
        respository.handleNewMessage(chatWithUserId, message, new IRespositoryResultCallback<BaseTextMessage>() {
            @Override
            public void onCallback(BaseTextMessage textMessage) {
                addMessagesLiveData.postValue(textMessage);
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public void requestChatOauth(String chatWithUserId) {
        respository.requestChatOauth(chatWithUserId, new IRespositoryResultCallback<AdoptPetBusiness.ResponseChatOauth>() {
            @Override
            public void onCallback(AdoptPetBusiness.ResponseChatOauth o) {
                // A null response posts nothing, leaving chatOauthResult unchanged.
                if (o == null) {
                    return;
                }
                chatOauthResult.postValue("true".equals(o.getOauth()));
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public void getChatPetId(String chatWithUserId) {
        respository.requestChatPetId(chatWithUserId, new IRespositoryResultCallback<AdoptPetBusiness.ResponseChatPetId>() {
            @Override
            public void onCallback(AdoptPetBusiness.ResponseChatPetId o) {
                // Only a non-null response posts the pet id; errors are dropped.
                if (o != null) {
                    petIdLivedata.postValue(o.getPetId());
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }


    @Override
    public void getChatPetInfo(String chatWithUserId, String petId) {
        respository.requestChatPet(chatWithUserId, petId, new IRespositoryResultCallback<AdoptPetBusiness.ResponseChatPet>() {
            @Override
            public void onCallback(AdoptPetBusiness.ResponseChatPet o) {
                // Both values come from the same response, posted one after the other: the
                // first-adopt flag first, then the full ChatPetInfo.
                if (o != null) {
                    fristAdoptLiveData.postValue(o.getFristAdopt());
                    chatPetInfoLiveData.postValue(new ChatPetInfo(o));
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public void getNormalReply() {
        respository.requestNormalReply(new IRespositoryResultCallback<AdoptPetBusiness.ResponseNormalReply>() {
            @Override
            public void onCallback(AdoptPetBusiness.ResponseNormalReply o) {
                // Returns early on a null response or a null list, so normalReplyLiveData only
                // ever gets a fully converted list; an empty server list posts an empty list.
                if (o == null || o.getReplyListList() == null) {
                    return;
                }
                List<NormalReply> reply = new ArrayList<>();
                for (AdoptPetBusiness.normalReply normalReply : o.getReplyListList()) {
                    reply.add(new NormalReply(normalReply));
                }
                normalReplyLiveData.postValue(reply);
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public void onAgreeAdapt(String chatWithUserId, String petId) {
        respository.onAgreeAdapt(chatWithUserId, petId, new IRespositoryResultCallback<AdoptPetBusiness.ResponseFosterDealApply>() {
            @Override
            public void onCallback(AdoptPetBusiness.ResponseFosterDealApply o) {
                // Posts true on any success, including a null response, because o is not read.
                agreeFosterAdoptResult.postValue(true);
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public void onAgreeChat(String chatWithUserId, String petId) {
        // Shows loading with an empty message; stopLoading is called in both callbacks so the
        // indicator is cleared whether the request succeeds or fails.
        showLoading("");
        respository.onAgreeChat(chatWithUserId, petId, new IRespositoryResultCallback<AdoptPetBusiness.ResponseFosterDealApply>() {
            @Override
            public void onCallback(AdoptPetBusiness.ResponseFosterDealApply o) {
                agreeChatResult.postValue(true);
                stopLoading();
            }

            @Override
            public void onError(Throwable e) {
                stopLoading();
            }
        });
    }

    @Override
    public void onAdopterAgreeChat(String chatWithUserId, String petId) {
        showLoading("");
        // Goes through the repository's onAdopterAgreeAdapt and reports on
        // agreeAdopterAdoptResult, not agreeChatResult.
        respository.onAdopterAgreeAdapt(chatWithUserId, petId, new IRespositoryResultCallback<AdoptPetBusiness.ResponseFosterDealApply>() {
            @Override
            public void onCallback(AdoptPetBusiness.ResponseFosterDealApply o) {
                agreeAdopterAdoptResult.postValue(true);
                stopLoading();
            }

            @Override
            public void onError(Throwable e) {
                stopLoading();
            }
        });
    }

    @Override
    public void onAbandonAdopt(String chatWithUserId, String petId, String reason, String detail) {
        showLoading("");
        // reason and detail are handed to the repository unchanged.
        respository.onAbandonAdopt(chatWithUserId, petId, reason, detail, new IRespositoryResultCallback<AdoptPetBusiness.ResponseGiveUpAdop>() {
            @Override
            public void onCallback(AdoptPetBusiness.ResponseGiveUpAdop o) {
                abandonResult.postValue(true);
                stopLoading();
            }

            @Override
            public void onError(Throwable e) {
                stopLoading();
            }
        });
    }

    @Override
    public void onUnAgree(String chatWithUserId, String petId) {
        // Unlike the other decision actions except onAgreeAdapt, this shows no loading indicator.
        respository.onUnAgree(chatWithUserId, petId, new IRespositoryResultCallback<AdoptPetBusiness.ResponseFosterDealApply>() {
            @Override
            public void onCallback(AdoptPetBusiness.ResponseFosterDealApply o) {
                unAgreeResult.postValue(true);
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public void onDealAllUnread(String chatWithUserId) {
        // Nothing is posted back after marking the conversation read, so the screen receives no
        // confirmation.
        RxThread.action(RxThread.backgroundTransformer, new RxThread.IRxActionCallback() {
            @Override
            public boolean onAction(Object o) {
                IMManager.Companion.get().setReadedAllConversation(chatWithUserId);
                return false;
            }
        });
    }


}

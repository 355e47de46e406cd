/*
 * Supplies the chat screen with data: it reads and refreshes the chat partner's profile, loads
 * message history and turns instant-messaging messages into BaseTextMessage objects, and sends the
 * chat and adoption requests to the server. Loading history asks IMManager's local store first and
 * calls getMessage only when that returns nothing, then converts the batch inside an RxThread
 * action. Every HTTP request here subscribes on the io scheduler, observes on the Android main
 * thread and passes the body to the caller's IRespositoryResultCallback. All methods return void,
 * so results arrive only through those callbacks and, for profile refreshes, through an EventBus
 * event.
 */
package com.zenvinia.pet.socialBusiness.page.chat.respository;

import com.zenvinia.adoptpet.AdoptPetBusiness;
import com.zenvinia.apptool.db.entitys.UserInfo;
import com.zenvinia.apptool.db.storage.UserInfoStorage;
import com.zenvinia.apptool.utils.thread.RxThread;
import com.zenvinia.pet.adoptBusiness.network.SocialNetworkService;
import com.zenvinia.pet.common.manager.UserManager;
import com.zenvinia.pet.common.network.http.OnezNetHttpClient;
import com.zenvinia.pet.common.network.http.observer.HttpObserver;
import com.zenvinia.pet.common.network.repository.BaseHttpRepository;
import com.zenvinia.pet.common.network.repository.IRespositoryResultCallback;
import com.zenvinia.pet.service.ModuleServiceUtil;
import com.zenvinia.pet.socialBusiness.db.ConversationStorage;
import com.zenvinia.pet.socialBusiness.events.ChatUserInfoChangeEvent;
import com.zenvinia.pet.socialBusiness.im.IMManager;
import com.zenvinia.pet.socialBusiness.im.TimUtil;
import com.zenvinia.pet.socialBusiness.im.conversation.ConversationUtil;
import com.zenvinia.pet.socialBusiness.im.handler.IMMessageHandler;
import com.zenvinia.pet.socialBusiness.network.scenes.RequestChatOauthScene;
import com.zenvinia.pet.socialBusiness.network.scenes.RequestNormalReplyScene;
import com.zenvinia.pet.socialBusiness.page.chat.components.ChatComponents;
import com.zenvinia.pet.socialBusiness.page.chat.model.bean.BaseTextMessage;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the Repository contract from ChatComponents and declares no fields of its own, so
 * each call stands alone and any state lives in IMManager, the storages and the callbacks passed
 * in.
 */
public class ChatRespository extends BaseHttpRepository<ChatService> implements ChatComponents.Repository {
    @Override
    protected Class<ChatService> getApiService() {
        // The type handed to the base repository declares no methods, so the requests below go
        // through SocialNetworkService.ChatService or the adopt module's mainService instead.
        return ChatService.class;
    }

    /**
     * Delivers at most one result through callback, the cached UserInfo when storage has one; the
     * fresh profile from the server never reaches callback and is published as a
     * ChatUserInfoChangeEvent instead, so a screen that wants up-to-date data must listen for that
     * event.
     */
    public void checkUserInfo(final String userId, final IRespositoryResultCallback<UserInfo> callback) {
        // The cache read and the refresh request both start inside this RxThread action, so a
        // cache hit reaches callback from within the action.
        RxThread.action(RxThread.backgroundTransformer, new RxThread.IRxActionCallback() {
            @Override
            public boolean onAction(Object params) {
                UserInfo userInfo = UserInfoStorage.Companion.getStorage().getUser(userId);
                // A cache miss is not an error: callback is simply not called, and the refresh
                // below still runs.
                if (null != userInfo) {
                    callback.onCallback(userInfo);
                }

                // Runs whether or not the cache hit, and passes this repository to UserManager
                // along with the result callback.
                UserManager.updateUserInfo(userId, new UserManager.OnUpdateResultCallback() {
                    @Override
                    public void onResult(UserInfo userInfo) {
                        // The conversation entry's name and avatar are updated before the event is
                        // posted, so listeners reacting to it see a conversation list already in
                        // step.
                        ConversationUtil.Companion.updateConversaion(userId, userInfo.userName, userInfo.avatar);
                        EventBus.getDefault().post(new ChatUserInfoChangeEvent(userInfo));
                    }
                }, ChatRespository.this);
                return false;
            }
        });
    }

    /**
     * Asks the local store for size messages anchored at timMessage in the chat with userId; a
     * null or empty answer sends the same size, anchor and userId to IMManager.getMessage. Any
     * non-empty batch goes to displayMessage, an empty second answer gives an empty list, and
     * failures reach callback.onError carrying only the description text, with the numeric code
     * dropped.
     */
    @Override
    public void getLocalMessage(final String userId, final int size, final TIMMessage timMessage, final IRespositoryResultCallback<List<BaseTextMessage>> callback) {
        TIMValueCallBack<List<TIMMessage>> localCallback = new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                callback.onError(new Throwable(desc));
            }

            @Override
            public void onSuccess(List<TIMMessage> messages) {
                // Null is treated like an empty list, so either one triggers the second query.
                if (messages == null || messages.size() == 0) {
                    // nothing stored locally, fall back to the remote history
                    IMManager.Companion.get().getMessage(size, timMessage, userId,new TIMValueCallBack<List<TIMMessage>>() {
                        @Override
                        public void onError(int code, String desc) {
                            callback.onError(new Throwable(desc));
                        }

                        @Override
                        public void onSuccess(List<TIMMessage> timMessages) {
                            // An empty second answer counts as success, so the caller gets a new
                            // empty list rather than an error and can tell "no messages" apart
                            // from a failure.
                            if (timMessages.size() > 0) {
                                displayMessage(userId, timMessage, timMessages, callback);
                            } else {
                                if (null != callback) {
                                    callback.onCallback(new ArrayList<>());
                                }
                            }
                        }
                    });
                } else {
                    displayMessage(userId, timMessage, messages ,callback);
                }
            }
        };

        // Starts the chain; nothing above runs until IMManager calls localCallback.
        IMManager.Companion.get().getLocalMessage(size, timMessage, userId, localCallback);
    }

    /**
     * Converts a non-empty batch into BaseTextMessage objects for userId through
     * TimUtil.toMessages and hands the list to callback in the RxThread result step; timMessage is
     * used only to tell the first page, with a null anchor, from later pages.
     */
    private void displayMessage(final String userId, TIMMessage timMessage, List<TIMMessage> messages, final IRespositoryResultCallback<List<BaseTextMessage>> callback) {
        RxThread.action(RxThread.normalTransformer, new RxThread.IRxActionResultCallback<List<BaseTextMessage>>() {
            @Override
            public List<BaseTextMessage> onAction(Object params) {
                return TimUtil.INSTANCE.toMessages(userId, messages);
            }

            @Override
            public void onReuslt(List<BaseTextMessage> baseTextMessages) {
                if (null != callback) {
                    callback.onCallback(baseTextMessages);
                }
            }
        });

        // first page loaded: make sure a conversation entry exists for this chat
        if (timMessage == null &&  messages.size() > 0) {
            // The first message of the batch only supplies the peer for the check; the check is
            // scheduled right after the conversion is started and does not wait for it to finish.
            checkConversation(messages.get(0));
        }
    }

    /**
     * Looks up the stored conversation for the message's peer and only when none exists passes
     * this message through IMMessageHandler's new-message handling, so reloading a chat whose
     * entry already exists does not run that handling again.
     */
    private void checkConversation(final TIMMessage timMessage) {
        RxThread.action(RxThread.backgroundTransformer, new RxThread.IRxActionCallback() {
            @Override
            public boolean onAction(Object params) {
                // The peer comes from the message's own conversation, so the check follows
                // whatever chat the message belongs to.
                String userId = timMessage.getConversation().getPeer();
                if (ConversationStorage.Companion.getStorage().getConversation(userId) == null) {
                    IMMessageHandler.Companion.onHandeNewMessages(timMessage);
                }
                return false;
            }
        });
    }

    /**
     * Single-message counterpart of displayMessage: converts one TIMMessage for chatWithUserId and
     * forwards it, with no conversation check.
     */
    @Override
    public void handleNewMessage(final String chatWithUserId, final TIMMessage timMessage, final IRespositoryResultCallback<BaseTextMessage> callback) {
        RxThread.action(RxThread.normalTransformer, new RxThread.IRxActionResultCallback<BaseTextMessage>() {
            @Override
            public BaseTextMessage onAction(Object params) {
                return TimUtil.INSTANCE.toMessage(chatWithUserId, timMessage);
            }

            @Override
            public void onReuslt(BaseTextMessage baseTextMessage) {
                if (null != callback) {
                    callback.onCallback(baseTextMessage);
                }
            }
        });
    }

    /**
     * Sends a RequestChatOauthScene built from chatWithUserId through
     * SocialNetworkService.ChatService; its observer is given this repository, as in
     * requestNormalReply and the agree, abandon and refuse requests below.
     */
    @Override
    public void requestChatOauth(String chatWithUserId, final IRespositoryResultCallback<AdoptPetBusiness.ResponseChatOauth> callback) {
        OnezNetHttpClient.getService(SocialNetworkService.ChatService.class)
                .requestChatOauth(new RequestChatOauthScene(chatWithUserId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<AdoptPetBusiness.ResponseChatOauth>(this) {
                    @Override
                    public void onSuccess(AdoptPetBusiness.ResponseChatOauth response) {
                        if (null != callback) {
                            callback.onCallback(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first so HttpObserver's own error handling happens
                        // before the caller hears of the failure.
                        super.onError(e);
                        callback.onError(e);
                    }
                });
    }

    /**
     * Fetches ResponseChatPetId for chatWithUserId from the adopt module's mainService and passes
     * the body on unchanged.
     */
    @Override
    public void requestChatPetId(String chatWithUserId, final IRespositoryResultCallback<AdoptPetBusiness.ResponseChatPetId> callback) {
        // This observer and the one in requestChatPet are built without the repository, unlike the
        // other requests in this class.
        ModuleServiceUtil.AdoptService.mainService.getRequestChatPetId(chatWithUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<AdoptPetBusiness.ResponseChatPetId>() {
                    @Override
                    public void onSuccess(AdoptPetBusiness.ResponseChatPetId response) {
                        if (null != callback) {
                            callback.onCallback(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }
                });
    }

    /**
     * Same pattern as requestChatPetId but keyed by both chatWithUserId and petId, returning
     * ResponseChatPet.
     */
    @Override
    public void requestChatPet(String chatWithUserId, String petId, final IRespositoryResultCallback<AdoptPetBusiness.ResponseChatPet> callback) {
        ModuleServiceUtil.AdoptService.mainService.getRequestChatPet(chatWithUserId, petId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<AdoptPetBusiness.ResponseChatPet>() {
                    @Override
                    public void onSuccess(AdoptPetBusiness.ResponseChatPet response) {
                        if (null != callback) {
                            callback.onCallback(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }
                });
    }

    /**
     * Takes no chat id: the RequestNormalReplyScene is built with no arguments and sent through
     * SocialNetworkService.ChatService.
     */
    @Override
    public void requestNormalReply(final IRespositoryResultCallback<AdoptPetBusiness.ResponseNormalReply> callback) {
        OnezNetHttpClient.getService(SocialNetworkService.ChatService.class)
                .requestNormalReply(new RequestNormalReplyScene())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<AdoptPetBusiness.ResponseNormalReply>(this) {
                    @Override
                    public void onSuccess(AdoptPetBusiness.ResponseNormalReply response) {
                        if (null != callback) {
                            callback.onCallback(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }
                });
    }

    /**
     * Sends getFosterAgreeAdoptRequest for the pair chatWithUserId and petId; onAdopterAgreeAdapt,
     * onAgreeChat and onUnAgree share the ResponseFosterDealApply result type and differ only in
     * which mainService call they make.
     */
    @Override
    public void onAgreeAdapt(String chatWithUserId, String petId, final IRespositoryResultCallback<AdoptPetBusiness.ResponseFosterDealApply> callback) {
        ModuleServiceUtil.AdoptService.mainService.getFosterAgreeAdoptRequest(chatWithUserId, petId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<AdoptPetBusiness.ResponseFosterDealApply>(this) {
                    @Override
                    public void onSuccess(AdoptPetBusiness.ResponseFosterDealApply response) {
                        if (null != callback) {
                            callback.onCallback(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }
                });
    }

    /**
     * Same flow as onAgreeAdapt, using getAdopterAgreeAdoptRequest for the same pair of ids.
     */
    @Override
    public void onAdopterAgreeAdapt(String chatWithUserId, String petId, final IRespositoryResultCallback<AdoptPetBusiness.ResponseFosterDealApply> callback) {
        ModuleServiceUtil.AdoptService.mainService.getAdopterAgreeAdoptRequest(chatWithUserId, petId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<AdoptPetBusiness.ResponseFosterDealApply>(this) {
                    @Override
                    public void onSuccess(AdoptPetBusiness.ResponseFosterDealApply response) {
                        if (null != callback) {
                            callback.onCallback(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }
                });
    }

    /**
     * Same flow again, using getAgreeChatRequest with chatWithUserId and petId.
     */
    @Override
    public void onAgreeChat(String chatWithUserId, String petId, final IRespositoryResultCallback<AdoptPetBusiness.ResponseFosterDealApply> callback) {
        ModuleServiceUtil.AdoptService.mainService.getAgreeChatRequest(chatWithUserId, petId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<AdoptPetBusiness.ResponseFosterDealApply>(this) {
                    @Override
                    public void onSuccess(AdoptPetBusiness.ResponseFosterDealApply response) {
                        if (null != callback) {
                            callback.onCallback(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }
                });
    }

    /**
     * The only request carrying text besides ids: reason and detail are passed to
     * getAbandonAdoptRequest, and the reply type is ResponseGiveUpAdop.
     */
    @Override
    public void onAbandonAdopt(String chatWithUserId, String petId, String reason, String detail, final IRespositoryResultCallback<AdoptPetBusiness.ResponseGiveUpAdop> callback) {
        ModuleServiceUtil.AdoptService.mainService.getAbandonAdoptRequest(chatWithUserId, petId, reason, detail)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<AdoptPetBusiness.ResponseGiveUpAdop>(this) {
                    @Override
                    public void onSuccess(AdoptPetBusiness.ResponseGiveUpAdop response) {
                        if (null != callback) {
                            callback.onCallback(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }
                });
    }

    /**
     * Same flow as the other agree requests, using getUngreeRequest with chatWithUserId and petId.
     */
    @Override
    public void onUnAgree(String chatWithUserId, String petId, final IRespositoryResultCallback<AdoptPetBusiness.ResponseFosterDealApply> callback) {
        ModuleServiceUtil.AdoptService.mainService.getUngreeRequest(chatWithUserId, petId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<AdoptPetBusiness.ResponseFosterDealApply>(this) {
                    @Override
                    public void onSuccess(AdoptPetBusiness.ResponseFosterDealApply response) {
                        if (null != callback) {
                            callback.onCallback(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }
                });
    }
}

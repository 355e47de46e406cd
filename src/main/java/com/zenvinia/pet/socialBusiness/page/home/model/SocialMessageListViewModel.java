/*
 * Loads conversations from local storage off the main thread and publishes them through LiveData
 * for the home list. onRequestMessageList reads every stored conversation in RxThread's action.
 * Its result callback posts that list, or posts an empty list when storage is empty and the IM
 * conversation count is not positive. updateConversation loads one conversation by id and posts it
 * to a separate LiveData only when it is found.
 */
package com.zenvinia.pet.socialBusiness.page.home.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zenvinia.apptool.utils.thread.RxThread;
import com.zenvinia.pet.common.network.repository.BaseRespository;
import com.zenvinia.pet.common.network.viewmodel.BaseViewModel;
import com.zenvinia.pet.socialBusiness.db.ConversationStorage;
import com.zenvinia.pet.socialBusiness.im.IMManager;
import com.zenvinia.pet.socialBusiness.im.bean.Conversation;
import com.zenvinia.pet.socialBusiness.page.home.respository.SocialMessageHomeListRespository;

import java.util.ArrayList;
import java.util.List;

public class SocialMessageListViewModel extends BaseViewModel {

    /**
     * Observed by the list fragment; each value replaces the whole displayed list.
     */
    public MutableLiveData<List<Conversation>> homeMessageLiveData = new MutableLiveData<>();
    public MutableLiveData<Conversation> updateLiveData = new MutableLiveData<>();


    @Override
    protected BaseRespository getRespository() {
        return new SocialMessageHomeListRespository();
    }


    public LiveData<List<Conversation>> onRequestMessageList() {
        RxThread.action(RxThread.normalTransformer, new RxThread.IRxActionResultCallback<List<Conversation>>() {
            @Override
            public List<Conversation> onAction(Object o) {
                // Copying into a fresh list turns a null from storage into an empty list, so
                // onReuslt never receives null.
                List<Conversation> conversations = new ArrayList<>();
                List<Conversation> allConversation = ConversationStorage.Companion.getStorage().getAllConversation();
                if (allConversation != null) {
                    conversations.addAll(allConversation);
                }
                return conversations;
            }

            @Override
            public void onReuslt(List<Conversation> data) {
                // With storage empty but an IM count above zero, nothing is posted and observers
                // keep their last value. Storage 0 and IM 4 gives no post; storage 0 and IM 0
                // posts an empty list, letting the fragment show its empty state.
                if (data.isEmpty()) {
                    if (IMManager.Companion.get().getConversationList() <= 0) {
                        //本地和IM都没有会话时 返回空集合
                        homeMessageLiveData.postValue(new ArrayList<Conversation>());
                    }
                } else {
                    homeMessageLiveData.postValue(data);
                }
            }
        });
        // Returns at once with the same LiveData; the value arrives later through postValue, which
        // may be called from any thread.
        return homeMessageLiveData;
    }


    public void updateConversation(String id) {
        RxThread.action(RxThread.normalTransformer, new RxThread.IRxActionResultCallback<Conversation>() {
            @Override
            public Conversation onAction(Object o) {
                return ConversationStorage.Companion.getStorage().getConversation(id);
            }

            @Override
            public void onReuslt(Conversation data) {
                // An unknown id yields null, and nothing is posted, so observers of updateLiveData
                // only ever see found conversations.
                if (data != null) {
                    updateLiveData.postValue(data);
                }
            }
        });
    }


}

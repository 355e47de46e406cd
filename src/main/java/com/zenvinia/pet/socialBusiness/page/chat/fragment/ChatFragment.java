/*
 * Shows one chat conversation with the peer whose id arrives in the fragment arguments under
 * "targetId". Messages live in messageList with the newest at index 0, drawn bottom-up by a
 * reversed RecyclerView. onMounted wires the views, then asks ChatViewModel for the first local
 * page, the pet id, quick replies and chat permission, and each answer comes back through an
 * observer in bindLiveData. Older pages are appended at the tail on pull-to-refresh, while sent
 * messages and those from addMessagesLiveData go in at the head. EventBus subscribers, registered
 * in onMounted and unregistered in onDestroyView, pass incoming messages and adoption changes back
 * to the same view model.
 */
package com.zenvinia.pet.socialBusiness.page.chat.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenvinia.apptool.app.ApplicationContext;
import com.zenvinia.apptool.db.entitys.UserInfo;
import com.zenvinia.apptool.db.storage.UserInfoStorage;
import com.zenvinia.apptool.utils.thread.RxThread;
import com.zenvinia.onzepet.socialBusiness.R;
import com.zenvinia.onzepet.socialBusiness.R2;
import com.zenvinia.pet.common.ui.BaseActivity;
import com.zenvinia.pet.common.ui.OnezBaseActivity;
import com.zenvinia.pet.common.ui.OnezFragment;
import com.zenvinia.pet.common.utils.ShowUtils;
import com.zenvinia.apptool.utils.ViewUtils;
import com.zenvinia.pet.service.ModuleServiceUtil;
import com.zenvinia.pet.service.listenters.IAdoptAbandonListenter;
import com.zenvinia.pet.socialBusiness.events.AdopterAbandonEvent;
import com.zenvinia.pet.socialBusiness.events.AdopterAgreeEvent;
import com.zenvinia.pet.socialBusiness.events.ChatUserInfoChangeEvent;
import com.zenvinia.pet.socialBusiness.im.CustomStrDataHelper;
import com.zenvinia.pet.socialBusiness.im.IMCache;
import com.zenvinia.pet.socialBusiness.im.IMManager;
import com.zenvinia.pet.socialBusiness.im.elem.AdoptApplyMessageElem;
import com.zenvinia.pet.socialBusiness.im.events.ChatAgreeNotifyEvent;
import com.zenvinia.pet.socialBusiness.im.events.NewMessageRefreshEvent;
import com.zenvinia.pet.socialBusiness.page.chat.model.ChatViewModel;
import com.zenvinia.pet.socialBusiness.page.chat.model.bean.AdoptApplyMessage;
import com.zenvinia.pet.socialBusiness.page.chat.model.bean.AdoptInviteMessage;
import com.zenvinia.pet.socialBusiness.page.chat.model.bean.BaseTextMessage;
import com.zenvinia.pet.socialBusiness.page.chat.model.bean.ChatPetInfo;
import com.zenvinia.pet.socialBusiness.page.chat.model.bean.ImageMessage;
import com.zenvinia.pet.socialBusiness.page.chat.model.bean.NormalReply;
import com.zenvinia.pet.socialBusiness.page.chat.model.bean.TextMessage;
import com.zenvinia.pet.socialBusiness.ui.adapter.SocialChatAdapter;
import com.zenvinia.pet.socialBusiness.ui.widget.ChatInputEditor;
import com.zenvinia.pet.socialBusiness.ui.widget.ChatTopAdoptInfoView;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 聊天详情页面
 */
public class ChatFragment extends OnezFragment<ChatViewModel> {
    /**
     * 每次加载的条数
     */
    public static final int MAX_LOAD_MESSAGE_SIZE = 20;

    @BindView(R2.id.rl_chat_bg_layout)
    RelativeLayout chatBgLayout;
    @BindView(R2.id.rv_chat_message_list)
    RecyclerView messageListView;
    @BindView(R2.id.input_chat)
    ChatInputEditor mChatInputEditor;
    @BindView(R2.id.chat_top_layout)
    ChatTopAdoptInfoView mChatTopAdoptInfoView;
    @BindView(R2.id.llInputLayout)
    LinearLayout mInputContentlayout;

    @BindView(R2.id.chat_refreshlayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Peer user id of this conversation, read from the arguments in onMounted and passed to every
     * view model call and IM send.
     */
    private String targetId;
    /**
     * Set only by the petIdLivedata observer and read by the top-bar actions and adoption events;
     * it is null until that observer has run.
     */
    private String petId;
    //会话入口是否有申请领养对话
    private boolean fromApply;

    /**
     * Shared with SocialChatAdapter as its data, so each change here needs a matching notify call.
     * Index 0 is the newest message and the last index is the oldest one loaded.
     */
    private LinkedList<BaseTextMessage> messageList = new LinkedList<>();
    private SocialChatAdapter mSocialChatAdapter;
    /**
     * Cleared on the first messagesLiveData delivery, so the user check, the jump to the bottom
     * and the welcome text run once per fragment instance.
     */
    private boolean fristLoadMessage = true;

    /**
     * The Bundle starts empty, but onMounted reads "targetId" and "fromApply" from these
     * arguments, so the caller must fill them before the fragment mounts.
     */
    public static ChatFragment newInstance() {
        Bundle bundle = new Bundle();
        ChatFragment chatFragment = new ChatFragment();
        chatFragment.setArguments(bundle);
        return chatFragment;
    }

    @Override
    protected Class<ChatViewModel> bindViewModel() {
        return ChatViewModel.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_social_chat;
    }

    /**
     * Each observer maps one view model result onto the views and is tied to this fragment's
     * lifecycle through observe(this, ...).
     */
    @Override
    protected void bindLiveData() {
        super.bindLiveData();
        // Rows are appended in the order given, so a page must run from newest to oldest to keep
        // messageList ordered.
        mViewModel.messagesLiveData.observe(this, new Observer<List<BaseTextMessage>>() {
            @Override
            public void onChanged(List<BaseTextMessage> rows) {
                // A full page means older messages may remain, so pull-to-refresh stays on. For
                // example, 12 rows disable it and 20 rows keep it enabled.
                smartRefreshLayout.setEnableRefresh(rows.size() >= MAX_LOAD_MESSAGE_SIZE);

                // An empty list means this is the first page, so the whole adapter is reset. Later
                // pages hold older messages and go after the current tail.
                if (messageList.size() == 0) {
                    messageList.addAll(rows);
                    mSocialChatAdapter.notifyDataSetChanged();
                } else {
                    // For example, with 20 rows shown and 20 more delivered, the list grows to 40,
                    // rows 20 to 39 are inserted and row 19 is rebound.
                    messageList.addAll(rows);
                    // The old tail row is bound again, as its time now depends on the older row
                    // after it.
                    mSocialChatAdapter.notifyItemRangeInserted(messageList.size() - rows.size(), rows.size());
                    mSocialChatAdapter.notifyItemChanged(messageList.size() - rows.size() - 1);
                }

                // Ends the pull-to-refresh spinner whether the load came from a refresh or from
                // onMounted.
                smartRefreshLayout.finishRefresh();

                if (fristLoadMessage) {
                    fristLoadMessage = false;
                    /**
                     * 检测用户信息
                     */
                    mViewModel.checkUserInfo(targetId);
                    // Jumps without animation to position 0, the newest message, before the
                    // optional welcome text is sent.
                    messageListViewQuickToEnd();
                    onFristWelcome();
                }
            }
        });

        // Single messages arrive at the head. The list only auto-scrolls when the user is near the
        // bottom, so a user reading older history stays in place.
        mViewModel.addMessagesLiveData.observe(this, new Observer<BaseTextMessage>() {
            @Override
            public void onChanged(BaseTextMessage message) {
                addLocalMessage(message);
                if (isCloseEnd()) {
                    messageListViewToEnd();
                }
            }
        });

        mViewModel.chatPetInfoLiveData.observe(this, new Observer<ChatPetInfo>() {
            @Override
            public void onChanged(ChatPetInfo chatPetInfo) {
                // Here the top bar is made visible once pet info is known. For a foster chat the
                // input row is shown too, though chatOauthResult can still set it later.
                mChatTopAdoptInfoView.setVisibility(View.VISIBLE);
                mChatTopAdoptInfoView.render(chatPetInfo);
                if (chatPetInfo.isFoster()) {
                    mInputContentlayout.setVisibility(View.VISIBLE);
                }
                messageListViewQuickToEnd();
            }
        });

        mViewModel.chatOauthResult.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean result) {
                // A false result hides the whole input row, so nothing can be typed or sent.
                mInputContentlayout.setVisibility(result ? View.VISIBLE : View.GONE);
                messageListViewQuickToEnd();
            }
        });

        mViewModel.petIdLivedata.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String petId) {
                // Stores the id before requesting pet info, because the top-bar actions and events
                // read this field later.
                ChatFragment.this.petId = petId;
                mViewModel.getChatPetInfo(targetId, petId);
            }
        });

        mViewModel.normalReplyLiveData.observe(this, new Observer<List<NormalReply>>() {
            @Override
            public void onChanged(List<NormalReply> normalReplies) {
                mChatInputEditor.setNormalReplys(normalReplies);
            }
        });

        // This observer and the result observers after it ignore the Boolean value and treat any
        // delivery as done.
        mViewModel.agreeFosterAdoptResult.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                ShowUtils.toast(getContext(), "已发送邀请");
                mChatTopAdoptInfoView.renderByAgreeOrUnAdopt();
            }
        });

        mViewModel.agreeAdopterAdoptResult.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                ShowUtils.toast(getContext(), "已同意领养");
                mChatTopAdoptInfoView.renderByAgreeOrUnAdopt();
                // Also marks the newest invite message in the list as agreed and rebinds its row.
                onChangeInviteMessage(AdoptInviteMessage.RESULT_AGREE);
            }
        });

        mViewModel.agreeChatResult.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                ShowUtils.toast(getContext(), "已同意沟通");
                mChatTopAdoptInfoView.renderAgreeChatForFoster();
            }
        });

        mViewModel.unAgreeResult.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                mChatTopAdoptInfoView.renderByAgreeOrUnAdopt();
            }
        });

        mViewModel.abandonResult.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                mChatTopAdoptInfoView.renderByAgreeOrUnAdopt();
                // After abandoning, the input row is hidden.
                mInputContentlayout.setVisibility(View.GONE);
            }
        });

        mViewModel.chatUserInfo.observe(this, new Observer<UserInfo>() {
            // The host activity must be an OnezBaseActivity, because the title is set through a
            // cast.
            @Override
            public void onChanged(UserInfo userInfo) {
                ((OnezBaseActivity) getActivity()).setTitle(userInfo.userName);
            }
        });
    }

    /**
     * The input editor handles the press first. When onBackAction returns false the press is
     * consumed and the activity stays open; otherwise the activity finishes.
     */
    public void onBackPressed() {
        if (mChatInputEditor != null && !mChatInputEditor.onBackAction()) {
            return;
        }
        getActivity().finish();
    }

    @Override
    protected void onMounted() {
        super.onMounted();
        // Registered here and unregistered in onDestroyView, so the @Subscribe methods only run
        // while the view exists.
        EventBus.getDefault().register(this);
        targetId = getArguments().getString("targetId");
        // A missing "fromApply" key reads as false, so no welcome text is sent.
        fromApply = getArguments().getBoolean("fromApply");

        initRefreshLayout();

        // Rows rebound through notifyItemChanged and notifyItemRangeChanged update with no change
        // animation.
        messageListView.getItemAnimator().setChangeDuration(0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // With reverse layout, position 0 (the newest message) is drawn at the bottom and later
        // positions stack upward. The refresh header at the top therefore loads older messages.
        layoutManager.setStackFromEnd(true);
        layoutManager.setReverseLayout(true);
        messageListView.setLayoutManager(layoutManager);
        // The adapter holds the same LinkedList, so inserts made here show after the matching
        // notify calls.
        mSocialChatAdapter = new SocialChatAdapter(messageList);
        messageListView.setAdapter(mSocialChatAdapter);

        messageListView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 20 dp of space below every message row.
                outRect.bottom = ViewUtils.dipToPx(20);
            }
        });

        mChatInputEditor.setChatInputEditorListenter(new ChatInputEditor.ChatInputEditorListenter() {
            @Override
            public void onSoftKeyboardStatus(boolean isShow) {
                if (isShow) {
                    messageListViewToEnd();
                }
            }

            @Override
            public void onMoreContentStatus(boolean isShow) {
                if (isShow) {
                    messageListViewToEnd();
                }
            }

            @Override
            public void onReplyContentStatus(boolean isShow) {
                if (isShow) {
                    messageListViewToEnd();
                }
            }

            @Override
            public void onSendClick(String message) {
                onSendTextMessage(message);
            }

            @Override
            public void onSendNormalText(String text) {
                onSendTextMessage(text);
            }

            @Override
            public void onSendImage(File file) {
                // A null or missing file only shows a toast, and nothing is sent.
                if (file == null || !file.exists()) {
                    ShowUtils.toast(getContext(), "图片异常");
                } else {
                    onSendImageMessage(file.getAbsolutePath());
                }
            }
        });

        mSocialChatAdapter.setItemClickListenter(new SocialChatAdapter.ItemClickListenter() {
            @Override
            public void onItemClickListenter(int position) {
                // Tapping any message closes the soft keyboard and the more panel.
                if (mChatInputEditor != null) {
                    mChatInputEditor.hideSoftKeyboard();
                    mChatInputEditor.hidnMoreContent();
                }
            }
        });


        mChatTopAdoptInfoView.setOnChatAdoptClickListenter(new ChatTopAdoptInfoView.OnChatAdoptClickListenter() {
            @Override
            public void onAgreeAdapt() {
                // Top-bar actions pass the current targetId and petId to the view model, and their
                // outcomes return through the result observers in bindLiveData.
                mViewModel.onAgreeAdapt(targetId, petId);
            }

            @Override
            public void onAgreeChat() {
                mViewModel.onAgreeChat(targetId, petId);
            }

            @Override
            public void onAbandonAdopt() {
                // Abandoning needs a reason and detail from the adoption module's dialog. The view
                // model call runs only from that dialog's result callback.
                ModuleServiceUtil.AdoptService.mainService.showAdoptAbandonDialog(getContext(), new IAdoptAbandonListenter() {
                    @Override
                    public void onResult(String reason, String detail) {
                        mViewModel.onAbandonAdopt(targetId, petId, reason, detail);
                    }
                });
            }

            // The view model call runs only from the runnable given to the dialog titled with the
            // app name.
            @Override
            public void onUnAgree() {
                ((BaseActivity) getActivity()).showPosiNaviDialog(getString(R.string.app_name),
                        getString(R.string.chat_foster_unagree_tip),
                        new Runnable() {
                            @Override
                            public void run() {
                                mViewModel.onUnAgree(targetId, petId);
                            }
                        });
            }
        });

        // Starts the loads whose results reach the observers above: the first page of up to 20
        // local messages, the pet id (which then requests pet info), quick replies and chat
        // permission.
        mViewModel.onRefreshLocalMessage(targetId, MAX_LOAD_MESSAGE_SIZE);
        mViewModel.getChatPetId(targetId);
        mViewModel.getNormalReply();
        mViewModel.requestChatOauth(targetId);
        // Set to this conversation's id here and reset to an empty string in onDestroyView.
        IMCache.INSTANCE.updateImTargetId(targetId);
        mViewModel.onDealAllUnread(targetId);
    }

    /**
     * 初始化刷新视图
     */
    private void initRefreshLayout() {
        ClassicsHeader classicsHeader = new ClassicsHeader(getContext());
        classicsHeader.setAccentColor(ContextCompat.getColor(getContext(), R.color.black_50));
        smartRefreshLayout.setRefreshHeader(classicsHeader);
        // Refresh starts off and is switched on by the messages observer once a full page has
        // loaded. Load-more is never enabled.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The last element is the oldest loaded message and anchors the next older page.
                // With an empty list no load starts.
                if (mViewModel != null && messageList.size() > 0) {
                    mViewModel.loadMoreLocalMessage(targetId, messageList.get(messageList.size() - 1), MAX_LOAD_MESSAGE_SIZE);
                }
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // onDealAllUnread runs both on mount and on stop, so messages that arrived while the chat
        // was open are handled too.
        mViewModel.onDealAllUnread(targetId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the conversation id set in onMounted, paired with unregistering from EventBus.
        IMCache.INSTANCE.updateImTargetId("");
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewMessageRefreshEvent(NewMessageRefreshEvent messageRefreshEvent) {
        // Only messages for this conversation pass. Events with an empty target id or another
        // peer's id are dropped.
        if (!TextUtils.isEmpty(messageRefreshEvent.getTargetId()) && messageRefreshEvent.getTargetId().equals(targetId)) {
            mViewModel.handleNewMessage(targetId, messageRefreshEvent.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatAgreeNotifyEvent(ChatAgreeNotifyEvent chatAgreeNotifyEvent) {
        // Re-requests chat permission, and the chatOauthResult observer then shows or hides the
        // input row.
        mViewModel.requestChatOauth(targetId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdopterAbandonEvent(AdopterAbandonEvent adopterAbandonEvent) {
        // The dialog result gives the adoption up as the top bar's abandon does, and sets the
        // invite message to 2.
        ModuleServiceUtil.AdoptService.mainService.showAdoptAbandonDialog(getContext(), new IAdoptAbandonListenter() {
            @Override
            public void onResult(String reason, String detail) {
                mViewModel.onAbandonAdopt(targetId, petId, reason, detail);
                onChangeInviteMessage(AdoptInviteMessage.RESULT_ABANDON);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdopterAgreeEvent(AdopterAgreeEvent adopterAgreeEvent) {
        // Forwards to the view model with the current targetId and petId.
        mViewModel.onAdopterAgreeChat(targetId, petId);
    }

    /**
     * 修改邀请消息的状态
     *
     * @param result
     */
    private void onChangeInviteMessage(int result) {
        // Only the first AdoptInviteMessage from index 0 is updated, which is the newest one. Its
        // result field and its message custom data both get the new value, and only its row is
        // rebound. If the list holds none, nothing changes.
        boolean findInviteMessage = false;
        int position = -1;
        AdoptInviteMessage message = null;

        for (BaseTextMessage baseTextMessage : messageList) {
            if (baseTextMessage instanceof AdoptInviteMessage) {
                // List index equals adapter position, and indexOf scans from the head and stops at
                // the first equal element.
                position = messageList.indexOf(baseTextMessage);
                findInviteMessage = true;
                message = (AdoptInviteMessage) baseTextMessage;
                message.result = result;
                CustomStrDataHelper.Companion.setMessageCustomDataForInviteResult(baseTextMessage, message.result);
                break;
            }
        }

        if (findInviteMessage) {
            mSocialChatAdapter.notifyItemChanged(position);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatUserInfoChangeEvent(ChatUserInfoChangeEvent infoChangeEvent) {
        // Skips the reload when the newest message is from the peer and already has the avatar
        // carried by the event.
        if (messageList.size() > 0) {
            BaseTextMessage message = messageList.get(0);
            if (message.user.userId.equals(targetId) && message.user.avatar.equals(infoChangeEvent.userInfo.avatar)) {
                //同一用户数据，不进行任何处理
                return;
            }
        }

        // Reads the stored user for targetId through RxThread. If one is found, its avatar is
        // copied into every peer message, the list is redrawn and the page title is set to the
        // user name.
        RxThread.action(RxThread.normalTransformer, new RxThread.IRxActionResultCallback<UserInfo>() {
            @Override
            public UserInfo onAction(Object params) {
                return UserInfoStorage.Companion.getStorage().getUser(targetId);
            }

            @Override
            public void onReuslt(UserInfo result) {
                // A null stored user or an empty list leaves the messages and title as they are.
                if (result != null && messageList.size() > 0) {
                    for (BaseTextMessage item : messageList) {
                        if (item.user.userId.equals(targetId)) {
                            item.user.avatar = result.avatar;
                        }
                    }
                    mSocialChatAdapter.notifyDataSetChanged();

                    ((OnezBaseActivity) getActivity()).setTitle(result.userName);
                }
            }
        });
    }

    /**
     * 发送第一条领养申请消息
     */
    private void onSendFristAdoptMessage() {
        // Sends the greeting text first, then a custom adopt-apply element. Only a successful
        // custom send adds an AdoptApplyMessage row built from the element's desc and scrolls
        // down; an error is ignored.
        onSendTextMessage("您好，我想领养您的小可爱");
        final AdoptApplyMessageElem elem = new AdoptApplyMessageElem();

        IMManager.Companion.get().sendCustom(elem, targetId, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {

            }

            @Override
            public void onSuccess(TIMMessage message) {
                AdoptApplyMessage applyMessage = new AdoptApplyMessage();
                applyMessage.desc = elem.desc();
                addLocalMessage(applyMessage);
                messageListViewToEnd();
            }
        });
    }

    /**
     * 发送文本消息
     *
     * @param message
     */
    private void onSendTextMessage(String message) {
        // The send result is not awaited. The local copy is shown at once, and a failed send is
        // reported later with a toast.
        IMManager.Companion.get().sendText(message, targetId, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                ShowUtils.toast(ApplicationContext.getContext(), "消息发送失败");
            }

            @Override
            public void onSuccess(TIMMessage message) {

            }
        });
        // The local copy is prepared by renderMySelfLocal, given the text and inserted at index 0,
        // the bottom.
        TextMessage localMessage = new TextMessage();
        localMessage.renderMySelfLocal();
        localMessage.text = message;
        addLocalMessage(localMessage);
        messageListViewToEnd();
    }

    /**
     * 发送图片消息
     *
     * @param localPath
     */
    private void onSendImageMessage(String localPath) {
        // Follows the same pattern as onSendTextMessage: the image is sent by its local path, and
        // the shown copy points at that same path.
        IMManager.Companion.get().sendImage(localPath, targetId, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                ShowUtils.toast(ApplicationContext.getContext(), "消息发送失败");
            }

            @Override
            public void onSuccess(TIMMessage message) {

            }
        });
        ImageMessage localMessage = new ImageMessage();
        localMessage.renderMySelfLocal();
        localMessage.imageUrl = localPath;
        addLocalMessage(localMessage);
        messageListViewToEnd();
    }

    /**
     * 第一次打开这个界面的时候，如果是从单击的领养申请会话过来的，那么默认发一条欢迎语
     */
    private void onFristWelcome() {
        // Runs only from the first messages delivery. With fromApply set, it sends the same
        // greeting as onSendFristAdoptMessage but without the custom element.
        if (fromApply) {
            onSendTextMessage("您好，我想领养您的小可爱");
        }
    }

    /**
     * 滚动到底部
     */
    private void messageListViewToEnd() {
        if (messageListView != null) {
            //选中末尾
            messageListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Position 0 is the newest message at the bottom, and the smooth scroll starts
                    // 100 ms after posting.
                    messageListView.smoothScrollToPosition(0);
                }
            }, 100);
        }
    }

    /**
     * 快速定位到底的
     */
    private void messageListViewQuickToEnd() {
        // Jumps straight to position 0 without animation, unlike messageListViewToEnd.
        if (messageListView != null) {
            //选中末尾
            messageListView.scrollToPosition(0);
        }
    }

    /**
     * 添加本地消息
     *
     * @param baseTextMessage
     */
    public void addLocalMessage(BaseTextMessage baseTextMessage) {
        // fromPosition is the old last index, or -1 when the list was empty. For example, with 3
        // rows fromPosition is 2, the new row becomes index 0, the insert at 0 is notified and all
        // 4 rows are rebound, since each old row's position shifted by one.
        int fromPosition = messageList.size() - 1;
        if (messageList != null) {
            messageList.addFirst(baseTextMessage);
        }

        if (fromPosition >= 0) {
            mSocialChatAdapter.notifyItemInserted(0);
            mSocialChatAdapter.notifyItemRangeChanged(0, messageList.size());
        } else {
            mSocialChatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 添加本地消息
     *
     * @param baseTextMessage
     */
    public void addLocalMessage(List<BaseTextMessage> baseTextMessage) {
        // Appends older messages at the tail. For example, with 20 rows and 5 added, fromPosition
        // is 19, rows 20 to 24 are inserted and row 19 is rebound; an empty list gets a full
        // refresh instead.
        int fromPosition = messageList.size() - 1;
        if (messageList != null) {
            messageList.addAll(baseTextMessage);
        }

        if (fromPosition >= 0) {
            mSocialChatAdapter.notifyItemRangeInserted(fromPosition + 1, baseTextMessage.size());
            mSocialChatAdapter.notifyItemChanged(fromPosition);
        } else {
            mSocialChatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 是否处于底部
     *
     * @return
     */
    private boolean isCloseEnd() {
        // The cast holds because onMounted sets a LinearLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) messageListView.getLayoutManager();
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        // Position 0 is the newest message, at the bottom. For example, this returns true while
        // the first visible position is 4 or less.
        if (firstPosition < 5) {
            return true;
        } else {
            return false;
        }
    }
}

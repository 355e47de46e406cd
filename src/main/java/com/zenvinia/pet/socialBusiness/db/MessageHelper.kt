package com.zenvinia.pet.socialBusiness.db

import com.zenvinia.apptool.session.OnezSession

object MessageHelper {
    fun getAllUnReadNumber():Int{
        // With no session there is no user to filter by, so the count is zero.
        if(!OnezSession.session.hasSession()){
            return 0;
        }
        var allUnread:Int = 0;
        // Sums unreadCount over this session's stored conversations.
        var list = ConversationStorage.getStorage().getAllConversation();
        if(list != null && !list.isEmpty()){
            for (conv in list){
                allUnread += conv.unreadCount
            }
        }
        return allUnread;
    }
}

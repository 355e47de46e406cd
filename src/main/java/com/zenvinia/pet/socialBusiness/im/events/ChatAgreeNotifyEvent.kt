package com.zenvinia.pet.socialBusiness.im.events

/**
 * Posted when an "agreeChatMessage" custom message is seen: the chat permission changed.
 */
class ChatAgreeNotifyEvent

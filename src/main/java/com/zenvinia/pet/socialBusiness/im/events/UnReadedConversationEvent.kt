package com.zenvinia.pet.socialBusiness.im.events

/**
 * Posted after the conversation with targetId was marked read.
 */
class UnReadedConversationEvent(val targetId: String)

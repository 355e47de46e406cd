package com.zenvinia.pet.socialBusiness.im.events

/**
 * Posted once a batch of messages has been stored as conversations.
 */
class NewConversationRefreshEvent

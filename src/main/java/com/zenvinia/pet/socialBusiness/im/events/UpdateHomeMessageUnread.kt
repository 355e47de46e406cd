package com.zenvinia.pet.socialBusiness.im.events

/**
 * Asks the home screen to recount the unread messages for its badge.
 */
class UpdateHomeMessageUnread

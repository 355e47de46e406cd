/*
 * Holds one push message's type, content, title and action, defaulting to 0 and empty strings.
 */
package com.zenvinia.pet.common.push

/**
 * @Description :推送消息实体类
 */
class PushMessage{

    var type : Int = 0
    var content : String = ""
    var title : String = ""
    var action : String = ""
}

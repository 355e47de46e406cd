/*
 * Subclasses the JPush SDK's JCommonService without adding or overriding anything.
 */
package com.zenvinia.pet.common.push

import cn.jpush.android.service.JCommonService

class JGPushService : JCommonService() {
}

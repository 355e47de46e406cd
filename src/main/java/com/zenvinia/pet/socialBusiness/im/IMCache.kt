package com.zenvinia.pet.socialBusiness.im

object IMCache {

    /**
     * Volatile so a target id set on one thread is seen by readers on others.
     */
    @Volatile
    var mIMTargetId: String = ""
    fun updateImTargetId(id: String) {
        mIMTargetId = id
    }

    fun getImTargetId(): String {
        return mIMTargetId
    }
}

/*
 * Keeps the current token in the OnezToken store and refreshes it through a POST to the refresh
 * endpoint. checkAndRefreshToken sends the request on an IO thread and handles the reply on the
 * main thread, where a returned token is written back with saveToken. A volatile flag in the
 * companion is set before the request and cleared in both the success and failure callbacks, so
 * calls made while a refresh is in flight return early. Callers obtain the shared instance through
 * getHelper.
 */
package com.zenvinia.pet.common.network.config

import com.zenvinia.adoptpet.AdoptPetBusiness
import com.zenvinia.apptool.token.OnezToken
import com.zenvinia.pet.common.log.Logo
import com.zenvinia.pet.common.network.http.OnezNetHttpClient
import com.zenvinia.pet.common.network.http.observer.HttpObserver
import com.zenvinia.pet.common.network.http.scene.RequestScene
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 负责刷新token
 */
class TokenHelper {

    init {
        OnezToken.getOnezToken().token
    }

    /**
     * 当前token
     */
    val token: String
        get() = OnezToken.getOnezToken().token

    /**
     * Retrofit service: the body is a RefreshToken scene and the reply is wrapped in a Retrofit
     * Response, so HTTP status stays visible to the observer.
     */
    private interface TokenService{
        @POST("/petApi/onez/api/user/requestRefreshToken")
        fun requestRefreshToken(@Body token: RefreshToken): Observable<Response<AdoptPetBusiness.ResponseRefreshToken>>
    }

    /**
     * 保存token
     * @param token
     */
    fun saveToken(token: String) {
        OnezToken.getOnezToken().token = token
    }

    /**
     * check为true且当前没有在刷新时，请求刷新token
     * @param check
     */
    fun checkAndRefreshToken(check: Boolean) {
        Logo.i("checkAndRefreshToken check :%s", check)
        // Returns without a request when check is false or a refresh is pending, so a burst of
        // calls during one refresh yields a single request.
        if(!check || checkRefreshing) {
            return
        }

        checkRefreshing = true
        // Work runs on Schedulers.io and callbacks on the main thread, so saveToken runs on the
        // main thread.
        OnezNetHttpClient.getService(TokenService::class.java)
                .requestRefreshToken(RefreshToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object: HttpObserver<AdoptPetBusiness.ResponseRefreshToken>(){
                    override fun onSuccess(resp: AdoptPetBusiness.ResponseRefreshToken?) {
                        checkRefreshing = false

                        Logo.i("dRefreshToken refresh successfully");
                        // A null response clears the flag but leaves the stored token unchanged.
                        resp?.let { saveToken(it.token) }
                    }

                    override fun onFaild(code: Int, desc: String?) {
                        // Keeps the base observer's failure handling before clearing the flag, so
                        // a later call can retry.
                        super.onFaild(code, desc)
                        checkRefreshing = false
                    }
                })
    }

    /**
     * The refresh request carries only the common head built by RequestScene.
     */
    private class RefreshToken : RequestScene<AdoptPetBusiness.RequestRefreshToken>(){
        override fun build(): AdoptPetBusiness.RequestRefreshToken {
            return AdoptPetBusiness.RequestRefreshToken.newBuilder()
                    .setHead(head)
                    .build();
        }
    }

    companion object {

        /**
         * Lives in the companion, so it is shared by every TokenHelper instance.
         */
        @Volatile
        private var checkRefreshing:Boolean = false

        private var instance: TokenHelper? = null

        private fun setInstance(helper: TokenHelper?){
            this.instance = helper
        }

        private fun getInstance():TokenHelper?{
            if(instance==null){
                instance = TokenHelper()
            }
            return instance
        }

        /**
         * Synchronized so that concurrent first calls create only one instance; the !! cannot fail
         * because getInstance assigns before returning.
         */
        @Synchronized
        fun getHelper(): TokenHelper {
            return getInstance()!!
        }
    }
}

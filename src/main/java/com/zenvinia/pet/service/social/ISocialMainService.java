/*
 * IM operations the social module exposes through OnezRouterService: setup, connecting and
 * disconnecting, starting a chat, and syncing a profile.
 */
package com.zenvinia.pet.service.social;

import android.content.Context;

import com.zenvinia.pet.service.IBaseService;

public interface ISocialMainService extends IBaseService {

    void startChat(Context context, String uid);

    void syncIMUserProfile(String name, String avatar);

    void initIm(Context context);

    void connectIm();

    void disConnectIm();
}

/*
 * Contracts for the nickname change. The repository sends the rename request and reports back
 * through a callback, and the view model exposes the action that the screen calls.
 */
package com.zenvinia.pet.module.personal.components;

import com.zenvinia.adoptpet.AdoptPetBusiness;
import com.zenvinia.pet.common.network.repository.IRespositoryResultCallback;
import com.zenvinia.pet.network.scenes.RequestUpdateUserNameScene;

public interface UserInfoChangeComponents {
    interface Repository {
        void requestUpdateUserName(RequestUpdateUserNameScene scene, IRespositoryResultCallback<AdoptPetBusiness.ResponseUpdateUserName> callback);
    }

    interface ViewModel {
        void onChangeUserName(String userName);
    }
}

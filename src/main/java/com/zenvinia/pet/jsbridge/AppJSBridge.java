/*
 * Registers four native handlers under fixed names with JSFunctionBridge in a static initializer;
 * calling the empty init() loads the class, so registration runs once.
 */
package com.zenvinia.pet.jsbridge;

import com.zenvinia.pet.common.jsbridge.JSFunctionBridge;

public class AppJSBridge {
    static {
        JSFunctionBridge.Companion.addFunction("getAccessToken", GetAccessTokenFunction.class);
        JSFunctionBridge.Companion.addFunction("showShare", ShowShareFunction.class);
        JSFunctionBridge.Companion.addFunction("nativeAction", NativeActionFunction.class);
        JSFunctionBridge.Companion.addFunction("nativeGoBack", NativeGoBackFunction.class);
    }


    public static void init() {

    }
}

/*
 * Supplies the decrypt step for the protobuf converter factory by running each message through AES
 * with a fixed key and IV; bytes that fail to decrypt come back unchanged.
 */
package com.zenvinia.pet.common.network.http.safe;

import com.zenvinia.pet.common.network.http.core.OnezPbConverterFactory;

/**
 * http网络数据解密接口
 */
public class OnezConverterFactoryDecrypt implements OnezPbConverterFactory.IOnezConverterFactoryDecrypt {
    private static final String key = "YOUR_AES_KEY_16B";
    private static final String initVector = "0000000000000000";

    @Override
    public byte[] onDecryp(byte[] msg) {
        return AESUtil.decrypt(key, initVector, msg);
    }
}

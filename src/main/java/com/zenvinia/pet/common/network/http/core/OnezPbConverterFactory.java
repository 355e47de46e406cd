/*
 * Retrofit converter factory that turns RequestScene values into protobuf request bodies and
 * protobuf responses into message objects, optionally decrypting the raw bytes first. Retrofit
 * asks it about each parameter and return type; it answers only for plain classes implementing
 * RequestScene or MessageLite and returns null otherwise, so later factories can handle the type.
 * For responses it looks up the message class's parser by reflection once, when the converter is
 * made, and each conversion then reads, optionally decrypts, and parses the body.
 */
package com.zenvinia.pet.common.network.http.core;

import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;
import com.zenvinia.pet.common.log.Logo;
import com.zenvinia.pet.common.network.http.scene.RequestScene;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 自定义 protobuf 解析器
 */

public class OnezPbConverterFactory extends Converter.Factory {

    private IOnezConverterFactoryDecrypt converterFactoryDecrypt;
    /**
     * When true, response bytes pass through the decryptor before parsing; request bodies are not
     * encrypted by this factory.
     */
    private boolean encryp;

    public static OnezPbConverterFactory create(boolean encryp, IOnezConverterFactoryDecrypt onezConverterFactoryDecrypt) {
        OnezPbConverterFactory onezPbConverterFactory = new OnezPbConverterFactory(encryp);
        onezPbConverterFactory.setOnezConverterFactoryDecryp(onezConverterFactoryDecrypt);
        return onezPbConverterFactory;
    }

    /**
     * Encryption off and no decryptor, so responses are parsed exactly as received.
     */
    public static OnezPbConverterFactory create() {
        return new OnezPbConverterFactory(false);
    }

    public OnezPbConverterFactory(boolean encryp) {
        this.encryp = encryp;
    }

    public void setOnezConverterFactoryDecryp(IOnezConverterFactoryDecrypt converterFactoryDecrypt) {
        this.converterFactoryDecrypt = converterFactoryDecrypt;
    }

    @SuppressWarnings("unchecked") // Factory declared by Converter may be too general.
    @Override
    public Converter< ResponseBody, ?> responseBodyConverter(
            Type type, Annotation[] annotations, Retrofit retrofit) {

        if(!checkResponseVaild(type)){
            return null;
        }

        // The cast cannot fail here because checkResponseVaild accepted only Class instances
        // assignable to MessageLite.
        Class< MessageLite> c = (Class<MessageLite>) type;

        Parser<MessageLite> parser;
        try {
            // Generated protobuf classes expose a static parser() method, so invoking it with a
            // null target is enough.
            @SuppressWarnings("unchecked") // Throws if c does not have a static parser().
                    Parser<MessageLite> tmpParser = (Parser<MessageLite>) c.getDeclaredMethod("parser").invoke(null);
            parser = tmpParser;
        } catch (InvocationTargetException e) {
            // An exception thrown inside parser() itself is unwrapped and rethrown unchecked, so
            // Retrofit fails while setting up that service method rather than on a response.
            throw new RuntimeException(e.getCause());
        } catch (NoSuchMethodException | IllegalAccessException ignored) {
            // Falls back to a static PARSER field when no accessible parser() method exists.
            try {
                @SuppressWarnings("unchecked") // Throws if c does not have a static PARSER field.
                        Parser<MessageLite> tmpParser = (Parser< MessageLite>) c.getDeclaredField("PARSER").get(null);
                parser = tmpParser;
            } catch (NoSuchFieldException | IllegalAccessException e) {
                // Reaching here means the class implements MessageLite but offers neither lookup,
                // which is a setup error for that return type, not a per-response one.
                throw new IllegalArgumentException(
                        "Found a protobuf message but " + c.getName() + " had no parser() method or PARSER field.");
            }
        }

        return new OnezResponseBodyConverter< MessageLite>(parser,encryp,converterFactoryDecrypt);
    }


    @SuppressWarnings("unchecked") // Factory declared by Converter may be too general.
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {

        // Returning null tells Retrofit this factory does not handle the parameter type, so it
        // tries the next converter factory.
        if(!checkRequetVaild(type)){
            return null;
        }
        return new ProtoRequestBodyConverter<>();
    }

    private static final class ProtoRequestBodyConverter<T extends RequestScene> implements Converter<T, RequestBody> {
        private static final MediaType MEDIA_TYPE = MediaType.parse("application/octet-stream");

        @Override
        public RequestBody convert(T value) throws IOException {
            // Calls build() on the scene on every request and sends the resulting message's bytes
            // without encryption.
            byte[] body = value.build().toByteArray();
            return RequestBody.create(MEDIA_TYPE, body);
        }
    }

    private static final class OnezResponseBodyConverter<T extends MessageLite> implements Converter<ResponseBody, T> {

        private boolean encryp;
        private IOnezConverterFactoryDecrypt converterFactoryDecrypt;

        private  Parser<T> parser;

        public OnezResponseBodyConverter(Parser<T> parser,boolean encryp,IOnezConverterFactoryDecrypt onezConverterFactoryDecrypt) {
            this.encryp = encryp;
            this.converterFactoryDecrypt = onezConverterFactoryDecrypt;
            this.parser = parser;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {

            Logo.d("Thread :%s", Thread.currentThread().getName());
            final T parse;
            try {
                // Reading the bytes consumes the whole stream; the finally block closes the body
                // on every path, including the early null returns.
                byte[] result = value.bytes();
                if(value == null || result == null || parser == null){
                    return null;
                }

                // Decryption needs both the flag and a decryptor; with either missing, the bytes
                // are parsed as received.
                if(encryp && converterFactoryDecrypt != null){
                    result = converterFactoryDecrypt.onDecryp(result);
                }

                parse = parser.parseFrom(result);
            }catch (Exception e){
                return null;
            } finally {
                value.close();
            }

            return parse;

        }

    }

    /**
     * 解密接口
     */
    public interface IOnezConverterFactoryDecrypt{
        /**
         * Receives the raw response bytes and must return the plain protobuf bytes that the parser
         * will read.
         */
        byte[] onDecryp(byte[] bytes);
    }


    /**
     * 是否有效类型
     * @param type
     * @return
     */
    private boolean checkResponseVaild(Type type){
        // Parameterised and wildcard types are not Class instances, so a return type such as
        // List<X> is declined here.
        if(!(type instanceof  Class)){
            return false;
        }

        Class<?>  cCls = (Class<?>)type;
        if(!MessageLite.class.isAssignableFrom(cCls)){
            return false;
        }

        return true;
    }


    /**
     * Same shape check as for responses, but the class must implement RequestScene.
     */
    private boolean checkRequetVaild(Type type){

        if(!(type instanceof  Class)){
            return false;
        }

        Class<?>  cCls = (Class<?>)type;
        if(!RequestScene.class.isAssignableFrom(cCls)){
            return false;
        }

        return true;
    }



}

/*
 * Tests the stub server's rules the way the app talks to it: protobuf request bodies POSTed to
 * paths under /petApi/onez/api/ and protobuf answers read back. The IM side is read with JSON at
 * /stub/im/. Each test starts the server on any free port and stops it afterwards. Each request
 * carries a head whose sign is made from the token, and the response codes show how the server
 * judges signs, logins, list filters and each step of an adoption deal.
 */
package com.zenvinia.stubs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.Message;
import com.zenvinia.adoptpet.AdoptPetBusiness.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The stand-in server's rules, spoken to like the app does: POST raw protobuf, read raw protobuf. */
public class StubServerTest {
    /**
     * The server's base URL, as returned by StubServer.start for this test.
     */
    private String base;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system choose a free port; the URL returned includes it.
        base = StubServer.start(0);
    }

    @After
    public void stop() {
        StubServer.stop();
    }

    // ---- sign

    @Test
    public void signedRequestWorksAndUnknownTokenExpires() throws Exception {
        String token = login("13800000001");
        ResponseUserInfo info = ResponseUserInfo.parseFrom(post("user/requestInfo", RequestUserInfo.newBuilder().setHead(head(token)).build()));
        assertEquals(200, info.getCode());
        assertEquals("小花", info.getUserInfo().getUserName());

        // A sign made from an unknown token, or from no token at all, is rejected with 40001 by
        // this token-only endpoint.
        assertEquals(40001, qiniuToken("bogus").getCode());
        assertEquals(40001, qiniuToken(null).getCode());
        // a profile lookup by userId answers whatever the sign
        ResponseUserInfo other = ResponseUserInfo.parseFrom(post("user/requestInfo",
                RequestUserInfo.newBuilder().setHead(head("bogus")).setUserId("10002").build()));
        assertEquals(200, other.getCode());
        assertEquals("阿杰", other.getUserInfo().getUserName());
        assertEquals(200, pets(null, 1, 1, 20).getCode()); // a list needs no user
        assertEquals(40001, ResponsePetInfoList.parseFrom(post("pet/requestPetInfoList",
                RequestPetInfoList.newBuilder().setHead(head("bogus")).build())).getCode());

        ResponseLoginOauth wrong = ResponseLoginOauth.parseFrom(post("user/requstLoginOauth", RequestLoginOauth.newBuilder()
                .setHead(head(null)).setMobile("13900000009").setOauthcode("000000x").setOauthType(2).build()));
        // A wrong SMS code fails with 50001, and no user id is returned.
        assertEquals(50001, wrong.getCode());
        assertEquals("", wrong.getUserId());

        post("user/requestSignOut", RequestSignOut.newBuilder().setHead(head(token)).build());
        // After sign-out, the old token is rejected like an unknown one.
        assertEquals(40001, qiniuToken(token).getCode());
    }

    /**
     * A request that needs a valid user token, used to test how signs are judged.
     */
    private ResponseQiNiuToken qiniuToken(String token) throws Exception {
        return ResponseQiNiuToken.parseFrom(post("qiniu/requestQiNiuToken", RequestQiNiuToken.newBuilder().setHead(head(token)).build()));
    }

    @Test
    public void wechatLoginNeedsBoundPhone() throws Exception {
        thirdAouthInfo wx = thirdAouthInfo.newBuilder().setAouthId("wx_new").setAouthToken("t").setThirdType(1).build();
        RequestLoginOauth wxLogin = RequestLoginOauth.newBuilder().setHead(head(null)).setOauthType(1).setThirdInfo(wx).build();
        ResponseLoginOauth first = ResponseLoginOauth.parseFrom(post("user/requstLoginOauth", wxLogin));
        assertEquals(200, first.getCode());
        // A WeChat login whose id is not yet bound answers 200 with no user id, so the app must go
        // on to bind a phone.
        assertEquals("", first.getUserId());

        // Type 4 asks for a code to bind a phone; StubServer.lastCode reads back the code the
        // server issued.
        post("user/getMobileCode", RequestGetMobileCode.newBuilder().setHead(head(null)).setMobile("13900000001").setType(4).build());
        ResponseBindingMobile bound = ResponseBindingMobile.parseFrom(post("user/requestBindingMobile", RequestBindingMobile.newBuilder()
                .setHead(head(null)).setMobile("13900000001").setCode(StubServer.lastCode("13900000001")).setThirdInfo(wx).build()));
        assertEquals(200, bound.getCode());
        assertFalse(bound.getUserId().isEmpty());
        assertEquals(200, ResponseUserInfo.parseFrom(post("user/requestInfo",
                RequestUserInfo.newBuilder().setHead(head(bound.getToken())).build())).getCode());
        // Once bound, the same WeChat login returns the bound user's id.
        assertEquals(bound.getUserId(), ResponseLoginOauth.parseFrom(post("user/requstLoginOauth", wxLogin)).getUserId());
    }

    // ---- lists: paging, city, labels, sortType

    @Test
    public void pagingAndFilters() throws Exception {
        // Area 440106 holds three pets, so a page size of 2 gives two pages: two pets on page 1
        // and one on page 2.
        ResponsePetInfoList page1 = pets(null, 1, 1, 2, "440106");
        assertEquals(2, page1.getPetInfoItemsCount());
        assertEquals(3, page1.getPage().getTotal());
        assertEquals(2, page1.getPage().getTotalPage());
        assertEquals(1, pets(null, 1, 2, 2, "440106").getPetInfoItemsCount());

        // Sort types 1 and 2 order the same three pets differently.
        assertEquals(Arrays.asList("P1003", "P1001", "P1002"), ids(pets(null, 1, 1, 20, "440106")));
        assertEquals(Arrays.asList("P1001", "P1003", "P1002"), ids(pets(null, 2, 1, 20, "440106")));
        assertEquals(Arrays.asList("P1004"), ids(pets(null, 1, 1, 20, "110100")));
        // With no area code, the list is not filtered by city.
        assertEquals(4, pets(null, 1, 1, 20).getPetInfoItemsCount());

        // A label filter narrows the list further, and works with or without an area.
        assertEquals(Arrays.asList("P1003", "P1002"), ids(pets(lable(2, "2"), 1, 1, 20, "440106")));
        assertEquals(Arrays.asList("P1001"), ids(pets(lable(1, "11"), 1, 1, 20)));
    }

    // ---- deal: apply, agree chat, agree adopt, accept, give up

    @Test
    public void dealStates() throws Exception {
        String adopter = login("13800000002"), foster = login("13800000001");
        // The server reports which pet the adopter's chat with user 10001 is about.
        assertEquals("P1001", ResponseChatPetId.parseFrom(post("msg/requestChatPetId",
                RequestChatPetId.newBuilder().setHead(head(adopter)).setChatWithUserId("10001").build())).getPetId());
        // Chat permission is a string, "false" until the foster agrees.
        assertEquals("false", oauth(adopter, "10001"));
        ResponseChatPet pet = chatPet(adopter, "10001");
        // Before any deal step, the adopter sees state -1 and identity 1; the foster's view later
        // shows identity 0.
        assertEquals(-1, pet.getState());
        assertEquals(1, pet.getIdentity());

        // Deal type 1, agreeing to talk, is refused when the adopter sends it and accepted from
        // the foster.
        assertEquals(50001, deal(adopter, "10001", 1)); // only the foster agrees
        assertEquals(200, deal(foster, "10002", 1));
        assertEquals("true", oauth(adopter, "10001"));
        // Each accepted step also leaves an IM message in the pair's history.
        assertTrue(imHistory("10002", "10001").contains("agreeChatMessage"));

        // Deal type 3 is the foster's invite: the chat state becomes 1, and the pet shows state 3
        // in the foster's list of type 1.
        assertEquals(200, deal(foster, "10002", 3));
        assertEquals(1, chatPet(foster, "10002").getState());
        assertEquals(0, chatPet(foster, "10002").getIdentity());
        assertEquals(3, myState(foster, 1, "P1001"));
        assertTrue(imHistory("10002", "10001").contains("fosterInviteMessage"));

        // Deal type 4, accepting the invite, is refused from the foster and accepted from the
        // adopter.
        assertEquals(50001, deal(foster, "10002", 4));
        assertEquals(200, deal(adopter, "10001", 4));
        assertEquals(5, myState(adopter, 2, "P1001"));
        // An adopted pet (state 5 in the adopter's list of type 2) leaves the public list.
        assertFalse(ids(pets(null, 1, 1, 20, "440106")).contains("P1001"));

        assertEquals(200, ResponseGiveUpAdop.parseFrom(post("user/requestGiveUpAdop", RequestGiveUpAdop.newBuilder()
                .setHead(head(adopter)).setPetId("P1001").setReasonChoose("1").setReasonTxt("").build())).getCode());
        // After the adopter gives up, the adoption status becomes 4 and the pet returns to the
        // public list.
        assertEquals(4, ResponseAdoptDetails.parseFrom(post("pet/requestAdoptDetails", RequestAdoptDetails.newBuilder()
                .setHead(head(adopter)).setPetId("P1001").build())).getAdoptionStatus());
        assertTrue(ids(pets(null, 1, 1, 20, "440106")).contains("P1001"));
    }

    @Test
    public void publishNeedsRealName() throws Exception {
        String token = login("13800000003");
        RequestUnpublishPet publish = RequestUnpublishPet.newBuilder().setHead(head(token)).setPetId("P1007").build();
        // Publishing before real-name verification fails with 50030; after verification the same
        // request succeeds.
        assertEquals(50030, ResponsePublishPet.parseFrom(post("pet/requestPublishPet", publish)).getCode());
        assertEquals(200, ResponseSmyz.parseFrom(post("user/requestVerified", RequestSmyz.newBuilder().setHead(head(token))
                .setUserName("小米").setIDCard("110101199003074514").build())).getCode());
        assertEquals(200, ResponsePublishPet.parseFrom(post("pet/requestPublishPet", publish)).getCode());
        // The published pet appears in its own area's list.
        assertEquals(Arrays.asList("P1007"), ids(pets(null, 1, 1, 20, "310100")));
    }

    // ---- helpers

    private String login(String phone) throws Exception {
        post("user/getMobileCode", RequestGetMobileCode.newBuilder().setHead(head(null)).setMobile(phone).setType(1).build());
        String code = StubServer.lastCode(phone);
        assertNotNull(code);
        ResponseLoginOauth r = ResponseLoginOauth.parseFrom(post("user/requstLoginOauth", RequestLoginOauth.newBuilder()
                .setHead(head(null)).setMobile(phone).setOauthcode(code).setOauthType(2).build()));
        assertEquals(200, r.getCode());
        return r.getToken();
    }

    /**
     * The sign is the lowercase hex MD5 of "password" followed by the token, or of "password"
     * alone when the token is null.
     */
    private static head head(String token) throws Exception {
        byte[] md5 = MessageDigest.getInstance("MD5").digest(("password" + (token == null ? "" : token)).getBytes(StandardCharsets.UTF_8));
        StringBuilder sign = new StringBuilder();
        // b & 0xff stops sign extension, so each of the 16 bytes becomes exactly two hex digits,
        // giving 32 characters.
        for (byte b : md5) sign.append(String.format("%02x", b & 0xff));
        return head.newBuilder().setAppkey(0).setSignkey(sign.toString()).setDeviceType(1).build();
    }

    /**
     * One label filter of the given type, holding a single id.
     */
    private static lableInfo lable(int type, String id) {
        return lableInfo.newBuilder().setLableType(type).addIdList(id).build();
    }

    /**
     * A pet list request with an unsigned head. An empty cities list means no area filter, and a
     * null label adds no label filter.
     */
    private ResponsePetInfoList pets(lableInfo lable, int sortType, int pageNo, int pageSize, String... cities) throws Exception {
        RequestPetInfoList.Builder b = RequestPetInfoList.newBuilder().setHead(head(null)).setSortType(sortType)
                .setPage(fetchPage.newBuilder().setPageNo(pageNo).setPageSize(pageSize)).addAllAreaCodeList(Arrays.asList(cities));
        if (lable != null) b.addInfoList(lable);
        return ResponsePetInfoList.parseFrom(post("pet/requestPetInfoList", b.build()));
    }

    /**
     * The pet ids in the order the server returned them.
     */
    private static List<String> ids(ResponsePetInfoList list) {
        List<String> ids = new ArrayList<>();
        for (petInfoItem item : list.getPetInfoItemsList()) ids.add(item.getPetId());
        return ids;
    }

    /**
     * The chat permission string, "true" or "false" in these tests, for the token's user with the
     * other user.
     */
    private String oauth(String token, String with) throws Exception {
        return ResponseChatOauth.parseFrom(post("msg/requestChatOauth",
                RequestChatOauth.newBuilder().setHead(head(token)).setChatWithUserId(with).build())).getOauth();
    }

    /**
     * The chat's pet state for the token's user; the pet is always P1001.
     */
    private ResponseChatPet chatPet(String token, String with) throws Exception {
        return ResponseChatPet.parseFrom(post("msg/requestChatPet",
                RequestChatPet.newBuilder().setHead(head(token)).setChatWithUserId(with).setPetId("P1001").build()));
    }

    /**
     * Sends a deal step for P1001 and returns only the response code.
     */
    private int deal(String token, String with, int dealType) throws Exception {
        return ResponseFosterDealApply.parseFrom(post("msg/requestFosterDealApply", RequestFosterDealApply.newBuilder()
                .setHead(head(token)).setChatWithUserId(with).setPetId("P1001").setDealType(dealType).build())).getCode();
    }

    /**
     * The pet's state in the user's list of the given type, or -100 when the pet is absent; -100
     * differs from every state seen here.
     */
    private int myState(String token, int listType, String petId) throws Exception {
        ResponseMyPetInfoList list = ResponseMyPetInfoList.parseFrom(post("user/requestMyPetInfoList",
                RequestMyPetInfoList.newBuilder().setHead(head(token)).setListType(listType).build()));
        for (myPetInfo p : list.getPetListList()) if (p.getPetId().equals(petId)) return p.getState();
        return -100;
    }

    /**
     * The IM history between the two users as raw JSON, at most 20 messages.
     */
    private String imHistory(String user, String peer) throws Exception {
        String body = "{\"user\":\"" + user + "\",\"peer\":\"" + peer + "\",\"before\":0,\"count\":20}";
        return new String(send(base + "/stub/im/history", body.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    }

    /**
     * Serialises the protobuf message and posts it under the server's API path.
     */
    private byte[] post(String path, Message request) throws Exception {
        return send(base + "/petApi/onez/api/" + path, request.toByteArray());
    }

    private static byte[] send(String url, byte[] body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body);
        }
        // Any HTTP status other than 200 fails the test here, before the body is read.
        assertEquals(200, c.getResponseCode());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            // Reads until read reports no more bytes; a blocking read returns at least one byte
            // until the stream ends.
            for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
        }
        return bytes.toByteArray();
    }
}

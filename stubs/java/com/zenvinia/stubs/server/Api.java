// Stand-in for the app's server (https://api.sample-pet.example, which can't be had here): the rules
// of the protobuf endpoints under /petApi/onez/api/, kept on its own state (Data).
package com.zenvinia.stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.zenvinia.adoptpet.AdoptPetBusiness.*;
import com.zenvinia.stubs.server.Data.*;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiFunction;
import java.util.stream.Collectors;

class Api {
    /** Deal states, as ResponseChatPet.state shows them (ChatPetInfo: -1, 0, 1). */
    static final int APPLY = -1, CHAT = 0, INVITED = 1, ADOPTED = 2, REFUSED = 3, GIVEN_UP = 4, RECALLED = 5;
    static final int OK = 200, EXPIRED = 40001, FAILED = 50001, REAL_NAME = 50030;
    /** Who may call: any sign / no user or a known one / a known user only. */
    private static final int ANY = 0, GUEST = 1, USER = 2;

    /** An answer other than 200; its prompt shows as a toast unless type is 0. */
    static class Fail extends RuntimeException {
        final int code, type;

        Fail(int code, String msg) {
            this(code, msg, 1);
        }

        Fail(int code, String msg, int type) {
            super(msg);
            this.code = code;
            this.type = type;
        }
    }

    private static class Route {
        Parser<? extends Message> parser;
        Message proto;
        int auth;
        BiFunction<Message, User, Message.Builder> handler;
    }

    final Data d;
    /** Where the Qiniu stand-in's files are served (StubServer): the bucket's public address. */
    String filesUrl = "";
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, String> signs = new HashMap<>(); // md5("password"+token) -> userId
    private final Map<String, String> codes = new HashMap<>(); // phone -> last sms code
    final Map<String, Long> imSessions = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();
    private long nextId = 1;

    Api(Data d) {
        this.d = d;
        for (ImMsg m : d.messages) nextId = Math.max(nextId, m.id + 1);
        routes();
    }

    synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** Answers one request body of path (below /petApi/onez/api/); null for an unknown path. */
    synchronized byte[] handle(String path, byte[] body) throws InvalidProtocolBufferException {
        Route r = routes.get(path);
        if (r == null) return null;
        Message req = r.parser.parseFrom(body);
        head h = (head) req.getField(req.getDescriptorForType().findFieldByName("head"));
        String sign = h.getSignkey();
        User me = user(signs.get(sign));
        Message.Builder out;
        try {
            if (r.auth == USER && me == null || r.auth == GUEST && me == null && !sign.equals(md5("password")))
                throw new Fail(EXPIRED, "登录已过期，请重新登录");
            out = r.handler.apply(req, me);
            answer(out, OK, 0, "ok");
        } catch (Fail f) {
            out = r.proto.newBuilderForType();
            answer(out, f.code, f.type, f.getMessage());
        }
        return out.build().toByteArray();
    }

    private static void answer(Message.Builder out, int code, int type, String msg) {
        FieldDescriptor codeField = out.getDescriptorForType().findFieldByName("code");
        out.setField(codeField, code);
        out.setField(out.getDescriptorForType().findFieldByName("prompt"),
                prompt.newBuilder().setType(type).setMsg(msg).build());
    }

    @SuppressWarnings("unchecked")
    private <R extends Message> void on(String path, Parser<R> parser, Message proto, int auth, BiFunction<R, User, Message.Builder> h) {
        Route r = new Route();
        r.parser = parser;
        r.proto = proto;
        r.auth = auth;
        r.handler = (m, u) -> h.apply((R) m, u);
        routes.put(path, r);
    }

    private void routes() {
        // login, codes, tokens
        on("user/getMobileCode", RequestGetMobileCode.parser(), ResponseGetMobileCode.getDefaultInstance(), ANY, (r, me) -> {
            if (r.getMobile().isEmpty()) throw new Fail(FAILED, "请输入手机号");
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(r.getMobile(), code);
            // The code goes to standard output and into codes, where lastCode can read it, instead
            // of to the phone, so a sign-in here needs that printed six-digit value.
            System.out.println("[stub-server] sms code for " + r.getMobile() + ": " + code);
            return ResponseGetMobileCode.newBuilder();
        });
        on("user/requestCheckMobileCode", RequestCheckMobileCode.parser(), ResponseCheckMobileCode.getDefaultInstance(), ANY, (r, me) -> {
            if (!r.getCode().equals(codes.get(r.getMobile()))) throw new Fail(FAILED, "验证码错误");
            return ResponseCheckMobileCode.newBuilder();
        });
        on("user/requstLoginOauth", RequestLoginOauth.parser(), ResponseLoginOauth.getDefaultInstance(), ANY, (r, me) -> {
            ResponseLoginOauth.Builder b = ResponseLoginOauth.newBuilder();
            User u;
            if (r.getOauthType() == 2) {
                useCode(r.getMobile(), r.getOauthcode());
                u = userByMobile(r.getMobile(), true);
            } else if (r.getOauthType() == 1) {
                u = find(d.users, x -> r.getThirdInfo().getAouthId().equals(x.thirdId));
                if (u == null) return b; // no phone bound yet: no userId
            } else {
                throw new Fail(FAILED, "不支持的登录方式");
            }
            return b.setUserId(u.id).setToken(token(u));
        });
        on("user/requestBindingMobile", RequestBindingMobile.parser(), ResponseBindingMobile.getDefaultInstance(), ANY, (r, me) -> {
            if (r.getThirdInfo().getAouthId().isEmpty()) throw new Fail(FAILED, "缺少第三方账号");
            useCode(r.getMobile(), r.getCode());
            User u = userByMobile(r.getMobile(), true);
            u.thirdId = r.getThirdInfo().getAouthId();
            return ResponseBindingMobile.newBuilder().setUserId(u.id).setOauthKey(u.thirdId).setToken(token(u));
        });
        on("user/requestRefreshToken", RequestRefreshToken.parser(), ResponseRefreshToken.getDefaultInstance(), USER, (r, me) -> {
            signs.remove(r.getHead().getSignkey());
            return ResponseRefreshToken.newBuilder().setToken(token(me));
        });
        on("qiniu/requestQiNiuToken", RequestQiNiuToken.parser(), ResponseQiNiuToken.getDefaultInstance(), USER,
                (r, me) -> ResponseQiNiuToken.newBuilder().setToken("stub-qiniu-" + UUID.randomUUID()));

        // user
        // a profile lookup: the userId names whose, whatever the sign; without one, the signed-in user's
        on("user/requestInfo", RequestUserInfo.parser(), ResponseUserInfo.getDefaultInstance(), ANY, (r, me) -> {
            if (r.getUserId().isEmpty() && me == null) throw new Fail(EXPIRED, "登录已过期，请重新登录");
            User u = r.getUserId().isEmpty() ? me : user(r.getUserId());
            if (u == null) throw new Fail(FAILED, "用户不存在");
            return ResponseUserInfo.newBuilder().setUserInfo(userInfo.newBuilder().setUserName(s(u.name))
                    .setAvatar(s(u.avatar)).setMobile(s(u.mobile)).setRealChecked(u.realChecked));
        });
        on("user/requestUpdateUserName", RequestUpdateUserName.parser(), ResponseUpdateUserName.getDefaultInstance(), USER, (r, me) -> {
            if (r.getUserName().trim().isEmpty()) throw new Fail(FAILED, "昵称不能为空");
            me.name = r.getUserName().trim();
            return ResponseUpdateUserName.newBuilder();
        });
        on("user/requestUpdateAvatar", RequestUpdateAvatar.parser(), ResponseUpdateAvatar.getDefaultInstance(), USER, (r, me) -> {
            if (r.getNewAvatarUrl().isEmpty()) throw new Fail(FAILED, "图片地址为空");
            // the client sends the upload's key; the image is at the bucket's public address
            String url = r.getNewAvatarUrl().contains("://") ? r.getNewAvatarUrl() : filesUrl + r.getNewAvatarUrl();
            if (r.getUpdateType() == 2) me.authImg = url;
            else me.avatar = url;
            return ResponseUpdateAvatar.newBuilder();
        });
        on("user/requestUpdateMobile", RequestUpdateMobile.parser(), ResponseUpdateMobile.getDefaultInstance(), USER, (r, me) -> {
            User other = userByMobile(r.getMobile(), false);
            if (other != null && other != me) throw new Fail(FAILED, "该手机号已被使用");
            useCode(r.getMobile(), r.getCode());
            me.mobile = r.getMobile();
            return ResponseUpdateMobile.newBuilder();
        });
        on("user/requestVerified", RequestSmyz.parser(), ResponseSmyz.getDefaultInstance(), USER, (r, me) -> {
            if (r.getUserName().isEmpty() || r.getIDCard().isEmpty()) throw new Fail(FAILED, "请填写姓名和身份证号");
            me.realChecked = 1;
            me.realName = r.getUserName();
            me.idCard = r.getIDCard();
            if (!r.getImgKey().isEmpty()) me.authImg = r.getImgKey();
            notice(me.id, 3, "您的实名验证已通过，可以发布送养信息或领养小可爱啦~");
            return ResponseSmyz.newBuilder();
        });
        on("user/requestSignOut", RequestSignOut.parser(), ResponseSignOut.getDefaultInstance(), USER, (r, me) -> {
            signs.remove(r.getHead().getSignkey());
            return ResponseSignOut.newBuilder();
        });
        on("user/requestDestoryAccountApply", RequestSignOut.parser(), ResponseDestoryAccountApply.getDefaultInstance(), USER, (r, me) -> {
            me.destroyApplied = true;
            return ResponseDestoryAccountApply.newBuilder();
        });

        // adopt home
        on("advert/requstAdvertList", RequestAdvertList.parser(), ResponseAdvertList.getDefaultInstance(), GUEST, (r, me) -> {
            ResponseAdvertList.Builder b = ResponseAdvertList.newBuilder();
            for (Advert a : d.adverts)
                if (r.getLocationCode().isEmpty() || r.getLocationCode().equals(a.locationCode))
                    b.addListInfo(advertList.newBuilder().setAdvertId(s(a.advertId)).setLocationCode(s(a.locationCode))
                            .setAdvertDesc(s(a.advertDesc)).setAction(s(a.action)).setAdvertImgUrl(s(a.advertImgUrl)));
            return b;
        });
        on("pet/requestPetInfoList", RequestPetInfoList.parser(), ResponsePetInfoList.getDefaultInstance(), GUEST, (r, me) -> {
            List<Pet> list = d.pets.stream().filter(p -> listed(p)
                    && (r.getAreaCodeListCount() == 0 || r.getAreaCodeListList().contains(p.cityCode))
                    && r.getInfoListList().stream().allMatch(l -> hasLabel(p, l))).collect(Collectors.toList());
            list.sort(r.getSortType() == 2 ? Comparator.comparingLong((Pet p) -> -p.time)
                    : Comparator.comparingInt((Pet p) -> -p.likes.size()).thenComparingLong(p -> -p.time));
            int no = Math.max(1, r.getPage().getPageNo()), size = r.getPage().getPageSize() > 0 ? r.getPage().getPageSize() : 20;
            ResponsePetInfoList.Builder b = ResponsePetInfoList.newBuilder().setPage(resultPage.newBuilder().setPageNo(no)
                    .setPageSize(size).setTotal(list.size()).setTotalPage((list.size() + size - 1) / size));
            for (Pet p : list.subList(Math.min(list.size(), (no - 1) * size), Math.min(list.size(), no * size))) {
                User f = user(p.fosterId);
                b.addPetInfoItems(petInfoItem.newBuilder().setPetId(p.id).setPetImg(s(p.img)).setUserName(s(f.name))
                        .setUserId(f.id).setLikeTime(String.valueOf(p.likes.size())).setIntroduction(s(p.desc))
                        .setIsLike(liked(p, me)).setAction(petAction(p, me)).setUserImgUrl(s(f.avatar)));
            }
            return b;
        });
        on("pet/requestUserLike", RequestUserLike.parser(), ResponseUserLike.getDefaultInstance(), USER, (r, me) -> {
            Pet p = pet(r.getPetId());
            if (r.getType() == 1 && p.likes.add(me.id) && !p.fosterId.equals(me.id))
                notice(p.fosterId, 1, s(me.name) + " 喜欢了你的 " + p.name);
            if (r.getType() == 2) p.likes.remove(me.id);
            return ResponseUserLike.newBuilder();
        });
        on("system/requstFilterLable", RequestFilterLable.parser(), ResponseFilterLable.getDefaultInstance(), GUEST, (r, me) -> {
            ResponseFilterLable.Builder b = ResponseFilterLable.newBuilder();
            for (LabelGroup g : d.labels) {
                lableItem.Builder item = lableItem.newBuilder().setLableName(s(g.lableName)).setLableType(g.lableType)
                        .setIsSupportMult(g.isSupportMult);
                for (LabelItem i : g.infoList)
                    item.addInfoList(lableItemInfo.newBuilder().setLableId(i.lableId).setLableContent(s(i.lableContent)));
                b.addLableList(item);
            }
            return b;
        });
        on("system/requestCityList", RequestCityList.parser(), ResponseCityList.getDefaultInstance(), GUEST, (r, me) -> {
            ResponseCityList.Builder b = ResponseCityList.newBuilder().setAreaVersion(d.areaVersion)
                    .setUpdateCode(!d.areaVersion.equals(r.getAreaVersion()));
            if (b.getUpdateCode())
                for (City c : d.cities)
                    b.addCityItems(cityItem.newBuilder().setCityCode(c.cityCode).setCityName(c.cityName).setFirstChar(c.firstChar));
            return b;
        });
        on("system/requestHotCityList", RequestHotCityList.parser(), ResponseHotCityList.getDefaultInstance(), GUEST, (r, me) -> {
            ResponseHotCityList.Builder b = ResponseHotCityList.newBuilder().setHotAreaVersion(d.hotAreaVersion)
                    .setUpdateCode(!d.hotAreaVersion.equals(r.getHotAreaVersion()));
            if (b.getUpdateCode())
                for (City c : d.hotCities) b.addHotCityItems(hotCityItem.newBuilder().setCityCode(c.cityCode).setCityName(c.cityName));
            return b;
        });
        on("pet/search", RequestSearch.parser(), ResponseSearch.getDefaultInstance(), GUEST, (r, me) -> {
            ResponseSearch.Builder b = ResponseSearch.newBuilder();
            String k = r.getKeyword().trim();
            if (k.isEmpty()) return b;
            for (Pet p : d.pets) {
                if (!listed(p) || !(p.name.contains(k) || s(p.desc).contains(k) || s(p.variety).contains(k))) continue;
                User f = user(p.fosterId);
                b.addSearchPetInfos(searchPetInfo.newBuilder().setPetId(p.id).setPetImg(s(p.img)).setUserName(s(f.name))
                        .setPetName(p.name).setUserId(f.id).setLikeTime(String.valueOf(p.likes.size())).setIntroduction(s(p.desc))
                        .setIsLike(liked(p, me)).setAction(petAction(p, me)).setUserImg(s(f.avatar)));
            }
            return b;
        });

        // mine
        on("user/requestMyPetInfoList", RequestMyPetInfoList.parser(), ResponseMyPetInfoList.getDefaultInstance(), USER, (r, me) -> {
            ResponseMyPetInfoList.Builder b = ResponseMyPetInfoList.newBuilder();
            int type = r.getListType();
            List<Pet> list = new ArrayList<>(d.pets);
            list.sort(Comparator.comparingLong((Pet p) -> -p.time));
            for (Pet p : list) {
                Deal deal = type == 2 ? deal(p.id, me.id) : null;
                int state = listState(p);
                String action = "";
                if (type == 1 && (!p.fosterId.equals(me.id) || p.state == 6)) continue;
                if (type == 3 && (!p.fosterId.equals(me.id) || p.state != 6)) continue;
                if (type == 4 && (!p.likes.contains(me.id) || p.state == 6)) continue;
                if (type == 2) {
                    if (deal == null || deal.state == GIVEN_UP) continue;
                    state = deal.state == ADOPTED ? 5 : deal.state > ADOPTED ? 4 : 3;
                    action = chatAction(p.fosterId, false);
                }
                if (type == 4) action = petAction(p, me);
                b.addPetList(myPetInfo.newBuilder().setPetName(p.name).setPetDesc(s(p.desc)).setPetImg(s(p.img)).setPetId(p.id)
                        .setLikeTime(String.valueOf(p.likes.size())).setViewTime(String.valueOf(p.views)).setState(state)
                        .setSuccessRate(completeness(p)).setAction(action));
            }
            return b;
        });
        on("pet/requestAdoptDetails", RequestAdoptDetails.parser(), ResponseAdoptDetails.getDefaultInstance(), USER, (r, me) -> {
            Pet p = pet(r.getPetId());
            if (!p.fosterId.equals(me.id)) p.views++;
            Deal deal = deal(p.id, me.id);
            int status = deal == null ? listState(p) : deal.state == ADOPTED ? 5 : deal.state > ADOPTED ? 4 : deal.state == INVITED ? 1 : 0;
            return ResponseAdoptDetails.newBuilder().setAdoptionStatus(status).setDetail(detail(p))
                    .setAction(deal == null ? petAction(p, me) : chatAction(p.fosterId, false));
        });
        on("pet/requestFosterDetails", RequestFosterDetails.parser(), ResponseFosterDetails.getDefaultInstance(), USER, (r, me) -> {
            Pet p = mine(r.getPetId(), me);
            ResponseFosterDetails.Builder b = ResponseFosterDetails.newBuilder().setAdoptionStatus(listState(p)).setDetail(detail(p));
            for (Deal deal : d.deals) {
                if (!deal.petId.equals(p.id) || deal.state > ADOPTED) continue;
                User a = user(deal.adopterId);
                b.addAdopter(adopterInfo.newBuilder().setAdopterId(a.id).setAdopterName(s(a.name)).setAdopterAvatar(s(a.avatar)));
            }
            return b;
        });
        on("pet/requestPublishPet", RequestUnpublishPet.parser(), ResponsePublishPet.getDefaultInstance(), USER, (r, me) -> {
            Pet p = mine(r.getPetId(), me);
            if (me.realChecked != 1) throw new Fail(REAL_NAME, "请先完成实名认证");
            if (p.state != 6) throw new Fail(FAILED, "该宠物已发布");
            p.state = 1;
            p.time = System.currentTimeMillis();
            return ResponsePublishPet.newBuilder();
        });
        on("pet/requestUnpublishPet", RequestUnpublishPet.parser(), ResponseUnpublishPet.getDefaultInstance(), USER, (r, me) -> {
            Pet p = mine(r.getPetId(), me);
            if (p.state == 5) throw new Fail(FAILED, "已被领养，不能撤销");
            p.state = 6;
            for (Deal deal : d.deals) if (deal.petId.equals(p.id) && deal.state < ADOPTED) deal.state = RECALLED;
            return ResponseUnpublishPet.newBuilder();
        });
        on("pet/requestAbandonPet", RequestUnpublishPet.parser(), ResponseAbandonAdoption.getDefaultInstance(), USER, (r, me) -> {
            giveUp(r.getPetId(), me);
            return ResponseAbandonAdoption.newBuilder();
        });
        on("user/requestGiveUpAdop", RequestGiveUpAdop.parser(), ResponseGiveUpAdop.getDefaultInstance(), USER, (r, me) -> {
            giveUp(r.getPetId(), me);
            return ResponseGiveUpAdop.newBuilder();
        });

        // chat
        on("msg/requestChatPetId", RequestChatPetId.parser(), ResponseChatPetId.getDefaultInstance(), USER, (r, me) -> {
            Deal deal = dealBetween(me.id, r.getChatWithUserId());
            if (deal == null) throw new Fail(FAILED, "暂无相关宠物", 0); // a chat with no pet: no card
            return ResponseChatPetId.newBuilder().setPetId(deal.petId);
        });
        on("msg/requestChatPet", RequestChatPet.parser(), ResponseChatPet.getDefaultInstance(), USER, (r, me) -> {
            Pet p = pet(r.getPetId());
            boolean foster = p.fosterId.equals(me.id);
            Deal deal = deal(p.id, foster ? r.getChatWithUserId() : me.id);
            if (deal == null) throw new Fail(FAILED, "暂无领养申请");
            if (!foster) p.views++;
            return ResponseChatPet.newBuilder().setPetId(p.id).setPetName(p.name).setPetImgUrl(s(p.img))
                    .setVarietyName(s(p.variety)).setPetAge(s(p.age)).setSteriliza(p.steriliza).setGender(p.gender)
                    .setIdentity(foster ? 0 : 1).setApplyId(deal.id).setState(deal.state).setFristAdopt(deal.state == APPLY);
        });
        on("msg/requestChatOauth", RequestChatOauth.parser(), ResponseChatOauth.getDefaultInstance(), USER, (r, me) -> {
            Deal deal = dealBetween(me.id, r.getChatWithUserId());
            boolean closed = deal != null && deal.adopterId.equals(me.id)
                    && (deal.state == APPLY || deal.state == REFUSED || deal.state == RECALLED);
            return ResponseChatOauth.newBuilder().setOauth(closed ? "false" : "true");
        });
        on("msg/requestFosterDealApply", RequestFosterDealApply.parser(), ResponseFosterDealApply.getDefaultInstance(), USER, (r, me) -> {
            Pet p = pet(r.getPetId());
            int type = r.getDealType();
            boolean byFoster = type >= 1 && type <= 3;
            if (byFoster != p.fosterId.equals(me.id) || type < 1 || type > 4) throw new Fail(FAILED, "无权操作");
            Deal deal = deal(p.id, byFoster ? r.getChatWithUserId() : me.id);
            if (deal == null) throw new Fail(FAILED, "暂无领养申请");
            if (type == 1 && deal.state == APPLY) {
                deal.state = CHAT;
                imSend(p.fosterId, deal.adopterId, "agreeChatMessage", "我已同意与您沟通，快来聊聊吧");
            } else if (type == 2 && deal.state < ADOPTED) {
                deal.state = REFUSED;
            } else if (type == 3 && (deal.state == APPLY || deal.state == CHAT) && p.state == 1) {
                deal.state = INVITED;
                imSend(p.fosterId, deal.adopterId, "fosterInviteMessage", "我同意您领养" + p.name + "，请确认是否领养");
            } else if (type == 4 && deal.state == INVITED) {
                deal.state = ADOPTED;
                p.state = 5;
                for (Deal other : d.deals) if (other.petId.equals(p.id) && other != deal && other.state < ADOPTED) other.state = REFUSED;
            } else {
                throw new Fail(FAILED, "当前状态不能进行此操作");
            }
            return ResponseFosterDealApply.newBuilder();
        });
        on("normalReply/requestNormalReply", RequestNormalReply.parser(), ResponseNormalReply.getDefaultInstance(), GUEST, (r, me) -> {
            ResponseNormalReply.Builder b = ResponseNormalReply.newBuilder();
            for (Reply reply : d.replies) b.addReplyList(normalReply.newBuilder().setType(reply.type).setContent(reply.content));
            return b;
        });
        on("msg/requestMsgUserInfo", RequestMsgUserInfo.parser(), ResponseMsgUserInfo.getDefaultInstance(), USER, (r, me) -> {
            User u = user(r.getUserId());
            if (u == null) throw new Fail(FAILED, "用户不存在");
            int adopted = (int) d.deals.stream().filter(x -> x.adopterId.equals(u.id) && x.state == ADOPTED).count();
            int sent = (int) d.pets.stream().filter(x -> x.fosterId.equals(u.id) && x.state != 6).count();
            return ResponseMsgUserInfo.newBuilder().setUserName(s(u.name)).setUserImgUrl(s(u.avatar)).setIntroduction(s(u.intro))
                    .setAdoptedNum(adopted).setSendedNum(sent).setRealChecked(u.realChecked);
        });
        on("system/requestMsg", RequestMsg.parser(), ResponseMsg.getDefaultInstance(), USER, (r, me) -> {
            ResponseMsg.Builder b = ResponseMsg.newBuilder();
            SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
            List<Notice> list = d.notices.stream().filter(n -> n.type == r.getMsgType() && (s(n.userId).isEmpty() || n.userId.equals(me.id)))
                    .sorted(Comparator.comparingLong((Notice n) -> -n.time)).collect(Collectors.toList());
            for (Notice n : list) {
                b.addPetMessages(petMessage.newBuilder().setMsgId(n.id).setMsgContent(n.content).setMsgTime(format.format(new Date(n.time)))
                        .setReadState(me.readNotices.add(n.id) ? 1 : 0).setAction(s(n.action)));
            }
            return b;
        });
    }

    // ---- rules shared by the endpoints

    private static String s(String v) {
        return v == null ? "" : v;
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
                sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static <T> T find(List<T> list, java.util.function.Predicate<T> test) {
        for (T t : list) if (test.test(t)) return t;
        return null;
    }

    User user(String id) {
        return id == null ? null : find(d.users, u -> u.id.equals(id));
    }

    private Pet pet(String id) {
        Pet p = find(d.pets, x -> x.id.equals(id));
        if (p == null) throw new Fail(FAILED, "宠物不存在");
        return p;
    }

    private Pet mine(String id, User me) {
        Pet p = pet(id);
        if (!p.fosterId.equals(me.id)) throw new Fail(FAILED, "不是您发布的宠物");
        return p;
    }

    private Deal deal(String petId, String adopterId) {
        return find(d.deals, x -> x.petId.equals(petId) && x.adopterId.equals(adopterId));
    }

    /**
     * The deal a chat between me and other is about (the newest one); when there is none and other
     * has a pet on offer, opening the chat applies for other's newest listed pet.
     */
    private Deal dealBetween(String me, String other) {
        for (int i = d.deals.size() - 1; i >= 0; i--) {
            Deal deal = d.deals.get(i);
            String foster = pet(deal.petId).fosterId;
            if (deal.adopterId.equals(me) && foster.equals(other) || deal.adopterId.equals(other) && foster.equals(me)) return deal;
        }
        Pet offer = d.pets.stream().filter(p -> p.fosterId.equals(other) && listed(p) && !other.equals(me))
                .max(Comparator.comparingLong(p -> p.time)).orElse(null);
        if (offer == null) return null;
        Deal deal = new Deal();
        deal.id = "D" + (d.deals.size() + 1);
        deal.petId = offer.id;
        deal.adopterId = me;
        deal.state = APPLY;
        d.deals.add(deal);
        return deal;
    }

    private void giveUp(String petId, User me) {
        Pet p = pet(petId);
        Deal deal = deal(p.id, me.id);
        if (deal == null || deal.state > ADOPTED) throw new Fail(FAILED, "暂无可放弃的领养");
        if (deal.state == ADOPTED) p.state = 1;
        deal.state = GIVEN_UP;
    }

    private boolean listed(Pet p) {
        return p.state == 1;
    }

    /** The listing code of AdoptPetStatus: 1 waiting, 3 adopting (an invite is out), 5 adopted, 6 draft. */
    private int listState(Pet p) {
        return p.state == 1 && d.deals.stream().anyMatch(x -> x.petId.equals(p.id) && x.state == INVITED) ? 3 : p.state;
    }

    /** lableType 1 = age (ageLabel), 2 = sex (gender id); other types don't filter. */
    private static boolean hasLabel(Pet p, lableInfo l) {
        String value = l.getLableType() == 1 ? p.ageLabel : l.getLableType() == 2 ? String.valueOf(p.gender) : null;
        return value == null || l.getIdListCount() == 0 || l.getIdListList().contains(value);
    }

    private static int liked(Pet p, User me) {
        return me != null && p.likes.contains(me.id) ? 1 : 0;
    }

    /** A card opens the chat with the foster as an adoption apply (route "chat"); none on one's own pet. */
    private static String petAction(Pet p, User me) {
        return me != null && p.fosterId.equals(me.id) ? "" : chatAction(p.fosterId, true);
    }

    private static String chatAction(String userId, boolean apply) {
        JsonObject a = new JsonObject();
        a.addProperty("type", 1);
        a.addProperty("url", "onez://chat?userId=" + userId + (apply ? "&fromApply=true" : ""));
        return a.toString();
    }

    private static petDetail detail(Pet p) {
        return petDetail.newBuilder().setPetAvatar(s(p.img)).setPetName(p.name).setPetSynopsis(s(p.desc))
                .setViewingCount(String.valueOf(p.views)).setLikes(String.valueOf(p.likes.size())).build();
    }

    private static String completeness(Pet p) {
        String[] fields = {p.name, p.desc, p.img, p.variety, p.age};
        int filled = 0;
        for (String f : fields) if (f != null && !f.isEmpty()) filled++;
        return filled * 100 / fields.length + "%";
    }

    private void useCode(String mobile, String code) {
        if (mobile.isEmpty() || code.isEmpty() || !code.equals(codes.get(mobile))) throw new Fail(FAILED, "验证码错误");
        codes.remove(mobile);
    }

    private User userByMobile(String mobile, boolean create) {
        User u = find(d.users, x -> mobile.equals(x.mobile));
        if (u != null || !create) return u;
        u = new User();
        int max = 10000;
        for (User x : d.users) max = Math.max(max, Integer.parseInt(x.id));
        u.id = String.valueOf(max + 1);
        u.mobile = mobile;
        u.name = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
        d.users.add(u);
        return u;
    }

    private String token(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        signs.put(md5("password" + token), u.id);
        return token;
    }

    private void notice(String userId, int type, String content) {
        Notice n = new Notice();
        n.id = "N" + (d.notices.size() + 1);
        n.userId = userId;
        n.type = type;
        n.content = content;
        n.time = System.currentTimeMillis();
        d.notices.add(n);
    }

    /** Sends a custom IM message (CustomMessageData JSON: type, desc) as the real server does through IM. */
    private void imSend(String from, String to, String type, String desc) {
        Map<String, String> data = new HashMap<>();
        data.put("type", type);
        data.put("desc", desc);
        ImElem e = new ImElem();
        e.type = "custom";
        e.data = gson.toJson(data);
        List<ImElem> elems = new ArrayList<>();
        elems.add(e);
        imAdd(from, to, elems);
    }

    // ---- IM stand-in storage

    synchronized ImMsg imAdd(String from, String to, List<ImElem> elems) {
        ImMsg m = new ImMsg();
        m.id = nextId++;
        m.time = System.currentTimeMillis() / 1000;
        m.from = from;
        m.to = to;
        m.elems = elems;
        d.messages.add(m);
        return m;
    }

    /** The message as a client sees it now: with the sender's current name and avatar. */
    synchronized ImMsg imView(ImMsg m) {
        User u = user(m.from);
        m.fromName = u == null ? "" : s(u.name);
        m.fromFace = u == null ? "" : s(u.avatar);
        return m;
    }
}

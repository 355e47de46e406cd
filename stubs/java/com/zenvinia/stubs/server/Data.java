// Stand-in for the app's server (https://api.sample-pet.example, which can't be had here): its state,
// seeded from stubs/server-data.json (System property "onez.stub.data" overrides the path).
package com.zenvinia.stubs.server;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

class Data {
    static class User {
        String id, name, mobile, avatar = "", thirdId, intro = "", realName, idCard, authImg;
        int realChecked;
        boolean destroyApplied;
        Set<String> readNotices = new HashSet<>();
    }

    /** state: 1 published, 5 adopted, 6 draft (3 "adopting" is derived from the deals). */
    static class Pet {
        String id, fosterId, name, desc = "", img = "", variety = "", age = "", ageLabel = "", cityCode = "";
        int gender, steriliza, state, views;
        long time;
        Set<String> likes = new LinkedHashSet<>();
    }

    /** One adopter's application for one pet; state is one of Api.APPLY..RECALLED. */
    static class Deal {
        String id, petId, adopterId;
        int state;
    }

    /** userId "" = for everyone; type 1 like, 3 system. */
    static class Notice {
        String id, userId = "", content, action = "";
        int type;
        long time;
    }

    static class Reply {
        int type;
        String content;
    }

    static class City {
        String cityCode, cityName, firstChar;
    }

    static class Advert {
        String advertId, locationCode, advertDesc, action, advertImgUrl;
    }

    static class LabelGroup {
        String lableName;
        int lableType;
        boolean isSupportMult;
        List<LabelItem> infoList = new ArrayList<>();
    }

    static class LabelItem {
        String lableId, lableContent;
    }

    /** A C2C message of the IM stand-in. */
    static class ImMsg {
        long id, time;
        String from, to, fromName, fromFace;
        boolean read;
        List<ImElem> elems = new ArrayList<>();
    }

    /** type "text" (text), "image" (path) or "custom" (data: the UTF-8 text of the element's bytes). */
    static class ImElem {
        String type, text, path, data;
    }

    String areaVersion = "", hotAreaVersion = "";
    List<City> cities = new ArrayList<>(), hotCities = new ArrayList<>();
    List<LabelGroup> labels = new ArrayList<>();
    List<User> users = new ArrayList<>();
    List<Pet> pets = new ArrayList<>();
    List<Deal> deals = new ArrayList<>();
    List<Advert> adverts = new ArrayList<>();
    List<Reply> replies = new ArrayList<>();
    List<Notice> notices = new ArrayList<>();
    List<ImMsg> messages = new ArrayList<>();

    static Data load() throws IOException {
        File file = new File(System.getProperty("onez.stub.data", "stubs/server-data.json"));
        InputStream in = file.exists() ? Files.newInputStream(file.toPath())
                : Data.class.getResourceAsStream("/server-data.json");
        if (in == null) throw new IOException("no server data at " + file.getAbsolutePath());
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, Data.class);
        }
    }
}

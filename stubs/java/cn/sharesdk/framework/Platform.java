// Stand-in for ShareSDK's Platform (ShareSDK not served, no WeChat/QQ account here): showUser
// signs in with the identity from System properties "stub.<name>.openid" (required), ".token",
// ".name", ".icon", ".gender", e.g. stub.wechat.openid; without an openid it reports onError.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Locale;

public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isAuthValid() {
        return db.userId != null;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disabled) {
        // no client app to hand the sign-in to
    }

    public void showUser(String account) {
        String prefix = "stub." + name.toLowerCase(Locale.ROOT) + ".";
        String openid = System.getProperty(prefix + "openid");
        if (openid == null) {
            if (listener != null) {
                listener.onError(this, ACTION_USER_INFOR, new IllegalStateException(prefix + "openid not set"));
            }
            return;
        }
        db.userId = openid;
        db.token = System.getProperty(prefix + "token", "");
        db.userName = System.getProperty(prefix + "name");
        db.userIcon = System.getProperty(prefix + "icon");
        db.userGender = System.getProperty(prefix + "gender");
        if (listener != null) {
            HashMap<String, Object> data = new HashMap<>();
            data.put("openid", db.userId);
            data.put("nickname", db.userName);
            data.put("headimgurl", db.userIcon);
            listener.onComplete(this, ACTION_USER_INFOR, data);
        }
    }
}

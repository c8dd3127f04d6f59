/*
 * Captures a profile from a third-party login as platform, open id, token, nickname, sex, avatar
 * and a raw payload. The constructor sets every field, and no setter exists, so values never
 * change after construction.
 */
package com.xg.taoctside.bean;

public class ThirdInfoEntity {

    private String platform;
    private String openId;
    private String token;
    private String nickname;
    private String sex;
    private String avatar;
    private Object raw;

    public ThirdInfoEntity(String platform, String openId, String token, String nickname, String sex, String avatar, Object raw) {
        this.platform = platform;
        this.openId = openId;
        this.token = token;
        this.nickname = nickname;
        this.sex = sex;
        this.avatar = avatar;
        this.raw = raw;
    }

    /**
     * Fixes platform to "qq" and stores pfkey in the token slot. raw keeps the QQInfoEntity typed
     * only as Object.
     */
    public static ThirdInfoEntity createQQThirdInfo(String pfkey, String openId, String nickname, String sex, String avatar, QQInfoEntity raw) {
        return new ThirdInfoEntity("qq", openId, pfkey, nickname, sex, avatar, raw);
    }

    public String getPlatform() {
        return platform;
    }

    public String getOpenId() {
        return openId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public String getAvatar() {
        return avatar;
    }

    @Override
    public String toString() {
        // token and raw have no getters, so this is the only member that exposes them.
        return "ThirdInfoEntity{platform=" + platform + ", openId=" + openId + ", token=" + token + ", nickname=" + nickname
                + ", sex=" + sex + ", avatar=" + avatar + ", raw=" + raw + "}";
    }
}

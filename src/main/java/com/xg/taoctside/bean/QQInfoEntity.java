/*
 * Read-only holder of a nickname, gender and figureurl_qq_2 string; it has getters but no setters,
 * so its own code never assigns these fields.
 */
package com.xg.taoctside.bean;

public class QQInfoEntity {

    private String nickname;
    private String gender;
    private String figureurl_qq_2;

    public String getNickname() {
        return nickname;
    }

    public String getGender() {
        return gender;
    }

    public String getFigureurl_qq_2() {
        return figureurl_qq_2;
    }
}

package com.fenvetro.user.bean;

/**
 * The signed-in user's profile.
 */
public class UserInfoBean {
    private String name;
    /**
     * May be null or empty; the screens then show 暂无职业信息.
     */
    private String position;
    private String companyName;
    private String mobile;

    public String getName() {
        return name;
    }

    public String getPosition() {
        return position;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getMobile() {
        return mobile;
    }
}

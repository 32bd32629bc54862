package com.fenvetro.user.bean;

import java.util.List;

/**
 * The user's company and its members.
 */
public class PersionBean {
    private List<UserListBean> userList;
    private String company;
    /**
     * Number of members, shown as 共{count}人.
     */
    private Integer count;

    public List<UserListBean> getUserList() {
        return userList;
    }

    public String getCompany() {
        return company;
    }

    public Integer getCount() {
        return count;
    }

    /**
     * One member: name and job.
     */
    public static class UserListBean {
        private String username;
        private String position;

        public String getUsername() {
            return username;
        }

        public String getPosition() {
            return position;
        }
    }
}

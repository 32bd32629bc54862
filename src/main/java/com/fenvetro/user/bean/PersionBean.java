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

    public void setUserList(List<UserListBean> userList) {
        this.userList = userList;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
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

        public void setUsername(String username) {
            this.username = username;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }
    }
}

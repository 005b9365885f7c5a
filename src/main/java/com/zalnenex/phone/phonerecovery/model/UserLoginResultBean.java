/*
 * Data holder for a login or registration response: a session token plus a nested User with id,
 * name, password and head image URL. LoginActivity.saveLogin copies each of these into
 * PhoneApplication, and the user id into NetClient.ID as well.
 */
package com.zalnenex.phone.phonerecovery.model;

/**
 * 描述：登录结果，token 与用户信息
 */
public class UserLoginResultBean {

    private String token;
    private User user;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Static, so a User instance needs no enclosing UserLoginResultBean.
     */
    public static class User {
        private int id;
        private String name;
        private String passWord;
        private String headUrl;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPassWord() {
            return passWord;
        }

        public void setPassWord(String passWord) {
            this.passWord = passWord;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }
    }
}

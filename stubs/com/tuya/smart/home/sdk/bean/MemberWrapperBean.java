// Stand-in for the Tuya smart-home SDK: what an invitation of a home member is made of.
package com.tuya.smart.home.sdk.bean;

public class MemberWrapperBean {
    long homeId;
    String nickName;
    String account;
    String headPic;
    String uid;
    String countryCode;
    boolean admin;
    boolean autoAccept;
    int role;

    public long getHomeId() {
        return homeId;
    }

    public boolean isAutoAccept() {
        return autoAccept;
    }

    public static class Builder {
        private final MemberWrapperBean bean = new MemberWrapperBean();

        public Builder setHomeId(long homeId) {
            bean.homeId = homeId;
            return this;
        }

        public Builder setNickName(String nickName) {
            bean.nickName = nickName;
            return this;
        }

        public Builder setAccount(String account) {
            bean.account = account;
            return this;
        }

        public Builder setHeadPic(String headPic) {
            bean.headPic = headPic;
            return this;
        }

        public Builder setUid(String uid) {
            bean.uid = uid;
            return this;
        }

        public Builder setCountryCode(String countryCode) {
            bean.countryCode = countryCode;
            return this;
        }

        public Builder setAdmin(boolean admin) {
            bean.admin = admin;
            return this;
        }

        public Builder setAutoAccept(boolean autoAccept) {
            bean.autoAccept = autoAccept;
            return this;
        }

        public Builder setRole(int role) {
            bean.role = role;
            return this;
        }

        public MemberWrapperBean build() {
            return bean;
        }
    }
}

// Stand-in for the Tuya smart-home SDK: a member of a home.
package com.tuya.smart.home.sdk.bean;

public class MemberBean {
    /** The invitation waits for the invited user. */
    public static final int INVITING = 1;
    /** The member is in the home. */
    public static final int ACCEPTED = 2;

    private final long memberId;
    private final MemberWrapperBean wrapper;
    private final int memberStatus;

    public MemberBean(long memberId, MemberWrapperBean wrapper) {
        this.memberId = memberId;
        this.wrapper = wrapper;
        this.memberStatus = wrapper.autoAccept ? ACCEPTED : INVITING;
    }

    public long getMemberId() {
        return memberId;
    }

    public String getAccount() {
        return wrapper.account;
    }

    public long getHomeId() {
        return wrapper.homeId;
    }

    public boolean isAdmin() {
        return wrapper.admin;
    }

    public String getNickName() {
        return wrapper.nickName;
    }

    public String getHeadPic() {
        return wrapper.headPic;
    }

    public int getRole() {
        return wrapper.role;
    }

    public String getUid() {
        return wrapper.uid;
    }

    public int getMemberStatus() {
        return memberStatus;
    }
}

// Stand-in for the Tuya smart-home SDK's member part: the members of each home, in memory.
package com.tuya.smart.home.sdk;

import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.MemberWrapperBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TuyaMember {
    private final Map<Long, List<MemberBean>> members = new HashMap<>();

    /**
     * Answers at once from memory, before returning, whereas the SDK's member calls go to its
     * cloud and answer later.
     */
    public void addMember(MemberWrapperBean wrapper, ITuyaDataCallback<MemberBean> callback) {
        if (!TuyaHomeSdk.homes.containsKey(wrapper.getHomeId())) {
            callback.onError("HOME_NOT_EXIST", "no home " + wrapper.getHomeId());
            return;
        }
        MemberBean member = new MemberBean(TuyaHomeSdk.newId(), wrapper);
        members.computeIfAbsent(wrapper.getHomeId(), id -> new ArrayList<>()).add(member);
        callback.onSuccess(member);
    }

    public void removeMember(long memberId, IResultCallback callback) {
        for (List<MemberBean> homeMembers : members.values()) {
            if (homeMembers.removeIf(member -> member.getMemberId() == memberId)) {
                callback.onSuccess();
                return;
            }
        }
        callback.onError("MEMBER_NOT_EXIST", "no member " + memberId);
    }

    public void queryMemberList(long homeId, ITuyaGetMemberListCallback callback) {
        callback.onSuccess(new ArrayList<>(members.getOrDefault(homeId, new ArrayList<>())));
    }
}

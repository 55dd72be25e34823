/*
 * Drives account and home features through DartSide as the Dart app would. It covers login, QR
 * authorisation and logout, with the current home id kept in HomeModel. It also covers adding,
 * listing and removing members of that home, and the home callbacks for devices that join or
 * leave.
 */
package com.quavador.smart.tuyasmart_flutter;

import static com.example.hanshansi.DartSide.HOME;
import static com.example.hanshansi.DartSide.MAIN;
import static com.example.hanshansi.DartSide.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.example.hanshansi.DartSide;
import com.tuya.smart.home.sdk.bean.MemberBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AccountAndHomeTest {

    @Test
    public void logsInAuthorisesAndLogsOut() {
        DartSide dart = DartSide.start();
        DartSide.Reply login = dart.call(MAIN, "loginOrRegisterWithUid",
                Map.of("uid", "alice", "password", "secret", "createHome", true));
        // A successful login answers with the uid itself.
        assertEquals("alice", login.value);
        long home = HomeModel.getCurrentHome();
        // createHome makes a new home current, and 0 would mean there is none.
        assertTrue(home != 0);
        // The HOME channel sends the id as a string, so home 12 would arrive as "12".
        assertEquals(Long.toString(home), dart.call(HOME, "getHomeId", null).value);
        assertEquals(true, dart.call(MAIN, "isLogin", null).value);
        DartSide.Reply auth = dart.call(MAIN, "qrCodeAuth", Map.of("token", "scanned"));
        assertTrue(auth.answered);
        assertNull(auth.errorCode);

        assertTrue(dart.call(MAIN, "loginOut", null).answered);
        assertEquals(false, dart.call(MAIN, "isLogin", null).value);
        // Logging out clears HomeModel back to 0.
        assertEquals(0, HomeModel.getCurrentHome());

        DartSide.Reply wrong = dart.call(MAIN, "loginOrRegisterWithUid",
                Map.of("uid", "alice", "password", "guess", "createHome", true));
        // A wrong password fails with USER_PASSWD_WRONG and leaves no current home.
        assertEquals("USER_PASSWD_WRONG", wrong.errorCode);
        assertEquals(0, HomeModel.getCurrentHome());
        // Logging in again without createHome makes the home created earlier current again.
        dart.call(MAIN, "loginOrRegisterWithUid", Map.of("uid", "alice", "password", "secret"));
        assertEquals(home, HomeModel.getCurrentHome());
    }

    /**
     * Builds addMember arguments. homeId is sent empty, yet the answer carries the current home's
     * id (see the check on bob).
     */
    private static Map<String, Object> member(String nickName, int role) {
        Map<String, Object> member = new HashMap<>(Map.of("homeId", "", "role", role, "admin", false,
                "autoAccept", true, "account", nickName + "@mail", "countryCode", "86"));
        member.put("nickName", nickName);
        return member;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void addsListsAndRemovesMembersOfTheCurrentHome() {
        DartSide dart = DartSide.start();
        dart.login();
        Map<String, Object> bob = (Map<String, Object>) dart.call(HOME, "addMember", member("bob", 1)).value;
        assertEquals(HomeModel.getCurrentHome(), bob.get("homeId"));
        assertEquals(1, bob.get("role"));
        assertEquals(MemberBean.ACCEPTED, bob.get("memberStatus"));
        Map<String, Object> eve = (Map<String, Object>) dart.call(HOME, "addMember", member("eve", 7)).value;
        // A role of 7 comes back as -999, while role 1 is kept as it is.
        assertEquals(-999, eve.get("role"));

        List<Map<String, Object>> members = (List<Map<String, Object>>) dart.call(HOME, "queryMemberList", null).value;
        assertEquals(2, members.size());
        // removeMember takes the member id as a string.
        String bobId = bob.get("memberId").toString();
        assertTrue(dart.call(HOME, "removeMember", Map.of("memberId", bobId)).answered);
        members = (List<Map<String, Object>>) dart.call(HOME, "queryMemberList", null).value;
        assertEquals(List.of("eve"), List.of(members.get(0).get("nickName")));

        // Removing the same member twice fails the second time with MEMBER_NOT_EXIST.
        assertEquals("MEMBER_NOT_EXIST", dart.call(HOME, "removeMember", Map.of("memberId", bobId)).errorCode);
    }

    @Test
    public void devicesJoiningOrLeavingTheHomeReachDartWhileRegistered() {
        DartSide dart = DartSide.start();
        dart.call(MAIN, "loginOut", null);
        // Without a current home, registering fails with HOME_NOT_EXIST.
        assertEquals("HOME_NOT_EXIST", dart.call(HOME, "registerStatusChange", null).errorCode);

        dart.login();
        DartSide.Reply registered = dart.call(HOME, "registerStatusChange", null);
        assertTrue(registered.answered);
        assertNull(registered.errorCode);
        String devId = DeviceTest.pair(dart);
        dart.call(MAIN, "removeDevice", Map.of("devId", devId));
        // Pairing and then removing a device gives onDeviceAdded and then onDeviceRemoved, and the
        // second call's argument is the devId.
        assertEquals(List.of("onDeviceAdded", "onDeviceRemoved"), dart.methodsHeard(HOME));
        assertEquals(devId, dart.heard(HOME).get(1).arguments);

        assertTrue(dart.call(HOME, "unRegisterStatusChange", null).answered);
        DeviceTest.pair(dart);
        // idle runs any posted work, so the unchanged count of 2 shows that nothing arrives once
        // unregistered.
        idle();
        assertEquals(2, dart.heard(HOME).size());
    }
}

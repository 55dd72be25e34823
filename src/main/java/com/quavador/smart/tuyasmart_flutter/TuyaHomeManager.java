/*
 * Serves the home channel for Flutter. It adds, removes and lists members of a home and returns
 * the current home id. It can also register this object as the home status listener, so device
 * added and removed events are pushed back on the same channel. Each request calls the Tuya member
 * or home API and answers the Flutter Result from its callback. The current home comes from
 * HomeModel.getCurrentHome(), and members reach Flutter as maps built by memberToJson.
 */
package com.quavador.smart.tuyasmart_flutter;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeStatusListener;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.MemberWrapperBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 涂鸦成员管理
 */
public class TuyaHomeManager implements MethodChannel.MethodCallHandler, ITuyaHomeStatusListener {
    /**
     * Created and owned here, unlike the channels the other managers receive; both incoming calls
     * and outgoing home events use it.
     */
    final MethodChannel channel;


    public TuyaHomeManager(BinaryMessenger messenger) {
        this.channel = new MethodChannel(messenger, "flutter.quavador.com/tuyasmart/home");
        this.channel.setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "addMember":
                // homeId arrives as a string and is parsed to a long below, so a non-numeric value
                // makes Long.parseLong throw before any request is sent.
                String homeId = call.argument("homeId");
                String account = call.argument("account");
                String nickName = call.argument("nickName");
                String uid = call.argument("uid");
                String countryCode = call.argument("countryCode");
                Integer role = call.argument("role");
                Boolean admin = call.argument("admin");
                Boolean autoAccept = call.argument("autoAccept");

                // A null or empty homeId falls back to the current home; for example, current home
                // 123 gives "123", which is parsed back to 123.
                if (homeId == null || homeId.equals("")) {
                    homeId = Long.toString(HomeModel.getCurrentHome());
                }

                // Keeps the roles -1, 0, 1 and 2 as they are and maps any other value to -999; for
                // example, role 5 is sent as -999.
                if (role == -1) {
                    role = -1;
                } else if (role == 0) {
                    role = 0;
                } else if (role == 1) {
                    role = 1;
                } else if (role == 2) {
                    role = 2;
                } else {
                    role = -999;
                }

                // headPic is always set to null; the other fields go to the builder as Flutter
                // sent them.
                MemberWrapperBean.Builder builder = new MemberWrapperBean.Builder()
                        .setHomeId(Long.parseLong(homeId))
                        .setNickName(nickName)
                        .setAccount(account)
                        .setHeadPic(null)
                        .setUid(uid)
                        .setAdmin(admin)
                        .setCountryCode(countryCode)
                        .setRole(role)
                        .setAutoAccept(autoAccept);

                TuyaHomeSdk.getMemberInstance().addMember(builder.build(), new ITuyaDataCallback<MemberBean>() {
                    @Override
                    public void onSuccess(MemberBean member) {
                        // Replies with the created member as a map.
                        result.success(memberToJson(member));
                    }

                    @Override
                    public void onError(String code, String error) {
                        result.error(code, error, null);
                    }
                });
                break;
            case "removeMember":
                // memberId is sent as a string and parsed to a long, so a non-numeric value throws
                // NumberFormatException.
                String memberId = call.argument("memberId");

                TuyaHomeSdk.getMemberInstance().removeMember(Long.parseLong(memberId), new IResultCallback() {
                    @Override
                    public void onSuccess() {
                        result.success(null);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        result.error(errorCode, errorMsg, null);
                    }
                });
                break;
            case "queryMemberList":
                // Ignores the call arguments and lists the members of the current home.
                long currentId = HomeModel.getCurrentHome();
                TuyaHomeSdk.getMemberInstance().queryMemberList(currentId, new ITuyaGetMemberListCallback() {
                    @Override
                    public void onSuccess(List<MemberBean> list) {
                        // Keeps the SDK's order; an empty list gives an empty reply list.
                        List<Object> members = new ArrayList<>(list.size());

                        for (MemberBean member : list) {
                            members.add(memberToJson(member));
                        }
                        result.success(members);
                    }

                    @Override
                    public void onError(String code, String error) {
                        result.error(code, error, null);
                    }
                });
                break;
            case "getHomeId":
                // Returned as a string, the same form addMember reads homeId in.
                result.success(Long.toString(HomeModel.getCurrentHome()));
                break;
            case "registerStatusChange":
                // The home detail is loaded first, and the listener is added on that same instance
                // only after the load succeeds; on failure nothing is registered and Flutter gets
                // the error.
                ITuyaHome tuyaHome = TuyaHomeSdk.newHomeInstance(HomeModel.getCurrentHome());
                tuyaHome.getHomeDetail(new ITuyaHomeResultCallback() {
                    @Override
                    public void onSuccess(HomeBean bean) {
                        tuyaHome.registerHomeStatusListener(TuyaHomeManager.this);
                        result.success(null);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        result.error(errorCode, errorMsg, null);
                    }
                });

                break;
            case "unRegisterStatusChange":
                // Uses a new home instance; the SDK keeps listeners per home, so this one is
                // removed all the same.
                TuyaHomeSdk.newHomeInstance(HomeModel.getCurrentHome()).unRegisterHomeStatusListener(this);
                result.success(null);
                break;
        }
    }

    /**
     * Maps a member to the keys Flutter reads; the anonymous HashMap subclass fills itself in its
     * initializer, using the captured member.
     */
    Map<String, Object> memberToJson(MemberBean member) {
        return new HashMap<String, Object>() {
            {
                put("memberId", member.getMemberId());
                put("account", member.getAccount());
                put("homeId", member.getHomeId());
                put("admin", member.isAdmin());
                put("nickName", member.getNickName());
                put("headPic", member.getHeadPic());
                put("role", member.getRole());
                put("uid", member.getUid());
                put("memberStatus", member.getMemberStatus());
            }
        };
    }

    void dispose() {
        // Detaches the handler so the channel stops delivering calls here; the plugin calls this
        // when it detaches from the engine.
        this.channel.setMethodCallHandler(null);
    }

    @Override
    public void onDeviceAdded(String devId) {
        // Only device add and remove events are forwarded, each as the bare devId string.
        channel.invokeMethod("onDeviceAdded", devId);
    }

    @Override
    public void onMeshAdded(String meshId) {
        // not used
    }

    @Override
    public void onGroupAdded(long groupId) {
        // not used
    }

    @Override
    public void onDeviceRemoved(String devId) {
        channel.invokeMethod("onDeviceRemoved", devId);
    }

    @Override
    public void onGroupRemoved(long groupId) {
        // not used
    }
}

package stubserver;

import cn.fennoto.jiajia.utils.AESUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Part of the stand-in for the app's server (test code, not app code): the account calls of
 * net/Api.java — sendCode, register, login ("Login"), loginMaster ("login"), vistorLogin.
 * SMS codes are never sent: the code ends the sendCode answer's msg ("验证码已发送：123456") and
 * is in StubServer.lastCode(phone). Codes are kept per phone and RequestType (0 register,
 * 1 forgotten password, 2 bind phone, 3 visitor / manager / master login) and used up once
 * accepted. Every login gives the member a fresh DynamicToken; the old one stops working.
 * The member's own pages: forgetPwd, modifyPwd, accountSafe, bindPhone (codes RequestType 2 for
 * the old and the new number), modifyData, upIcon (an id from upLoadImg's "files"). A new
 * password or phone ends the member's session (the app sends him to log in again).
 * Owner certification: getCommunities (areas of a province/city/district by name, through
 * "areaRegions" and "districts"), getBuilds, getUnits, getRooms (names from the areas' "buildings"),
 * ownerAut (a "certifications" row, AutStatus 0, and the member's autStatus -1/2 becomes 0),
 * getCertiRoom / getMyAutInfo (the member's rows). The property office approves with
 * {@link #approve} (StubServer.approve(phone), or POST Admin/OwnerAut/{phone}/Approve): the rows
 * become 1, the member's autStatus 1, and the first room his area and house.
 */
final class AccountCalls {
    private static final Random RANDOM = new Random();

    private AccountCalls() {
    }

    static void register(Router r) {
        r.post("Member/SendCode", AccountCalls::sendCode);
        r.post("Member/Register", AccountCalls::registerMember);
        r.post("Login", req -> login(req, req.field("Type") == null ? "1" : req.field("Type")));
        // loginMaster: the app sends Type "3" here, so this path always means a master.
        r.post("login", req -> login(req, "3"));
        r.post("TouristLogin", AccountCalls::touristLogin);
        r.patch("Member/ResetPassword", AccountCalls::forgetPwd);
        r.patch("Member/{Id}/Password", AccountCalls::modifyPwd);
        r.put("Member/{Id}/AccountSafe", AccountCalls::accountSafe);
        r.patch("Member/{Id}/PhoneNumber", AccountCalls::bindPhone);
        r.put("Member/{Id}/Update", AccountCalls::modifyData);
        r.patch("Member/{Id}/Avatar", AccountCalls::upIcon);
        r.get("AllThirdArea", AccountCalls::getCommunities);
        r.get("Buildings/{Id}", AccountCalls::getBuilds);
        r.get("Units/{Id}/", AccountCalls::getUnits);
        r.get("DoorPlates/{Id}", AccountCalls::getRooms);
        r.put("OwnerAut/{Id}", AccountCalls::ownerAut);
        r.get("MyAutInfo/{Id}", AccountCalls::myAutInfo);
        // The property office's side: approves the owner's pending certifications.
        r.post("Admin/OwnerAut/{phone}/Approve", req -> approve(req.store, req.path("phone")));
    }

    /** Body {PhoneNumber, RequestType}. */
    static JsonElement sendCode(Router.Req req) {
        String phone = req.field("PhoneNumber");
        String type = req.field("RequestType");
        if (!isPhone(phone)) return Reply.bad("请填写正确的手机号码");
        if (type == null || !type.matches("[0-3]")) return Reply.bad("请求类型错误");
        Store s = req.store;
        JsonObject member = s.find("members", "PhoneNumber", phone);
        // Bind-phone codes (2) go to the old number and to the new one; bindPhone checks both.
        if (type.equals("0") && member != null) return Reply.bad("该手机号已注册");
        if (type.equals("1") && member == null) return Reply.bad("该手机号未注册");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        s.codes.put(phone + "|" + type, code);
        s.lastCodes.put(phone, code);
        // SendCode has no data field, so the code travels in msg (RegisterActivity shows it).
        return Reply.ok("验证码已发送：" + code, null);
    }

    /** True (and the code used up) when code is the one last sent to phone for this purpose. */
    static boolean takeCode(Store s, String phone, String type, String code) {
        String key = phone + "|" + type;
        if (code == null || !code.equals(s.codes.get(key))) return false;
        s.codes.remove(key);
        return true;
    }

    /** Body {PhoneNumber, Password (AES), SmsVerifyCode}; data is the new member's JSON, AES-encoded. */
    static JsonElement registerMember(Router.Req req) {
        Store s = req.store;
        String phone = req.field("PhoneNumber");
        String password = decodePassword(req.field("Password"));
        if (!isPhone(phone)) return Reply.bad("请填写正确的手机号码");
        if (password == null || password.isEmpty()) return Reply.bad("密码格式错误");
        if (s.find("members", "PhoneNumber", phone) != null) return Reply.bad("该手机号已注册");
        if (!takeCode(s, phone, "0", req.field("SmsVerifyCode"))) return Reply.bad("验证码错误");
        JsonObject m = new JsonObject();
        m.addProperty("UserName", phone);
        m.addProperty("PhoneNumber", phone);
        m.addProperty("Password", password);
        m.addProperty("Role", "owner");
        m.addProperty("autStatus", -1);
        m.addProperty("Sex", 0);
        m.addProperty("CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        // A token at once, so the certification that follows can be authorised.
        m.addProperty("DynamicToken", Store.newToken());
        s.insert("members", m);
        return Reply.ok("注册成功", AESUtils.encode(memberView(m).toString()));
    }

    /**
     * Body {PhoneNumber, Password (AES), MobileDevice} for owners; {PhoneNumber, Password, Type}
     * with Type "2" (manager) or "3" (master), whose Password is the AES of either the member's
     * password or the SMS code last sent with RequestType 3.
     */
    static JsonElement login(Router.Req req, String type) {
        Store s = req.store;
        String phone = req.field("PhoneNumber");
        String password = decodePassword(req.field("Password"));
        String role = type.equals("2") ? "manager" : type.equals("3") ? "master" : "owner";
        JsonObject m = s.find("members", "PhoneNumber", phone);
        if (m == null) return Reply.bad("该手机号未注册");
        // Workers (role worker) log in at the owners' entry, with their password.
        if (!role.equals(Store.str(m, "Role")) && !(role.equals("owner") && "worker".equals(Store.str(m, "Role")))) {
            return Reply.bad(role.equals("owner") ? "请从管理员入口登录" : "该账号没有此登录权限");
        }
        boolean ok = password != null && password.equals(Store.str(m, "Password"));
        if (!ok && !role.equals("owner")) ok = takeCode(s, phone, "3", password);
        if (!ok) return Reply.bad(role.equals("owner") ? "手机号或密码错误" : "验证码错误");

        m.addProperty("DynamicToken", Store.newToken());
        String device = req.field("MobileDevice");
        if (device != null) m.addProperty("MobileDevice", device);

        JsonObject member = memberView(m);
        JsonObject data = new JsonObject();
        for (String f : new String[]{"Id", "UserName", "DynamicToken", "MobileDevice", "SecondTubeId",
                "ThirdAreaId", "AreaName", "PhoneNumber"}) {
            if (member.has(f)) data.add(f, member.get(f));
        }
        if (member.has("RealName")) data.add("UName", member.get("RealName"));
        data.addProperty("autStatus", m.get("autStatus").getAsInt());
        data.add("member", member);
        return Reply.ok(loginMessage(m.get("autStatus").getAsInt()), data);
    }

    private static String loginMessage(int autStatus) {
        switch (autStatus) {
            case -1: return "登录成功，请先进行业主认证";
            case 0: return "业主认证审核中";
            case 2: return "业主认证未通过，请重新提交";
            default: return "登录成功";
        }
    }

    /** Body {PhoneNumber, SmsVerifyCode} with a RequestType 3 code; visitors are not members. */
    static JsonElement touristLogin(Router.Req req) {
        Store s = req.store;
        String phone = req.field("PhoneNumber");
        if (!isPhone(phone)) return Reply.bad("请填写正确的手机号码");
        if (!takeCode(s, phone, "3", req.field("SmsVerifyCode"))) return Reply.bad("验证码错误");
        JsonObject visitor = s.find("visitors", "PhoneNumber", phone);
        if (visitor == null) {
            visitor = new JsonObject();
            visitor.addProperty("PhoneNumber", phone);
            s.insert("visitors", visitor);
        }
        visitor.addProperty("DynamicToken", Store.newToken());
        JsonObject data = visitor.deepCopy();
        data.addProperty("isVisit", true);
        return Reply.ok("登录成功", data);
    }

    /** A stored member as the app's User.DataBean.MemberBean reads it (no password, role as flags). */
    static JsonObject memberView(JsonObject m) {
        JsonObject v = m.deepCopy();
        String role = Store.str(m, "Role");
        v.remove("Password");
        v.remove("Role");
        v.remove("autStatus");
        if (!v.has("Phone") && v.has("PhoneNumber")) v.add("Phone", v.get("PhoneNumber"));
        v.addProperty("isVisit", false);
        v.addProperty("isManager", "manager".equals(role));
        v.addProperty("isMaster", "master".equals(role));
        return v;
    }

    /** The plain text of an AES-encoded password, null when it does not decode. */
    static String decodePassword(String encoded) {
        if (encoded == null) return null;
        try {
            return AESUtils.decode(encoded);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The caller, when he is the member of the path's {Id}; else null. */
    private static JsonObject self(Router.Req req) {
        JsonObject m = req.member();
        return req.path("Id").equals(Store.str(m, "Id")) ? m : null;
    }

    /** Body {PhoneNumber, Password (AES), SmsVerifyCode} with a RequestType 1 code. */
    static JsonElement forgetPwd(Router.Req req) {
        Store s = req.store;
        String phone = req.field("PhoneNumber");
        String password = decodePassword(req.field("Password"));
        JsonObject m = s.find("members", "PhoneNumber", phone);
        if (m == null) return Reply.bad("该手机号未注册");
        if (password == null || password.isEmpty()) return Reply.bad("密码格式错误");
        if (!takeCode(s, phone, "1", req.field("SmsVerifyCode"))) return Reply.bad("验证码错误");
        m.addProperty("Password", password);
        m.remove("DynamicToken");
        return Reply.ok("密码已重置", null);
    }

    /** Body {Password (AES, the current one), NewPassword (AES)}. */
    static JsonElement modifyPwd(Router.Req req) {
        JsonObject m = self(req);
        if (m == null) return Reply.bad("无权操作");
        String old = decodePassword(req.field("Password"));
        String password = decodePassword(req.field("NewPassword"));
        if (old == null || !old.equals(Store.str(m, "Password"))) return Reply.bad("原密码错误");
        if (password == null || password.isEmpty()) return Reply.bad("密码格式错误");
        m.addProperty("Password", password);
        m.remove("DynamicToken");
        return Reply.ok("密码修改成功", null);
    }

    /** Body {PhoneNumber, Email, IdentityCard}; data is the member. */
    static JsonElement accountSafe(Router.Req req) {
        JsonObject m = self(req);
        if (m == null) return Reply.bad("无权操作");
        m.addProperty("Email", req.field("Email"));
        m.addProperty("IdentityCard", req.field("IdentityCard"));
        return Reply.ok("修改成功", memberView(m));
    }

    /** Body {PhoneNumber, SmsVerifyCode, NewPhoneNumber, NewSmsVerifyCode}, both codes RequestType 2. */
    static JsonElement bindPhone(Router.Req req) {
        Store s = req.store;
        JsonObject m = self(req);
        if (m == null) return Reply.bad("无权操作");
        String phone = req.field("PhoneNumber");
        String newPhone = req.field("NewPhoneNumber");
        if (phone == null || !phone.equals(Store.str(m, "PhoneNumber"))) return Reply.bad("原手机号不正确");
        if (!isPhone(newPhone)) return Reply.bad("请填写正确的手机号码");
        if (s.find("members", "PhoneNumber", newPhone) != null) return Reply.bad("该手机号已注册");
        String oldCode = req.field("SmsVerifyCode");
        String newCode = req.field("NewSmsVerifyCode");
        if (oldCode == null || !oldCode.equals(s.codes.get(phone + "|2"))) return Reply.bad("原手机号验证码错误");
        if (newCode == null || !newCode.equals(s.codes.get(newPhone + "|2"))) return Reply.bad("新手机号验证码错误");
        takeCode(s, phone, "2", oldCode);
        takeCode(s, newPhone, "2", newCode);
        m.addProperty("PhoneNumber", newPhone);
        m.addProperty("UserName", newPhone);
        m.addProperty("Phone", newPhone);
        m.remove("DynamicToken");
        return Reply.ok("手机号已更换，请重新登录", null);
    }

    /** Body {NickName, Birthday (yyyy-MM-dd), Sex}; data is the member. */
    static JsonElement modifyData(Router.Req req) {
        JsonObject m = self(req);
        if (m == null) return Reply.bad("无权操作");
        String birthday = req.field("Birthday");
        if (birthday != null && birthday.length() == 10) birthday += " 00:00:00";
        m.addProperty("NickName", req.field("NickName"));
        m.addProperty("Birthday", birthday);
        m.addProperty("Sex", Integer.parseInt(req.field("Sex")));
        return Reply.ok("修改成功", memberView(m));
    }

    /** Query avatarId, a file id from upLoadImg; data is the new avatar. */
    static JsonElement upIcon(Router.Req req) {
        JsonObject m = self(req);
        if (m == null) return Reply.bad("无权操作");
        JsonObject file = req.store.find("files", "Id", req.param("avatarId"));
        if (file == null) return Reply.bad("图片不存在");
        JsonObject avatar = new JsonObject();
        avatar.add("Id", file.get("Id"));
        for (String f : new String[]{"RelativePath", "MediumThumbnail", "SmallThumbnail"}) {
            avatar.add(f, file.get("RelativePath"));
        }
        m.add("Avatar", avatar);
        return Reply.ok("头像修改成功", avatar);
    }

    /** Query provinceName, cityName, districtName: [{Id, AreaName}] of the areas there. */
    static JsonElement getCommunities(Router.Req req) {
        Store s = req.store;
        JsonObject province = district(s, "0", req.param("provinceName"));
        JsonObject city = province == null ? null : district(s, Store.str(province, "Id"), req.param("cityName"));
        JsonObject district = city == null ? null : district(s, Store.str(city, "Id"), req.param("districtName"));
        JsonArray list = new JsonArray();
        if (district != null) {
            for (JsonObject region : s.where("areaRegions", "District", Store.str(district, "Id"))) {
                JsonObject area = s.area(Store.str(region, "ThirdAreaId"));
                if (area == null) continue;
                JsonObject row = new JsonObject();
                row.add("Id", area.get("Id"));
                row.add("AreaName", area.get("Name"));
                list.add(row);
            }
        }
        return Reply.ok(list);
    }

    private static JsonObject district(Store s, String parentId, String name) {
        List<JsonObject> rows = name == null ? new ArrayList<>() : s.where("districts", "ParentId", parentId, "Name", name);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** [{Building}] of an area. */
    static JsonElement getBuilds(Router.Req req) {
        JsonObject area = req.store.area(req.path("Id"));
        if (area == null) return Reply.bad("小区不存在");
        return Reply.ok(names(area.getAsJsonArray("buildings"), "Building"));
    }

    /** Query building (its name): [{Unit}]. */
    static JsonElement getUnits(Router.Req req) {
        JsonObject building = child(req.store.area(req.path("Id")), "buildings", req.param("building"));
        if (building == null) return Reply.bad("楼栋不存在");
        return Reply.ok(names(building.getAsJsonArray("units"), "Unit"));
    }

    /** Query building, unit (names): [{Doorplate}]. */
    static JsonElement getRooms(Router.Req req) {
        JsonObject building = child(req.store.area(req.path("Id")), "buildings", req.param("building"));
        JsonObject unit = child(building, "units", req.param("unit"));
        if (unit == null) return Reply.bad("单元不存在");
        return Reply.ok(names(unit.getAsJsonArray("rooms"), "Doorplate"));
    }

    /** The row of parent's list whose Name is name, or null. */
    private static JsonObject child(JsonObject parent, String list, String name) {
        if (parent == null || !parent.has(list)) return null;
        for (JsonElement e : parent.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("Name").getAsString().equals(name)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonArray names(JsonArray rows, String key) {
        JsonArray list = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject row = new JsonObject();
            row.add(key, e.getAsJsonObject().get("Name"));
            list.add(row);
        }
        return list;
    }

    /** Path {Id} the member; body {RealName, Sex, AreaName, Building, Unit, DoorPlate} by name. */
    static JsonElement ownerAut(Router.Req req) {
        Store s = req.store;
        JsonObject m = self(req);
        if (m == null) return Reply.bad("无权操作");
        String realName = req.field("RealName");
        if (realName == null || realName.isEmpty()) return Reply.bad("请填写真实姓名");
        JsonObject area = s.find("areas", "Name", req.field("AreaName"));
        JsonObject unit = child(child(area, "buildings", req.field("Building")), "units", req.field("Unit"));
        JsonObject room = child(unit, "rooms", req.field("DoorPlate"));
        if (room == null) return Reply.bad("房间不存在，请重新选择");
        String roomId = Store.str(room, "Id");
        JsonObject cert = null;
        for (JsonObject c : s.where("certifications", "MemberId", Store.str(m, "Id"), "RoomId", roomId)) cert = c;
        if (cert != null && cert.get("AutStatus").getAsInt() == 1) return Reply.bad("该房间已认证");
        if (cert == null) {
            cert = new JsonObject();
            cert.add("MemberId", m.get("Id"));
            cert.addProperty("RoomId", roomId);
            cert.add("ThirdAreaId", area.get("Id"));
            cert.add("SecondTubeId", area.get("SecondTubeId"));
            for (String f : new String[]{"AreaName", "Building", "Unit", "DoorPlate"}) cert.addProperty(f, req.field(f));
            s.insert("certifications", cert);
        }
        cert.addProperty("RealName", realName);
        cert.addProperty("Sex", Integer.parseInt(req.field("Sex")));
        cert.addProperty("AutStatus", 0);
        cert.addProperty("CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        if (m.get("autStatus").getAsInt() != 1) m.addProperty("autStatus", 0);
        return Reply.ok("已提交认证，请等待物业审核", null);
    }

    /** getCertiRoom and getMyAutInfo; query secondTubeId, thirdAreaId (optional): the member's rooms. */
    static JsonElement myAutInfo(Router.Req req) {
        JsonObject m = self(req);
        if (m == null) return Reply.bad("无权查看");
        String tube = req.param("secondTubeId");
        String areaId = req.param("thirdAreaId");
        JsonArray list = new JsonArray();
        for (JsonObject c : req.store.where("certifications", "MemberId", Store.str(m, "Id"))) {
            if (tube != null && !tube.equals(Store.str(c, "SecondTubeId"))) continue;
            if (areaId != null && !areaId.equals(Store.str(c, "ThirdAreaId"))) continue;
            JsonObject row = new JsonObject();
            for (String f : new String[]{"AreaName", "Building", "Unit", "DoorPlate", "AutStatus"}) row.add(f, c.get(f));
            list.add(row);
        }
        return Reply.ok(list);
    }

    /**
     * The property office approves the pending certifications of the member with this phone: the
     * rows become AutStatus 1 and the member certified, with the name he gave; his first room
     * gives his area (when he has none), and each room becomes one of his areas and houses.
     */
    static JsonElement approve(Store s, String phone) {
        JsonObject m = s.find("members", "PhoneNumber", phone);
        if (m == null) return Reply.bad("该手机号未注册");
        String id = Store.str(m, "Id");
        List<JsonObject> pending = s.where("certifications", "MemberId", id, "AutStatus", "0");
        if (pending.isEmpty()) return Reply.bad("没有待审核的认证");
        for (JsonObject c : pending) {
            c.addProperty("AutStatus", 1);
            m.add("RealName", c.get("RealName"));
            m.add("Sex", c.get("Sex"));
            String areaId = Store.str(c, "ThirdAreaId");
            if (Store.str(m, "ThirdAreaId") == null) {
                m.addProperty("ThirdAreaId", areaId);
                m.add("SecondTubeId", c.get("SecondTubeId"));
                m.add("AreaName", c.get("AreaName"));
                m.add("RoomId", c.get("RoomId"));
            }
            if (s.where("memberAreas", "MemberId", id, "ThirdAreaId", areaId).isEmpty()) {
                JsonObject ma = new JsonObject();
                ma.addProperty("MemberId", id);
                ma.addProperty("ThirdAreaId", areaId);
                s.table("memberAreas").add(ma);
            }
            JsonObject house = new JsonObject();
            house.add("Id", c.get("RoomId"));
            house.addProperty("MemberId", id);
            house.addProperty("ThirdAreaId", areaId);
            house.addProperty("Address", Store.str(c, "AreaName") + " " + Store.str(c, "Building")
                    + Store.str(c, "Unit") + Store.str(c, "DoorPlate"));
            s.table("houses").add(house);
        }
        m.addProperty("autStatus", 1);
        return Reply.ok("认证已通过", null);
    }

    static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }
}

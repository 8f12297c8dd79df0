package stubserver;

import cn.fennoto.jiajia.utils.AESUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * Part of the stand-in for the app's server (test code, not app code): the account calls of
 * net/Api.java — sendCode, register, login ("Login"), loginMaster ("login"), vistorLogin.
 * SMS codes are never sent: the code ends the sendCode answer's msg ("验证码已发送：123456") and
 * is in StubServer.lastCode(phone). Codes are kept per phone and RequestType (0 register,
 * 1 forgotten password, 2 bind phone, 3 visitor / manager / master login) and used up once
 * accepted. Every login gives the member a fresh DynamicToken; the old one stops working.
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
    }

    /** Body {PhoneNumber, RequestType}. */
    static JsonElement sendCode(Router.Req req) {
        String phone = req.field("PhoneNumber");
        String type = req.field("RequestType");
        if (!isPhone(phone)) return Reply.bad("请填写正确的手机号码");
        if (type == null || !type.matches("[0-3]")) return Reply.bad("请求类型错误");
        Store s = req.store;
        JsonObject member = s.find("members", "PhoneNumber", phone);
        if ((type.equals("0") || type.equals("2")) && member != null) return Reply.bad("该手机号已注册");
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

    static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }
}

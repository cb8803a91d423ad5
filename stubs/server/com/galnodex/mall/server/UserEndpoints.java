// Part of the stand-in for the mall's server: the endpoints of login, SMS codes, profile, settings, account security, real-name checks, uploads.
package com.galnodex.mall.server;

import static com.galnodex.mall.server.StandInServer.fail;
import static com.galnodex.mall.server.StandInServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.Random;
import java.util.UUID;

/**
 * The SMS gateway is a service: aliyun/sendSMS records the code it "sent" (kind smsCodes), which a test
 * reads with {@link #sentCode}. WeChat and Alipay authorisation for withdrawals are sign-in services:
 * they answer refused, so those accounts stay unbound.
 */
public final class UserEndpoints {
    private static final Random RANDOM = new Random();

    private UserEndpoints() {
    }

    /** The last code sent to tel, or null. */
    public static String sentCode(StandInServer server, String tel) {
        JsonObject sms = server.find("smsCodes", "tel", tel);
        return sms == null ? null : sms.get("code").getAsString();
    }

    static void register(StandInServer server) {
        server.endpoint("aliyun/sendSMS", r -> sendSms(server, r));
        server.endpoint("basicUser/verificationCode", r -> codeLogin(server, r));
        server.endpoint("basicUser/verifyUser", r -> passwordLogin(server, r));
        server.endpoint("wechat/weChatLogin", r -> weChatLogin(server, r));
        server.endpoint("basicUser/bindingTel", r -> bindTel(server, r));
        server.endpoint("basicUser/JyTel", r -> checkCode(server, r));
        server.endpoint("basicUser/addMm", r -> setPassword(server, r));
        server.endpoint("basicUser/setTel", r -> setTel(server, r));
        server.endpoint("basicUser/remove", r -> remove(server, r));
        server.endpoint("basicUser/getUserMsg", r -> userMsg(server, r));
        server.endpoint("basicUser/getStats", r -> bindStats(server, r));
        server.endpoint("userInformation/set", r -> setInformation(server, r));
        server.endpoint("userPlatform/unbind", r -> unbind(server, r));
        server.endpoint("wechat/appAuthorization", r -> fail("微信授权未通过"));
        server.endpoint("AlipayPay/getUserInfo", r -> fail("支付宝授权未通过"));
        server.endpoint("AlipayPay/appAuthorization", r -> fail("支付宝授权未通过"));
        server.endpoint("edition/getBbgx", r -> edition(server, r));
        server.endpoint("messageSettings/getMessageSet", r -> StandInServer.ok(messageSettings(server, r)));
        server.endpoint("messageSettings/updateSet", r -> updateMessageSettings(server, r));
        server.endpoint("userRealInformation/userAuthentication", r -> authenticate(server, r));
        server.endpoint("userRealInformation/getUser", r -> realName(server, r));
        server.endpoint("getuiUser/setAlias", r -> setAlias(server, r));
        server.endpoint("uploadFile/uploadImages", r -> StandInServer.ok(upload(server, r)));
        server.endpoint("uploadFile/uploadLocalImages", r -> StandInServer.ok(upload(server, r)));
        server.endpoint("uploadFile/uploadLocalImage", r -> StandInServer.ok(upload(server, r).get(0)));
    }

    private static JsonObject sendSms(StandInServer server, JsonObject r) {
        String tel = text(r, "tel");
        if (!tel.matches("1\\d{10}")) return fail("手机号格式不正确");
        JsonObject sms = server.find("smsCodes", "tel", tel);
        if (sms == null) {
            sms = new JsonObject();
            sms.addProperty("tel", tel);
            server.table("smsCodes").add(sms);
        }
        sms.addProperty("code", String.format("%06d", RANDOM.nextInt(1_000_000)));
        sms.addProperty("verified", false);
        return StandInServer.answer("200", "验证码已发送", null);
    }

    /** The SMS record of tel when code is the one sent to it, else null. */
    private static JsonObject sms(StandInServer server, String tel, String code) {
        JsonObject sms = server.find("smsCodes", "tel", tel);
        return sms != null && !code.isEmpty() && sms.get("code").getAsString().equals(code) ? sms : null;
    }

    /** What UserLoginResponse.Data reads. */
    private static JsonObject login(JsonObject user) {
        JsonObject data = new JsonObject();
        for (String key : new String[]{"id", "token", "tel", "vip", "name", "url", "unionId"}) {
            if (user.has(key)) data.add(key.equals("unionId") ? "userId" : key, user.get(key));
        }
        return StandInServer.ok(data);
    }

    private static JsonObject newUser(StandInServer server, String tel, String name) {
        long id = 500000000000000000L;
        for (JsonElement u : server.table("users")) id = Math.max(id, u.getAsJsonObject().get("id").getAsLong());
        JsonObject user = new JsonObject();
        user.addProperty("id", String.valueOf(id + 1));
        user.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        user.addProperty("tel", tel);
        user.addProperty("vip", "0");
        user.addProperty("name", name);
        user.addProperty("url", "");
        user.addProperty("uid", String.valueOf(100000 + server.table("users").size()));
        server.table("users").add(user);
        return user;
    }

    /** Logs in by SMS code; a number not yet known becomes a new account. */
    private static JsonObject codeLogin(StandInServer server, JsonObject r) {
        String tel = text(r, "tel");
        JsonObject sms = sms(server, tel, text(r, "code"));
        if (sms == null) return fail("验证码错误");
        server.table("smsCodes").remove(sms);
        JsonObject user = server.find("users", "tel", tel);
        return login(user != null ? user : newUser(server, tel, "用户" + tel.substring(7)));
    }

    private static JsonObject passwordLogin(StandInServer server, JsonObject r) {
        JsonObject user = server.find("users", "tel", text(r, "tel"));
        if (user == null || !user.has("password") || !user.get("password").getAsString().equals(text(r, "password"))) {
            return fail("手机号或密码错误");
        }
        return login(user);
    }

    /** The code stands for the WeChat account that WeChat signed in; an account seen first is new and has no phone. */
    private static JsonObject weChatLogin(StandInServer server, JsonObject r) {
        String unionId = text(r, "code");
        if (unionId.isEmpty()) return fail("微信登录失败");
        JsonObject user = server.find("users", "unionId", unionId);
        if (user == null) {
            user = newUser(server, "", "微信用户");
            user.addProperty("unionId", unionId);
        }
        return login(user);
    }

    private static JsonObject bindTel(StandInServer server, JsonObject r) {
        String tel = text(r, "tel");
        JsonObject sms = sms(server, tel, text(r, "code"));
        if (sms == null) return fail("验证码错误");
        JsonObject user = server.find("users", "id", text(r, "id"));
        if (user == null) return fail("账号不存在");
        if (server.find("users", "tel", tel) != null) return fail("该手机号已绑定其他账号");
        server.table("smsCodes").remove(sms);
        user.addProperty("tel", tel);
        return login(user);
    }

    /** Checks a code; the next step (a new password, a new phone) relies on the number being verified. */
    private static JsonObject checkCode(StandInServer server, JsonObject r) {
        JsonObject sms = sms(server, text(r, "tel"), text(r, "code"));
        if (sms == null) return fail("验证码错误");
        sms.addProperty("verified", true);
        return StandInServer.answer("200", "验证成功", null);
    }

    private static boolean verified(StandInServer server, String tel) {
        JsonObject sms = server.find("smsCodes", "tel", tel);
        return sms != null && sms.get("verified").getAsBoolean();
    }

    private static JsonObject setPassword(StandInServer server, JsonObject r) {
        String tel = text(r, "tel");
        JsonObject user = server.find("users", "tel", tel);
        if (user == null) return fail("该手机号未注册");
        if (!verified(server, tel)) return fail("请先验证手机号");
        server.table("smsCodes").remove(server.find("smsCodes", "tel", tel));
        user.addProperty("password", text(r, "password"));
        return StandInServer.answer("200", "密码设置成功", null);
    }

    private static JsonObject setTel(StandInServer server, JsonObject r) {
        JsonObject user = server.user(r);
        String tel = text(r, "tel"), newTel = text(r, "newTel");
        if (user == null || !user.get("tel").getAsString().equals(tel) || !verified(server, tel)) return fail("请先验证当前手机号");
        JsonObject sms = sms(server, newTel, text(r, "newCode"));
        if (sms == null) return fail("验证码错误");
        if (server.find("users", "tel", newTel) != null) return fail("该手机号已绑定其他账号");
        server.table("smsCodes").remove(sms);
        server.table("smsCodes").remove(server.find("smsCodes", "tel", tel));
        user.addProperty("tel", newTel);
        return StandInServer.answer("200", "手机号修改成功", null);
    }

    /** Deletes the account (the H5 account-deletion page); the guest account stays. */
    private static JsonObject remove(StandInServer server, JsonObject r) {
        JsonObject user = server.user(r);
        if (user == null || user.get("tel").getAsString().isEmpty()) return fail("请先登录");
        server.table("users").remove(user);
        return StandInServer.answer("200", "注销成功", null);
    }

    private static String realStatus(StandInServer server, JsonObject user) {
        JsonObject real = server.find("realNames", "userId", user.get("id").getAsString());
        return real == null ? "0" : real.get("realStatus").getAsString();
    }

    /** What GetUserInfoResponse.ThisData reads. */
    private static JsonObject userMsg(StandInServer server, JsonObject r) {
        JsonObject user = server.user(r);
        if (user == null) return fail("请先登录");
        JsonObject data = new JsonObject();
        for (String key : new String[]{"uid", "name", "tel", "superiorId", "birthday", "sex", "wechatCard"}) {
            if (user.has(key)) data.add(key, user.get(key));
        }
        data.add("icon", user.get("url"));
        data.addProperty("unionIdStats", user.has("unionId"));
        data.addProperty("applyStats", false);
        data.addProperty("url", server.base + "h5/cancel?uid=" + user.get("uid").getAsString());
        data.addProperty("recommendUrl", server.base + "h5/recommend?uid=" + user.get("uid").getAsString());
        data.addProperty("shareUrl", server.base + "h5/recommend?uid=" + user.get("uid").getAsString());
        return StandInServer.ok(data);
    }

    /** Binds the referrer whose user number was typed. */

    /** What GetBindStateResponse.ThisData reads. */
    private static JsonObject bindStats(StandInServer server, JsonObject r) {
        JsonObject user = server.user(r);
        if (user == null) return fail("请先登录");
        JsonObject data = new JsonObject();
        data.addProperty("applyStats", false);
        data.addProperty("unionIdStats", user.has("unionId"));
        data.addProperty("realStatus", realStatus(server, user));
        data.addProperty("bankStatus", "0");
        data.addProperty("bankUrl", server.base + "h5/bank?uid=" + user.get("uid").getAsString());
        return StandInServer.ok(data);
    }

    /** Sets the fields sent with a value: sex, birthday, picture (the avatar) and name. */
    private static JsonObject setInformation(StandInServer server, JsonObject r) {
        JsonObject user = server.user(r);
        if (user == null) return fail("请先登录");
        for (String key : new String[]{"sex", "birthday", "picture", "name"}) {
            if (!text(r, key).isEmpty()) user.addProperty(key.equals("picture") ? "url" : key, text(r, key));
        }
        return StandInServer.answer("200", "修改成功", null);
    }

    /** Status 2 is WeChat; Alipay (1) is never bound here. */
    private static JsonObject unbind(StandInServer server, JsonObject r) {
        JsonObject user = server.user(r);
        if (user == null) return fail("请先登录");
        if (text(r, "status").equals("2")) user.remove("unionId");
        return StandInServer.answer("200", "解绑成功", null);
    }

    /** What CheckUpgradeResponse.ThisData reads: the newest edition, its package served here; none without a record. */
    private static JsonObject edition(StandInServer server, JsonObject r) {
        JsonObject newest = null;
        for (JsonElement e : server.table("editions")) {
            if (newest == null || e.getAsJsonObject().get("editionCode").getAsInt() > newest.get("editionCode").getAsInt()) {
                newest = e.getAsJsonObject();
            }
        }
        if (newest != null && !newest.has("url")) {
            // Here the update package is only 32 KiB of zero bytes, so the served file is not an
            // installable APK. A real APK is a ZIP archive holding the app's compiled code and
            // resources.
            newest.addProperty("url", server.keepFile("mall-" + newest.get("edition").getAsString() + ".apk", new byte[32 * 1024]));
        }
        JsonObject data = new JsonObject();
        data.addProperty("url", server.base + "h5/about");
        JsonObject user = server.user(r);
        if (user != null) data.addProperty("realStatus", realStatus(server, user));
        data.add("basicEdition", newest);
        return StandInServer.ok(data);
    }

    /** The user's push preferences; all on until first changed. */
    private static JsonObject messageSettings(StandInServer server, JsonObject r) {
        JsonObject user = server.user(r);
        String id = user == null ? "" : user.get("id").getAsString();
        JsonObject settings = server.find("messageSettings", "userId", id);
        if (settings == null) {
            settings = new JsonObject();
            settings.addProperty("userId", id);
            for (String key : new String[]{"isTransaction", "isInformation", "isActivity", "isSystem"}) settings.addProperty(key, true);
            if (user != null) server.table("messageSettings").add(settings);
        }
        return settings;
    }

    private static JsonObject updateMessageSettings(StandInServer server, JsonObject r) {
        if (server.user(r) == null) return fail("请先登录");
        JsonObject settings = messageSettings(server, r);
        for (String key : new String[]{"isTransaction", "isInformation", "isActivity", "isSystem"}) {
            if (r.has(key)) settings.add(key, r.get(key));
        }
        return StandInServer.answer("200", "设置成功", null);
    }

    /** Records the ID and its two photos; one ID number verifies one account only. */
    private static JsonObject authenticate(StandInServer server, JsonObject r) {
        JsonObject user = server.user(r);
        if (user == null) return fail("请先登录");
        String idCard = text(r, "idCard").toUpperCase();
        if (text(r, "name").isEmpty() || !idCard.matches("\\d{17}[\\dX]")) return fail("姓名或身份证号不正确");
        if (text(r, "idFront").isEmpty() || text(r, "idSide").isEmpty()) return fail("请上传身份证照片");
        JsonObject other = server.find("realNames", "idCard", idCard);
        if (other != null && !other.get("userId").equals(user.get("id"))) return fail("该身份证已认证其他账号");
        server.table("realNames").remove(server.find("realNames", "userId", user.get("id").getAsString()));
        JsonObject real = new JsonObject();
        real.add("userId", user.get("id"));
        for (String key : new String[]{"name", "idFront", "idSide"}) real.addProperty(key, text(r, key));
        real.addProperty("idCard", idCard);
        real.addProperty("realStatus", "2");
        real.addProperty("idCardStatus", "2");
        server.table("realNames").add(real);
        return StandInServer.answer("200", "认证成功", null);
    }

    /** What UserAuthInfoResponse.Data reads. */
    private static JsonObject realName(StandInServer server, JsonObject r) {
        JsonObject user = server.user(r);
        if (user == null) return fail("请先登录");
        JsonObject real = server.find("realNames", "userId", user.get("id").getAsString());
        JsonObject data = real == null ? new JsonObject() : real.deepCopy();
        data.addProperty("authentication", real != null && real.get("realStatus").getAsString().equals("2"));
        if (real == null) {
            data.addProperty("realStatus", "0");
            data.addProperty("idCardStatus", "0");
        }
        return StandInServer.ok(data);
    }

    /** Binds each push client id to its alias (the user id), so a push can reach that user. */
    private static JsonObject setAlias(StandInServer server, JsonObject r) {
        for (JsonElement e : r.getAsJsonArray("list")) {
            JsonObject pair = e.getAsJsonObject();
            server.table("pushAliases").remove(server.find("pushAliases", "cid", pair.get("cid").getAsString()));
            server.table("pushAliases").add(pair);
        }
        return StandInServer.answer("200", "设置成功", null);
    }

    /** Keeps each uploaded file and answers the URLs they are served under. */
    private static JsonArray upload(StandInServer server, JsonObject r) {
        JsonArray urls = new JsonArray();
        for (JsonElement e : r.getAsJsonArray("file")) {
            JsonObject file = e.getAsJsonObject();
            urls.add(server.keepFile(file.get("name").getAsString(), Base64.getDecoder().decode(file.get("data").getAsString())));
        }
        return urls;
    }
}

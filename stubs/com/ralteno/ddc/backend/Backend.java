/*
 * Stand-in for the app's backend server: a small HTTP server (JDK com.sun.net.httpserver + Gson) written from the
 * app's calls, doing the real work in memory. POST /api/<op> with a JSON body answers
 * {"status","msg","code","data"} (code 1 on success, 0 otherwise; HeaderReplyWrapper reads it). POST /upload
 * (multipart: key + file) and GET /files/<key> stand in for the Qiniu upload host. The state is seeded from
 * seed.json (next to this file, on the class path); every reply is computed from the state and the request.
 * Paid orders stay unpaid until a test calls settleOrder(orderId).
 */
package com.ralteno.ddc.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class Backend {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final SecureRandom RND = new SecureRandom();
    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    private static final long MIN = 60_000L, DAY = 86_400_000L, CODE_TTL = 5 * MIN, ONLINE = 10 * MIN;
    private static final String PHONE = "^1[3-9]\\d{9}$", PWD = "^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{6,20}$";
    private static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
    private static final String[] PROFILE = {"nick", "age", "province", "city", "job", "bodyHeight", "bodyWeight",
            "constellation", "education", "label", "hobby", "myType", "xiaoImg", "likeType", "makeFiendSkill",
            "signature", "voice", "voiceBucket", "voiceKey", "voiceTime", "img", "smType"};
    private static final String[] CARD = {"city", "province", "myType", "likeType", "img", "makeFiendSkill", "voice",
            "voiceKey", "voiceBucket", "voiceTime", "otherInfo", "activityTime"};

    /** One operation: returns the reply's data (JsonElement, String, Number, List or null) or throws Fail. */
    private interface Op { Object run(Req r); }

    /** A non-200 reply: status and message. */
    private static final class Fail extends RuntimeException {
        final int status;
        Fail(int status, String msg) { super(msg, null, false, false); this.status = status; }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final String base;
    private final JsonObject seed, config, price;
    private final Map<String, Op> ops = new HashMap<>();
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private long seq = 20000;
    private volatile boolean echoSms;

    private Backend(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        seed = loadSeed();
        config = seed.getAsJsonObject("config");
        price = seed.getAsJsonObject("price");
        routes();
        http.createContext("/api/", this::api);
        http.createContext("/upload", this::upload);
        http.createContext("/files/", this::file);
        http.createContext("/pay/", this::payPage);
        pool = Executors.newCachedThreadPool(run -> { Thread t = new Thread(run, "backend"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.start();
    }

    /** Starts the server on 127.0.0.1:port (0 = any free port). */
    public static Backend start(int port) {
        try { return new Backend(port); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    public int port() { return http.getAddress().getPort(); }

    public static void main(String[] args) throws InterruptedException {
        Backend b = start(18080);
        b.echoSms = true;
        System.out.println("Backend stand-in on " + b.base + " (SMS codes are printed as they are issued)");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- test accessors

    /** Every SMS code issued so far: {phone value as sent, code}. */
    public synchronized List<String[]> smsOutbox() {
        return t("sms").stream().map(c -> new String[]{s(c, "phone"), s(c, "code")}).collect(Collectors.toList());
    }

    /** A copy of the stored user record for a phone number (bean property names), or null. */
    public synchronized JsonObject user(String phone) {
        JsonObject u = one("users", "phoneNum", phone);
        return u == null ? null : u.deepCopy();
    }

    /** Copies of a table's rows: users, dynamics, comments, articles, articleComments, albums, follows, blocks,
     *  visits, hellos, messages, unlocks, votes, gifts, giftRecords, records, orders, reports, feedback, refunds,
     *  cash, zones, packets, packetMedia, wishes, enrolls, tips, sms. */
    public synchronized List<JsonObject> rows(String table) {
        return t(table).stream().map(JsonObject::deepCopy).collect(Collectors.toList());
    }

    /** Marks an unpaid order paid and delivers it (diamonds, VIP, or the unlock it bought). */
    public synchronized void settleOrder(String orderId) {
        JsonObject o = one("orders", "id", orderId);
        if (o == null || !"unpaid".equals(s(o, "status"))) throw new IllegalArgumentException("no unpaid order " + orderId);
        JsonObject u = uid(s(o, "userId"));
        if (u == null) throw new IllegalArgumentException("order owner is gone");
        o.addProperty("status", "paid");
        String kind = s(o, "kind");
        switch (s(o, "type")) {
            case "2" -> {
                JsonObject p = pkg(kind);
                credit(u, i(p, "diamondNum") + i(p, "giveNum"), "充值" + i(p, "diamondNum") + "钻石", false);
            }
            case "1" -> {
                String plan = plan(kind);
                long from = Math.max(now(), l(u, "vipEnd"));
                // the quarter plan is sold as vipDayNum3 days and 30 more (3个月(再送30天))
                u.addProperty("vipEnd", "svip".equals(plan) ? -1 : from + DAY * (i(config, "vipDayNum"
                        + ("halfMonthVip".equals(plan) ? 1 : "monthVip".equals(plan) ? 2 : 3)) + ("quarterVip".equals(plan) ? 30 : 0)));
                int level = "svip".equals(plan) ? 3 : 2;
                u.addProperty("vipState", level);
                u.addProperty("vipLv", level);
                u.addProperty("registerPay", 1);
                if (i(price, plan + "FreeDia") > 0) credit(u, i(price, plan + "FreeDia"), "开通会员赠送钻石", false);
            }
            case "6" -> addUnlock(u, s(o, "albumId"), "album", false);
            case "9" -> addUnlock(u, s(o, "videoUserId"), "video", false);
            case "10" -> addUnlock(u, s(o, "wechatUserId"), "wechat", false);
            default -> { }
        }
    }

    /** Sets an account's diamond balance, as a test's setup. */
    public synchronized void setDiamonds(String phone, int diamonds) {
        JsonObject u = one("users", "phoneNum", phone);
        if (u == null) throw new IllegalArgumentException("no user " + phone);
        u.addProperty("diamondNum", diamonds);
    }

    /** Ends an account's VIP time (the VIP that its registration fee bought has run out), as a test's setup. */
    public synchronized void endVip(String phone) {
        JsonObject u = one("users", "phoneNum", phone);
        if (u == null) throw new IllegalArgumentException("no user " + phone);
        u.addProperty("vipEnd", 0);
    }

    /** Adds an account (password abc12345) with the given phone, nick and sex, as a test's setup; returns its id. */
    public synchronized String createUser(String phone, String nick, int sex) {
        if (one("users", "phoneNum", phone) != null) throw new IllegalArgumentException("phone taken " + phone);
        JsonObject u = seed.getAsJsonObject("userDefaults").deepCopy();
        u.addProperty("id", id());
        u.addProperty("cardId", "c" + id(u));
        u.addProperty("phoneNum", phone);
        u.addProperty("pwd", hash("abc12345", HexFormat.of().formatHex(bytes(8))));
        u.addProperty("nick", nick);
        u.addProperty("sex", sex);
        u.addProperty("age", 25);
        u.addProperty("createTime", now());
        t("users").add(u);
        return id(u);
    }

    // ---------------------------------------------------------------- operations

    private void op(String name, Op op) { ops.put(name, op); }

    private void routes() {
        // 5.1 config and account
        op("fetchConfig", r -> config.deepCopy());
        for (String n : List.of("requestSmsCode", "sendSmsCode", "sendVerifyCode")) op(n, this::issueCode);
        op("checkCode", r -> {
            if (!codeOk(r.need("请输入手机号", "phone"), r.need("请填写验证码", "code"), false))
                throw new Fail(400, "验证码错误或已过期");
            return msg(r, "验证成功", null);
        });
        op("login", r -> {
            JsonObject u = one("users", "phoneNum", r.s("phone"));
            if (u == null || !pwdOk(u, r.s("password", "pwd"))) throw new Fail(400, "手机号或密码错误");
            u.addProperty("token", HexFormat.of().formatHex(bytes(16)));
            u.addProperty("deviceId", r.s("deviceId", "equipmentId"));
            u.addProperty("onlineTime", now());
            return msg(r, "登录成功", lb(u, u));
        });
        op("randomNickname", r -> {
            JsonArray a = seed.getAsJsonArray("nickParts").get(0).getAsJsonArray(), b = seed.getAsJsonArray("nickParts").get(1).getAsJsonArray();
            String nick;
            do nick = a.get(RND.nextInt(a.size())).getAsString() + b.get(RND.nextInt(b.size())).getAsString() + (100 + RND.nextInt(900));
            while (one("users", "nick", nick) != null);
            return obj("nick", nick);
        });
        op("checkNickname", r -> {
            String nick = r.need("请输入昵称", "nick");
            if (one("users", "nick", nick) != null) throw new Fail(400, "该昵称已被使用");
            return msg(r, "昵称可用", null);
        });
        op("submitRegister", this::register);
        op("resetPassword", this::setPassword);
        op("updateLoginPwd", this::setPassword);
        op("cancelAccount", r -> {
            JsonObject me = r.me();
            if (!pwdOk(me, r.need("请输入密码", "password"))) throw new Fail(400, "密码错误");
            String id = id(me);
            t("users").remove(me);
            for (String tb : List.of("follows", "blocks")) t(tb).removeIf(f -> id.equals(s(f, "from")) || id.equals(s(f, "to")));
            t("dynamics").removeIf(d -> id.equals(s(d, "userId")));
            return msg(r, "注销成功", null);
        });

        // 5.2 my profile, card and album
        op("submitUserInfo", r -> {
            JsonObject me = r.me();
            if (r.b.has("nick")) {
                String nick = r.need("昵称不能为空哦", "nick");
                JsonObject other = one("users", "nick", nick);
                if (other != null && other != me) throw new Fail(400, "该昵称已被使用");
            }
            merge(me, r.b, PROFILE);
            return msg(r, "个人信息修改成功", lb(me, me));
        });
        op("updateHeadImage", r -> setField(r, "userheads", "头像修改成功"));
        op("updateCardImage", r -> setField(r, "img", "个人背景修改成功"));
        op("getUserTypes", r -> typeList(r, "userTypes", false));
        op("getTypeList", r -> typeList(r, "skills", true));
        op("getSysTypeList", r -> typeList(r, "diaryTags", false));
        op("updateVoice", r -> {
            r.me().addProperty("sayHelloVoice", r.need("请上传语音", "voice"));
            return msg(r, "设置成功", null);
        });
        op("submitRealName", this::realName);
        op("submitRealNameAuth", this::realName);
        op("getCardInfo", r -> lb(target(r, "otherId", "targetId"), r.me()));
        op("fetchCard", r -> lb(target(r, "otherId", "targetId"), r.me()));
        op("saveCard", r -> {
            JsonObject me = r.me();
            merge(me, r.b, CARD);
            me.addProperty("addr", s(me, "city"));
            return msg(r, "保存成功", lb(me, me));
        });
        op("publishCard", this::publishCard);
        op("getAlbums", r -> albums(r.me(), r.me(), true));
        op("saveAlbums", r -> {
            JsonObject me = r.me();
            JsonArray in = r.b.has("albums") && r.b.get("albums").isJsonArray() ? r.b.getAsJsonArray("albums") : new JsonArray();
            if (in.size() == 0) throw new Fail(400, "请选择图片");
            for (int type : new int[]{1, 3}) {
                long have = q("albums", a -> id(me).equals(s(a, "userId")) && i(a, "type") == type).count();
                long adding = objs(in).filter(a -> (i(a, "type") == 3 ? 3 : 1) == type).count();
                if (have + adding > 12) throw new Fail(400, "每个相册最多12张");
            }
            for (JsonObject a : objs(in).collect(Collectors.toList())) {
                String photo = s(a, "photoAddr").isEmpty() ? s(a, "photo") : s(a, "photoAddr");
                if (photo.isEmpty()) throw new Fail(400, "图片地址为空");
                add("albums", obj("userId", id(me), "photo", photo, "photoKey", s(a, "photoKey"),
                        "photoBucket", s(a, "photoBucket"), "type", i(a, "type") == 3 ? 3 : 1));
            }
            // the app reads this reply as a LoginBean and reloads the album itself, so no list comes back
            return msg(r, "图片上传成功", null);
        });
        op("deleteAlbum", r -> {
            JsonObject me = r.me(), a = one("albums", "id", r.s("id", "photoId"));
            if (a == null || !id(me).equals(s(a, "userId"))) throw new Fail(404, "照片不存在");
            t("albums").remove(a);
            return msg(r, "删除成功", null);
        });
        for (String n : List.of("refreshUserInfo", "getUserInfo", "requestUserInfo", "requestPayInfo", "refresh"))
            op(n, r -> lb(r.me(), r.me()));
        op("fetchUserInfo", r -> lb(target(r, "targetId", "senderId", "userId"), r.meOrNull()));
        op("refreshUser", r -> lb(target(r, "senderId", "targetId", "userId"), r.meOrNull()));

        // 5.3 other users and discovery
        op("requestTargetDetail", r -> detail(r, true));
        op("requestTargetInfoData", r -> detail(r, true));
        op("loadChatInfo", r -> detail(r, false));
        op("requestTargetExtras", r -> obj("albums", albums(target(r, "targetId", "otherId"), r.me(), false)));
        op("requestOtherInfo", r -> {
            JsonObject me = r.me(), o = target(r, "otherId", "targetId");
            checkBlocks(me, o);
            return msg(r, "可以发消息", null);
        });
        op("requestSelfInfo", r -> freeCounts(r.me()));
        op("loadMyDiamond", r -> freeCounts(r.me()));
        op("getPrice", r -> price.deepCopy());
        op("getUserVideos", r -> {
            JsonObject me = r.me(), o = target(r, "otherId", "targetId");
            if (!unlocked(me, o, "video")) throw new Fail(403, "解锁后才能观看视频");
            return videos(o);
        });
        op("unlockUserVideos", r -> {
            JsonObject o = unlock(r, "video", "userVideoVipDia", "userVideoDia", 403);
            return videos(o);
        });
        op("getContactInfo", r -> {
            JsonObject me = r.me(), o = contactOwner(r);
            if (!unlocked(me, o, "wechat")) throw new Fail(407, "解锁后才能查看联系方式");
            return obj("wechatNum", s(o, "wechatNum"), "qqnum", s(o, "qq"));
        });
        op("getContactNumber", r -> {
            contactOwner(r);
            JsonObject o = unlock(r, "wechat", "lookWechatVipDia", "lookWechatDia", 405);
            return s(o, "wechatNum") + "," + s(o, "qq");
        });
        op("follow", r -> follow(r, true, "attentionId", "targetId"));
        op("unfollow", r -> follow(r, false, "attentionId", "targetId"));
        op("addAttention", r -> follow(r, true, "targetId", "attentionId"));
        op("cancelAttention", r -> follow(r, false, "targetId", "attentionId"));
        op("followUser", r -> follow(r, true, "targetId", "careId", "userId"));
        op("blockUser", r -> {
            JsonObject me = r.me(), o = target(r, "targetId", "otherId");
            if (o == me) throw new Fail(400, "不能拉黑自己");
            if (!blocks(me, o)) add("blocks", obj("from", id(me), "to", id(o)));
            t("follows").removeIf(f -> pair(f, me, o) || pair(f, o, me));
            return msg(r, "已成功拉黑", null);
        });
        op("updateRelation", r -> {
            JsonObject me = r.me(), o = target(r, "targetId", "otherId");
            if (!"7".equals(r.s("type"))) throw new Fail(400, "不支持的操作");
            t("blocks").removeIf(f -> pair(f, me, o));
            return msg(r, "移除成功", null);
        });
        op("submitComplaint", r -> {
            JsonObject me = r.me();
            target(r, "complainedId", "targetId");
            r.need("投诉原因不能为空哦！", "reason");
            r.need("内容不能为空哦！", "content");
            report(me, "user", r.b);
            return msg(r, "提交成功", null);
        });
        op("loadOtherAlbums", r -> {
            JsonObject me = r.me(), o = target(r, "otherId", "targetId");
            boolean paid = unlocked(me, o, "album");
            // every photo is listed: PicListActivity keeps the private grid covered until isPay is 1 or the
            // unlock succeeds, and does not reload the album after unlocking
            return obj("isPay", paid ? 1 : 0, "albums", albumRows(o).stream().map(a -> pick(a, "id", "photo", "type"))
                    .collect(Collectors.toList()));
        });
        op("unlockAlbum", r -> {
            JsonObject o = target(r, "otherId", "targetId");
            if (albumRows(o).stream().noneMatch(a -> i(a, "type") == 3)) throw new Fail(400, "对方还未上传私密照");
            unlock(r, "album", "lookWomenPhotoVipDia", "lookWomenPhotoDia", 403);
            return obj("isPay", 1, "albums", albums(o, r.me(), true));
        });
        op("searchUser", r -> {
            JsonObject me = r.me();
            String c = r.need("搜索内容不能为空哦", "condi", "nick", "content").trim();
            return page(q("users", u -> u != me && !blocked(me, u) && (id(u).equals(c) || s(u, "nick").contains(c)))
                    .map(u -> item(u, me, r)).collect(Collectors.toList()), r, 20);
        });
        op("requestUserList", r -> userList(r, r.n("sortType", 0) == 1));
        op("loadList", r -> userList(r, false));
        op("loadFriendList", r -> userList(r, r.n("sortType", 0) == 1));
        op("getNearbyFriends", r -> userList(r, true));
        op("sayHi", this::sayHi);
        op("sayHello", this::sayHi);
        op("getVisitors", r -> visitors(r, true));
        op("getVisitorsAll", r -> visitors(r, false));
        op("getFriends", r -> relations(r, 1));
        op("getFollows", r -> relations(r, 2));
        op("getFans", r -> relations(r, 3));
        op("getBlacklist", r -> relations(r, 4));

        // 5.4 dynamics, comments, zone
        op("publishDynamic", this::publishDynamic);
        op("requestLabels", r -> {
            JsonElement l = seed.getAsJsonObject("labels").get("2".equals(r.s("type")) ? "2" : "1");
            return strs(l).map(x -> obj("typeStr", x)).collect(Collectors.toList());
        });
        op("fetchDynamic", r -> dv(dyn(r.s("trendId", "trendsId", "id")), r.me(), false));
        op("loadCommentList", r -> {
            JsonObject me = r.me();
            String d = id(dyn(r.s("trendsId", "trendId", "cardId")));
            return page(q("comments", c -> d.equals(s(c, "trendsId")) && "0".equals(s(c, "superId")))
                    .sorted(newest()).map(c -> cv(c, me, "comments")).collect(Collectors.toList()), r, 20);
        });
        op("submitCommentRequest", r -> {
            JsonObject me = r.me();
            String content = r.need("评论不能为空哦！", "content");
            JsonObject d = dyn(r.s("trendsId", "trendId", "cardId"));
            JsonObject c = add("comments", obj("trendsId", id(d), "userId", id(me), "content", content,
                    "img", r.s("img"), "parentId", "0", "superId", "0"));
            return msg(r, "评论成功", cv(c, me, "comments"));
        });
        op("submitReply", r -> {
            JsonObject me = r.me();
            String content = r.need("内容不能为空哦！", "content");
            return msg(r, "回复成功", cv(reply(me, "comments", r.s("parentId", "commentId", "commontId"), r.s("superId"),
                    content), me, "comments"));
        });
        op("likeAction", r -> vote(r, "comment", comment(r).get("id").getAsString(), true));
        op("submitVote", r -> vote(r, "comment", comment(r).get("id").getAsString(), true));
        op("commentAction", r -> vote(r, "comment", comment(r).get("id").getAsString(), false));
        op("submitCancelVote", r -> vote(r, "comment", comment(r).get("id").getAsString(), false));
        for (String n : List.of("donateRequest", "rewardDynamic", "giveCoin", "donate", "sendCoinRequest", "sendReward"))
            op(n, this::tip);
        op("followRequest", r -> {
            JsonObject me = r.me();
            String care = r.need("报名对象为空", "careId", "trendsId", "cardId");
            JsonObject card = one("dynamics", "id", care);
            if (card == null) card = q("dynamics", d -> care.equals(s(d, "userId")) && i(d, "trendsType") == 3)
                    .max(Comparator.comparingLong(d -> l(d, "createTime"))).orElse(null);
            if (card == null) throw new Fail(404, "对方还没有发布名片");
            if (id(me).equals(s(card, "userId"))) throw new Fail(400, "自己不能报名自己哦！");
            String cid = id(card);
            if (q("enrolls", e -> cid.equals(s(e, "trendsId")) && id(me).equals(s(e, "userId"))).findAny().isPresent())
                throw new Fail(400, "您已经报过名了");
            add("enrolls", obj("trendsId", cid, "userId", id(me)));
            return msg(r, "报名成功", dv(card, me, false));
        });
        op("getCoinList", r -> {
            JsonObject me = r.me(), d = dyn(r.s("trendsId", "trendId", "id"));
            if (!id(me).equals(s(d, "userId"))) throw new Fail(403, "只能查看自己日记的打赏");
            return page(q("tips", x -> id(d).equals(s(x, "trendsId"))).sorted(newest()).map(x -> {
                JsonObject u = uid(s(x, "userId"));
                return obj("id", id(x), "userId", s(x, "userId"), "nick", u == null ? "" : s(u, "nick"),
                        "headImage", u == null ? "" : s(u, "userheads"), "diaNum", i(x, "diaNum"), "createTime", s(x, "createTime"));
            }).collect(Collectors.toList()), r, 20);
        });
        op("reportDynamic", r -> {
            JsonObject me = r.me();
            r.b.addProperty("trendId", id(dyn(r.s("trendId", "id", "trendsId")))); // the row keeps which dynamic
            report(me, "dynamic", r.b);
            return msg(r, "非常感谢您的投诉，我们会尽快处理", null);
        });
        for (String n : List.of("submitDynamicAction", "cancelDynamicAction", "reply", "replyForward"))
            op(n, r -> deleteComment(r, "comments", r.s("commontId", "commentId", "id")));
        op("getReplyList", r -> {
            JsonObject me = r.me(), top = comment(r);
            return page(q("comments", c -> id(top).equals(s(c, "superId"))).sorted(Comparator.comparingLong(c -> l(c, "createTime")))
                    .map(c -> cv(c, me, "comments")).collect(Collectors.toList()), r, 20);
        });
        op("deleteDynamic", r -> {
            JsonObject me = r.me(), d = dyn(r.s("id", "trendsId", "trendId"));
            if (!id(me).equals(s(d, "userId"))) throw new Fail(403, "只能删除自己的动态");
            t("dynamics").remove(d);
            t("comments").removeIf(c -> id(d).equals(s(c, "trendsId")));
            return msg(r, "删除成功", null);
        });
        for (String n : List.of("getDynamicList", "loadDynamics", "requestList")) op(n, this::dynamicList);
        op("requestBanners", r -> { r.me(); return seed.get("banners").deepCopy(); });
        op("getCommentList_DP", r -> {
            JsonObject me = r.me();
            return page(q("comments", c -> !id(me).equals(s(c, "userId")) && (mine(me, "dynamics", s(c, "trendsId"))
                    && "0".equals(s(c, "superId")) || mine(me, "comments", s(c, "parentId"))))
                    .sorted(newest()).map(c -> notice(c)).filter(v -> v != null).collect(Collectors.toList()), r, 20);
        });
        op("likeDynamic", r -> likeDynamic(r, true));
        op("postLike", r -> likeDynamic(r, true));
        op("cancelLikeDynamic", r -> likeDynamic(r, false));
        op("randomMatch", r -> {
            JsonObject me = r.me();
            List<JsonObject> all = q("users", u -> u != me && i(u, "sex") != i(me, "sex") && !blocked(me, u)).collect(Collectors.toList());
            if (all.isEmpty()) throw new Fail(404, "没有瞄到哦，再瞄一次试试");
            JsonObject u = all.get(RND.nextInt(all.size()));
            return obj("userId", id(u), "nick", s(u, "nick"), "headImage", s(u, "userheads"), "sex", i(u, "sex"), "age", i(u, "age"));
        });
        op("requestReward", r -> {
            JsonObject me = r.me(), o = target(r, "otherId", "targetId"), z = zone(me, o);
            if (z == null) throw new Fail(403, "陪伴关系还未解锁");
            if (today().equals(s(z, "lastClock"))) throw new Fail(400, "今天已经打过卡了");
            int day = Math.min(7, i(z, "clockInDay") + 1), gain = 10 * day;
            z.addProperty("clockInDay", i(z, "clockInDay") + 1);
            z.addProperty("integral", i(z, "integral") + gain);
            z.addProperty("lastClock", today());
            return msg(r, "打卡成功，陪伴值+" + gain, "打卡成功，陪伴值+" + gain);
        });
        op("loadUserInfo", r -> {
            JsonObject me = r.me(), o = target(r, "targetId", "otherId"), z = zone(me, o);
            return obj("clockIns", seed.get("clockIns").deepCopy(), "clockInDay", z == null ? 0 : i(z, "clockInDay"),
                    "integral", z == null ? 0 : i(z, "integral"), "createTime", z == null ? "0" : s(z, "createTime"),
                    "appUser", appUser(o, false));
        });

        // 5.5 articles
        // the article list (the host of ArticleListAdapter): newest first, with the reader's like state
        op("getArticleList", r -> page(q("articles", a -> true).sorted(newest()).map(a -> dv(a, r.meOrNull(), true))
                .collect(Collectors.toList()), r, 20));
        op("browseArticle", r -> {
            JsonObject a = article(r.s("id", "articleId"));
            a.addProperty("browseCount", i(a, "browseCount") + 1);
            return dv(a, r.me(), true);
        });
        op("getCommentList_AVM", r -> {
            JsonObject me = r.me(), a = article(r.s("articleId", "id"));
            return page(q("articleComments", c -> id(a).equals(s(c, "trendsId"))).sorted(Comparator.comparingLong(c -> l(c, "createTime")))
                    .map(c -> cv(c, me, "articleComments")).collect(Collectors.toList()), r, 20);
        });
        op("commentArticle", r -> {
            JsonObject me = r.me(), a = article(r.s("articleId", "id"));
            return msg(r, "评论成功", id(add("articleComments", obj("trendsId", id(a), "userId", id(me),
                    "content", r.need("请输入内容", "content"), "parentId", "0", "superId", "0"))));
        });
        op("replyArticleComment", r -> {
            JsonObject me = r.me();
            article(r.s("articleId", "id"));
            return msg(r, "回复成功", id(reply(me, "articleComments", r.s("commentId"), r.s("superId"), r.need("请输入内容", "content"))));
        });
        op("likeArticle", r -> vote(r, "article", id(article(r.s("articleId", "id"))), true));
        op("cancelLikeArticle", r -> vote(r, "article", id(article(r.s("articleId", "id"))), false));
        op("likeComment", r -> { vote(r, "acomment", articleComment(r), true); return r.n("position", r.n("pos", 0)); });
        op("cancelLikeComment", r -> { vote(r, "acomment", articleComment(r), false); return r.n("position", r.n("pos", 0)); });
        op("loadArticleTypes", r -> strs(seed.get("articleTypes")).map(x -> obj("articleType", x)).collect(Collectors.toList()));
        op("publish", r -> {
            JsonObject me = r.me();
            JsonObject a = r.b.has("article") && r.b.get("article").isJsonObject() ? r.b.getAsJsonObject("article") : r.b;
            Req ar = new Req(a, null);
            JsonObject row = obj("userId", id(me), "articleType", ar.need("请选择文章分类", "articleType"),
                    "headline", ar.need("请输入文章标题", "headline"), "describe", ar.need("请输入文章描述", "describe"),
                    "content", ar.need("请输入文章内容", "content"), "image1", ar.need("请上传配图", "image1"), "browseCount", 0);
            return msg(r, "投稿成功", dv(add("articles", row), me, true));
        });

        // 5.6 chat and IM features
        op("checkRelation", r -> {
            JsonObject me = r.me(), o = target(r, "targetId", "otherId", "careId");
            checkBlocks(me, o);
            boolean known = Stream.of("hellos", "messages").anyMatch(tb -> q(tb, f -> pair(f, me, o) || pair(f, o, me)).findAny().isPresent())
                    || follows(me, o) && follows(o, me) || zone(me, o) != null;
            if (!known) throw new Fail(405, "打个招呼吧");
            return msg(r, "已建立联系", null);
        });
        op("recordSend", r -> {
            JsonObject me = r.me(), o = target(r, "targetId", "otherId");
            add("sends", obj("from", id(me), "to", id(o)));
            return null;
        });
        op("checkAndSend", r -> {
            JsonObject me = r.me(), o = target(r, "otherId", "targetId");
            checkBlocks(me, o);
            int cost = i(me, "sex") == 1 && me != o ? i(price, "sayHelloPrice") : 0;
            if (cost > 0) spend(me, cost, 405, "钻石不足，请充值钻石", "私信消息", o);
            add("messages", obj("from", id(me), "to", id(o), "price", cost));
            return msg(r, "发送成功", null);
        });
        op("getGiftList_ChVM", r -> gifts(g -> i(g, "accompany") == 1).stream().findFirst().orElseThrow(() -> new Fail(404, "暂无陪伴礼物")));
        op("sendGift", r -> {
            JsonObject me = r.me(), o = target(r, "targetId", "otherId");
            give(me, o, gift(r.s("giftId")));
            JsonObject z = zone(me, o);
            if (z == null) z = add("zones", obj("a", id(me), "b", id(o), "clockInDay", 0, "integral", 0, "lastClock", ""));
            return msg(r, "赠送成功", obj("sid", id(z)));
        });
        op("giveGift", r -> {
            JsonObject me = r.me(), o = target(r, "targetId", "otherId"), g = gift(r.s("giftId"));
            if (i(g, "state") == 1 && !vip(me)) throw new Fail(403, "成为会员才能赠送会员礼物");
            give(me, o, g);
            return msg(r, "赠送成功", null);
        });
        op("sendRedPack", r -> {
            JsonObject me = r.me(), g = gift(r.need("请选择礼物", "giftId"));
            spend(me, i(g, "price"), 405, "钻石不足", "发红包：" + s(g, "name"), null);
            String content = r.s("content").isBlank() ? "恭喜发财" : r.s("content");
            return msg(r, "红包已发出", id(add("packets", obj("userId", id(me), "giftId", id(g), "price", i(g, "price"),
                    "playType", r.n("playType", 4), "content", content))));
        });
        op("queryCrazyAdventure", r -> {
            JsonObject me = r.me(), p = packet(r.s("packetsId", "packetId"));
            if (id(me).equals(s(p, "userId"))) throw new Fail(400, "不能领取自己的红包");
            JsonObject m = latestMedia(p, me);
            int isGet = m == null || i(m, "state") == 2 ? 1 : i(m, "state") == 0 ? 3 : 2;
            return obj("isGet", isGet, "playType", i(p, "playType"));
        });
        op("sendMediaPacket", r -> {
            JsonObject me = r.me(), p = packet(r.s("packetsId", "packetId"));
            if (id(me).equals(s(p, "userId"))) throw new Fail(400, "不能领取自己的红包");
            JsonObject m = latestMedia(p, me);
            if (m != null && i(m, "state") != 2) throw new Fail(400, i(m, "state") == 0 ? "等待请确认中" : "已领取");
            int type = r.n("mediaType", i(p, "playType"));
            String key = type == 2 ? "voice" : type == 3 ? "video" : "img";
            JsonObject row = add("packetMedia", obj("packetsId", id(p), "userId", id(me), "mediaType", type,
                    "voice", r.s("voice"), "voiceTime", r.n("voiceTime", 0), "video", r.s("video"),
                    "videoTime", r.n("videoTime", 0), "img", r.s("img"), "state", 0));
            if (s(row, key).isEmpty()) { t("packetMedia").remove(row); throw new Fail(400, "请上传内容"); }
            JsonObject v = pick(row, "id", "packetsId", "mediaType", "voice", "voiceTime", "video", "videoTime", "img");
            return msg(r, "提交成功", obj("redPacketsMediaList", List.of(v)));
        });
        op("modifyStatus", r -> {
            JsonObject me = r.me(), p = packet(r.s("packetId", "packetsId")), m = one("packetMedia", "id", r.s("mediaId"));
            if (m == null || !id(p).equals(s(m, "packetsId"))) throw new Fail(404, "内容不存在");
            if (!id(me).equals(s(p, "userId"))) throw new Fail(403, "只有发红包的人可以确认");
            if (i(m, "state") != 0) throw new Fail(400, "已经处理过了");
            boolean agree = "1".equals(r.s("isAgree")) || "true".equals(r.s("isAgree"));
            m.addProperty("state", agree ? 1 : 2);
            if (agree) credit(uid(s(m, "userId")), i(p, "price"), "红包任务奖励", true);
            return msg(r, agree ? "已确认" : "已拒绝", obj("isAgree", agree ? 1 : 0, "money", agree ? yuan(i(p, "price")) : "0"));
        });
        op("sendWish", r -> {
            JsonObject me = r.me(), o = target(r, "otherId", "targetId");
            String content = r.need("请输入内容", "content");
            JsonObject g = gift(r.need("请选择礼物", "giftId"));
            add("wishes", obj("userId", id(me), "otherId", id(o), "giftId", id(g), "content", content,
                    "playType", r.n("playType", 0), "url", r.need("请选择心愿方式", "url"), "state", 0));
            return msg(r, "心愿已发送", content);
        });
        op("confirmWish", r -> {
            JsonObject me = r.me(), w = one("wishes", "id", r.s("wishId"));
            String from = r.s("sendId", "otherId", "myId");
            if (w == null) w = q("wishes", x -> id(me).equals(s(x, "otherId")) && i(x, "state") == 0 && r.s("giftId").equals(s(x, "giftId"))
                    && (from.isEmpty() || from.equals(s(x, "userId")))).max(Comparator.comparingLong(x -> l(x, "createTime"))).orElse(null);
            if (w == null || i(w, "state") != 0) throw new Fail(404, "心愿不存在或已实现");
            JsonObject g = gift(s(w, "giftId"));
            spend(me, i(g, "price"), 407, "钻石不足", "实现心愿：" + s(g, "name"), uid(s(w, "userId")));
            w.addProperty("state", 1);
            return msg(r, "心愿已实现", obj("msgId", r.s("msgId", "msgUId"), "expansion",
                    obj("state", "1", "giftMoney", yuan(i(g, "price")))));
        });
        op("getMessageList", r -> seed.get("agents").deepCopy());

        // 5.7 gifts, wallet, payment, VIP
        op("getGiftList_SP", r -> obj("list", page(gifts(g -> i(g, "accompany") != 1), r, 10)));
        op("getMyGifts", r -> obj("list", page(gifts(g -> i(g, "state") == 1), r, 10)));
        op("getSendGiftList", r -> {
            JsonObject me = r.me();
            return page(q("giftRecords", g -> id(me).equals(s(g, "userId"))).sorted(newest()).map(g -> {
                JsonObject v = pick(g, "id", "giftName", "giftImage", "price", "createTime");
                JsonObject o = uid(s(g, "targetId"));
                v.addProperty("nick", o == null ? "" : s(o, "nick"));
                v.addProperty("userheads", o == null ? "" : s(o, "userheads"));
                return v;
            }).collect(Collectors.toList()), r, 10);
        });
        op("getReceiveGiftList", r -> {
            JsonObject me = r.me();
            return page(q("giftRecords", g -> id(me).equals(s(g, "targetId"))).sorted(newest()).map(g -> {
                JsonObject v = pick(g, "id", "giftName", "giftImage", "price", "createTime");
                JsonObject o = uid(s(g, "userId"));
                v.addProperty("nick", o == null ? "" : s(o, "nick"));
                v.addProperty("userheads", o == null ? "" : s(o, "userheads"));
                return v;
            }).collect(Collectors.toList()), r, 10);
        });
        op("getDiamondList", r -> r.b.has("page") ? records(r, false) : seed.get("packages").deepCopy());
        op("requestMoneyList", r -> seed.get("packages").deepCopy());
        op("getDiamondList_packages", r -> seed.get("packages").deepCopy());
        op("loadDiamondList", r -> records(r, false));
        op("loadIncomeList", r -> records(r, true));
        op("getTodayDiamond", r -> income(r.me(), LocalDate.now(ZONE), LocalDate.now(ZONE)));
        op("loadIncomeDetail", r -> {
            JsonObject me = r.me();
            LocalDate d = LocalDate.now(ZONE);
            return obj("sumYesterday", income(me, d.minusDays(1), d.minusDays(1)), "sumToDay", income(me, d, d),
                    "sumThisMonth", income(me, d.withDayOfMonth(1), d));
        });
        op("loadBalance", r -> obj("dia", i(r.me(), "diamondNum"), "money", Math.round(d(r.me(), "money") * 100) / 100.0));
        op("exchangeDiamonds", r -> {
            JsonObject me = r.me();
            int n = r.n("diamondCount", r.n("diaNum", r.n("dia", 0)));
            if (n <= 0) throw new Fail(400, "请输入兑换数量");
            spend(me, n, 405, "钻石不足", "钻石兑换", null);
            me.addProperty("money", d(me, "money") + n / (double) Math.max(1, i(price, "globalScale")));
            return msg(r, "兑换成功", obj("dia", i(me, "diamondNum"), "money", d(me, "money")));
        });
        op("submitCash", this::cash);
        op("requestAlipayOrder", r -> {
            JsonObject o = order(r);
            return obj("indentId", id(o), "orderString", "app_id=stand-in&out_trade_no=" + id(o) + "&total_amount="
                    + String.format("%.2f", i(o, "price") / 100.0) + "&subject=" + s(o, "detail"));
        });
        op("requestWechatOrder", r -> { JsonObject o = order(r); return obj("indentId", id(o), "mwebUrl", base + "pay/" + id(o)); });
        op("requestPayUrl", r -> base + "pay/" + id(order(r)));
        op("loadPriceInfo", r -> price.deepCopy());
        op("loadVipInfo", r -> { r.me(); return price.deepCopy(); });
        op("loadVipDays", r -> vipDays(r.me()));
        op("loadVipStatus", r -> lb(r.me(), r.me()));
        op("submitFeedback", r -> {
            JsonObject me = r.me();
            r.need("内容不能为空哦！", "content");
            r.need("至少上传1张截图哦！", "image1");
            add("feedback", withUser(r.b, me));
            return msg(r, "提交成功，我们将尽快处理！", null);
        });
        op("submitRefund", r -> {
            JsonObject me = r.me();
            r.need("退款金额不能为空", "money");
            r.need("至少上传一张支付截图", "image1");
            r.need("退款原因不能为空", "content");
            r.need("姓名不能为空", "name");
            r.need("退款账号不能为空", "contentNum");
            JsonObject row = withUser(r.b, me);
            row.addProperty("status", "pending");
            add("refunds", row);
            return msg(r, "提交成功", null);
        });
    }

    // ---------------------------------------------------------------- account helpers

    /* SMS codes. The app sends the phone RSA-encrypted (Base64) when it asks for a code and in plain text when it
     * uses the code; this stand-in holds no private key. Rule: a code is valid once, for 5 minutes. A code used with
     * a phone value is matched against the live codes issued for that same value when there are any, otherwise
     * against the most recent live code issued. checkCode only looks; the call that acts on the code consumes it. */
    private Object issueCode(Req r) {
        String phone = r.need("请输入手机号", "phone", "phoneRSA", "rsaPhoneBase64", "mobilePhone");
        String code = String.format("%06d", RND.nextInt(1_000_000));
        add("sms", obj("phone", phone, "code", code, "used", 0));
        if (echoSms) System.out.println("[sms] " + phone + " -> " + code);
        return msg(r, "验证码已发送", null);
    }

    private boolean codeOk(String phone, String code, boolean consume) {
        long from = now() - CODE_TTL;
        List<JsonObject> live = q("sms", c -> i(c, "used") == 0 && l(c, "createTime") >= from).collect(Collectors.toList());
        List<JsonObject> same = live.stream().filter(c -> phone.equals(s(c, "phone"))).collect(Collectors.toList());
        List<JsonObject> pool = !same.isEmpty() ? same : live.isEmpty() ? List.of() : List.of(live.get(live.size() - 1));
        JsonObject hit = pool.stream().filter(c -> code.equals(s(c, "code"))).findFirst().orElse(null);
        if (hit != null && consume) hit.addProperty("used", 1);
        return hit != null;
    }

    private Object register(Req r) {
        String phone = r.s("phoneNum", "phone"), pwd = r.s("password");
        if (!phone.matches(PHONE)) throw new Fail(400, "请填写正确的手机号");
        if (!pwd.matches(PWD)) throw new Fail(400, "请填写6-20位数字和字母组合密码");
        if (one("users", "phoneNum", phone) != null) throw new Fail(400, "该手机号已注册");
        String nick = r.need("请输入昵称", "nick");
        if (one("users", "nick", nick) != null) throw new Fail(400, "该昵称已被使用");
        int sex = r.n("sex", 0), age = r.n("age", 0);
        if (sex != 1 && sex != 2) throw new Fail(400, "请选择性别");
        if (age < 18) throw new Fail(400, "请选择年龄");
        if (sex == 2 && r.s("wechatNum", "qq").isBlank()) throw new Fail(400, "社交账号必须填写一个哦");
        if (!codeOk(phone, r.need("请填写验证码", "checkCode", "code"), true)) throw new Fail(400, "验证码错误或已过期");
        JsonObject u = seed.getAsJsonObject("userDefaults").deepCopy();
        u.addProperty("id", id());
        u.addProperty("cardId", "c" + id(u));
        u.addProperty("phoneNum", phone);
        u.addProperty("pwd", hash(pwd, HexFormat.of().formatHex(bytes(8))));
        merge(u, r.b, "nick", "sex", "age", "province", "city", "wechatNum", "qq", "wechatState");
        if (!r.s("userHeads").isEmpty()) u.addProperty("userheads", r.s("userHeads"));
        if (!r.s("cardNum").isEmpty()) {
            u.addProperty("realName", r.s("name"));
            u.addProperty("cardNum", r.s("cardNum"));
            u.addProperty("cardImg", r.s("idCardImg"));
            u.addProperty("authIdCardNew", 0);
        }
        u.addProperty("registerPay", i(config, "isRegisterMoney") == 1 ? 0 : 1);
        u.addProperty("comeFrom", r.s("comeFrom"));
        u.addProperty("deviceId", r.s("equipmentId"));
        u.addProperty("createTime", now());
        t("users").add(u);
        return msg(r, "注册成功", obj("id", id(u)));
    }

    private Object setPassword(Req r) {
        String phone = r.need("请输入电话号码", "phone"), code = r.need("请输入验证码", "code"), pwd = r.need("请输入新密码", "pwd", "password");
        JsonObject u = one("users", "phoneNum", phone);
        if (u == null) throw new Fail(404, "该手机号未注册");
        if (!pwd.matches(PWD)) throw new Fail(400, "请填写6-20位数字和字母组合密码");
        if (!codeOk(phone, code, true)) throw new Fail(400, "验证码错误或已过期");
        u.addProperty("pwd", hash(pwd, HexFormat.of().formatHex(bytes(8))));
        u.addProperty("token", "");
        return msg(r, "修改成功", null);
    }

    private Object realName(Req r) {
        JsonObject me = r.me();
        String name = r.need("请输入真实姓名", "name"), num = r.need("请输入身份证号码", "cardNum"), img = r.need("请上传手持身份证照", "cardImg");
        if (!num.matches("\\d{17}[\\dXx]")) throw new Fail(400, "身份证号码格式不正确");
        me.addProperty("realName", name);
        me.addProperty("cardNum", num);
        me.addProperty("cardImg", img);
        me.addProperty("authIdCardNew", 0);
        return msg(r, "提交成功，等待审核", null);
    }

    private Object setField(Req r, String field, String ok) {
        JsonObject me = r.me();
        me.addProperty(field, r.need("请上传图片", "imageAddr"));
        return msg(r, ok, lb(me, me));
    }

    private Object typeList(Req r, String name, boolean checkable) {
        JsonElement e = seed.get(name);
        if (e.isJsonObject()) e = e.getAsJsonObject().get(r.n("sex", 1) == 2 ? "2" : "1");
        return strs(e).map(x -> checkable ? obj("typeStr", x, "check", false) : obj("typeStr", x))
                .collect(Collectors.toList());
    }

    private Object publishCard(Req r) {
        JsonObject me = r.me();
        if (!r.s("userId").isEmpty() && !id(me).equals(r.s("userId"))) throw new Fail(403, "只能发布自己的名片");
        if (s(me, "img").isEmpty()) throw new Fail(400, "请先上传名片照片");
        JsonObject d = q("dynamics", x -> id(me).equals(s(x, "userId")) && i(x, "trendsType") == 3).findFirst()
                .orElseGet(() -> add("dynamics", obj("userId", id(me), "trendsType", 3, "multimediaType", 3, "coinNum", 0)));
        for (String[] kv : new String[][]{{"content", "otherInfo"}, {"otherInfo", "otherInfo"}, {"cardImg", "img"},
                {"cardVoice", "voice"}, {"cardVoiceTime", "voiceTime"}, {"myType", "myType"}, {"likeType", "likeType"},
                {"makeFiendSkill", "makeFiendSkill"}, {"cardSite", "addr"}, {"activityTime", "activityTime"}, {"cardId", "cardId"}})
            d.addProperty(kv[0], s(me, kv[1]));
        d.addProperty("createTime", now());
        return msg(r, "发布成功", dv(d, me, false));
    }

    private Object cash(Req r) {
        JsonObject me = r.me();
        if (i(me, "authIdCardNew") != 1) throw new Fail(403, "通过实名认证后才能提现哦");
        String m = r.need("请输入提现金额", "money");
        int amount;
        try { amount = Integer.parseInt(m.trim()); } catch (NumberFormatException e) { throw new Fail(400, "输入金额有误"); }
        if (amount <= 0 || amount % 10 != 0) throw new Fail(400, "提现金额必须是10的倍数");
        if (amount < i(price, "minDraw")) throw new Fail(400, "最低提现" + i(price, "minDraw") + "元");
        r.need("请输入姓名", "name");
        r.need("请填写支付宝账号！", "contentNum");
        if (d(me, "money") < amount) throw new Fail(400, "余额不足");
        me.addProperty("money", d(me, "money") - amount);
        JsonObject row = withUser(r.b, me);
        row.addProperty("status", "pending");
        add("cash", row);
        return msg(r, "申请提交成功，3个工作日内到账，请耐心等待", null);
    }

    // ---------------------------------------------------------------- relations, unlocks, money

    private Object detail(Req r, boolean visit) {
        JsonObject me = r.me(), o = target(r, "targetId", "otherId");
        if (visit && o != me) add("visits", obj("from", id(me), "to", id(o)));
        return lb(o, me);
    }

    private Object follow(Req r, boolean on, String... keys) {
        JsonObject me = r.me(), o = target(r, keys);
        if (o == me) throw new Fail(400, "不能关注自己");
        if (on) {
            if (blocked(me, o)) throw new Fail(406, "对方在黑名单中，无法关注");
            if (!follows(me, o)) add("follows", obj("from", id(me), "to", id(o)));
        } else t("follows").removeIf(f -> pair(f, me, o));
        return msg(r, on ? "关注成功" : "已取消关注", obj("hasAttention", on ? 1 : 0, "isMutual", on && follows(o, me) ? 1 : 0));
    }

    /** One row per pair: a repeat within the app's 180 s window is the same greeting, a later one counts again. */
    private Object sayHi(Req r) {
        JsonObject me = r.me(), o = target(r, "targetUserId", "otherId", "targetId");
        if (o == me) throw new Fail(400, "不能和自己打招呼");
        checkBlocks(me, o);
        JsonObject row = q("hellos", f -> pair(f, me, o)).findFirst().orElse(null);
        if (row == null) {
            add("hellos", obj("from", id(me), "to", id(o), "count", 1, "lastTime", now()));
        } else if (now() - l(row, "lastTime") >= 180_000) {
            row.addProperty("count", i(row, "count") + 1);
            row.addProperty("lastTime", now());
        }
        return msg(r, "打招呼成功", null);
    }

    private void checkBlocks(JsonObject me, JsonObject o) {
        if (blocks(o, me)) throw new Fail(406, "对方已将你拉黑");
        if (blocks(me, o)) throw new Fail(406, "你已将对方拉黑");
    }

    private JsonObject contactOwner(Req r) {
        JsonObject o = target(r, "otherId", "targetId");
        if (s(o, "wechatNum").isEmpty() && s(o, "qq").isEmpty()) throw new Fail(403, "对方还未设置联系方式");
        if (i(o, "wechatState") == 2) throw new Fail(406, "对方不允许查看联系方式");
        return o;
    }

    /** Unlocks kind (video/wechat/album) of the target: a VIP's free daily view first, else the (VIP) diamond price. */
    private JsonObject unlock(Req r, String kind, String vipKey, String key, int poorStatus) {
        JsonObject me = r.me(), o = target(r, "otherId", "targetId");
        if (unlocked(me, o, kind)) return o;
        boolean free = freeLeft(me, kind) > 0;
        if (!free) spend(me, i(price, vip(me) ? vipKey : key), poorStatus, "钻石余额不足", "解锁" + s(o, "nick"), o);
        addUnlock(me, id(o), kind, free);
        msg(r, "解锁成功", null);
        return o;
    }

    private void addUnlock(JsonObject me, String otherId, String kind, boolean free) {
        add("unlocks", obj("userId", id(me), "otherId", otherId, "kind", kind, "free", free ? 1 : 0, "day", today()));
    }

    /** A paid unlock lasts; a VIP's free view counts once and unlocks nothing lasting. */
    private boolean unlocked(JsonObject me, JsonObject o, String kind) {
        return me == o || q("unlocks", u -> id(me).equals(s(u, "userId")) && id(o).equals(s(u, "otherId")) && kind.equals(s(u, "kind"))
                && i(u, "free") == 0).findAny().isPresent();
    }

    private int freeLeft(JsonObject me, String kind) {
        if (!vip(me)) return 0;
        long used = q("unlocks", u -> id(me).equals(s(u, "userId")) && kind.equals(s(u, "kind")) && i(u, "free") == 1 && today().equals(s(u, "day"))).count();
        return (int) Math.max(0, i(price, "vipFreeWatch") - used);
    }

    private JsonObject freeCounts(JsonObject me) {
        return obj("freeWatchVideo", freeLeft(me, "video"), "freeWatchWechat", freeLeft(me, "wechat"),
                "freeWatchAlbum", freeLeft(me, "album"), "dia", i(me, "diamondNum"));
    }

    /** Debits diamonds (failing with poorStatus when too few) and credits the receiver, if any, as income. */
    private void spend(JsonObject payer, int dia, int poorStatus, String poorMsg, String what, JsonObject receiver) {
        if (i(payer, "diamondNum") < dia) throw new Fail(poorStatus, poorMsg);
        credit(payer, -dia, what, false);
        if (receiver != null && receiver != payer) credit(receiver, dia, what, true);
    }

    private void credit(JsonObject u, int dia, String what, boolean income) {
        if (u == null || dia == 0) return;
        u.addProperty("diamondNum", i(u, "diamondNum") + dia);
        add("records", obj("userId", id(u), "diaNum", dia, "content", what, "income", income ? 1 : 0, "day", today()));
    }

    private void give(JsonObject me, JsonObject o, JsonObject g) {
        if (o == me) throw new Fail(400, "不能给自己送礼物");
        spend(me, i(g, "price"), 405, "钻石不足", "赠送礼物：" + s(g, "name"), o);
        add("giftRecords", obj("userId", id(me), "targetId", id(o), "giftId", id(g), "giftName", s(g, "name"),
                "giftImage", s(g, "image"), "price", i(g, "price")));
    }

    private Object tip(Req r) {
        JsonObject me = r.me(), d = dyn(r.s("trendsId", "trendId", "id"));
        if (id(me).equals(s(d, "userId"))) throw new Fail(400, "不能给自己打赏哦");
        int n = r.n("price", 0);
        if (n <= 0) throw new Fail(400, "打赏数量有误");
        spend(me, n, 405, "钻石余额不足", "打赏动态", uid(s(d, "userId")));
        d.addProperty("coinNum", i(d, "coinNum") + n);
        add("tips", obj("trendsId", id(d), "userId", id(me), "diaNum", n));
        return msg(r, "打赏成功", dv(d, me, false));
    }

    private Object records(Req r, boolean incomeOnly) {
        JsonObject me = r.me();
        return page(q("records", x -> id(me).equals(s(x, "userId")) && (!incomeOnly || i(x, "income") == 1)).sorted(newest())
                .map(x -> pick(x, "id", "diaNum", "content", "createTime")).collect(Collectors.toList()), r, 20);
    }

    private int income(JsonObject me, LocalDate from, LocalDate to) {
        return q("records", x -> id(me).equals(s(x, "userId")) && i(x, "income") == 1
                && s(x, "day").compareTo(from.toString()) >= 0 && s(x, "day").compareTo(to.toString()) <= 0).mapToInt(x -> i(x, "diaNum")).sum();
    }

    private JsonObject order(Req r) {
        JsonObject me = r.me();
        String type = r.need("订单类型为空", "type"), kind = r.s("kind");
        int amount = r.n("price", 0);
        int expect = switch (type) {
            case "1" -> plan(kind) == null ? 0 : i(price, plan(kind));
            case "2" -> pkg(kind) == null ? 0 : i(pkg(kind), "price");
            default -> amount;
        };
        if (expect <= 0 || amount != expect) throw new Fail(400, "订单金额有误");
        if ("2".equals(type) && "17".equals(kind) && q("orders", o -> id(me).equals(s(o, "userId")) && "17".equals(s(o, "kind"))
                && "paid".equals(s(o, "status"))).findAny().isPresent()) throw new Fail(400, "首充特惠仅限一次");
        JsonObject o = obj("userId", id(me), "type", type, "kind", kind, "price", amount, "status", "unpaid");
        for (String k : List.of("transactionType", "detail", "depict", "videoUserId", "wechatUserId", "albumId"))
            o.addProperty(k, r.s(k));
        r.msg = "下单成功";
        return add("orders", o);
    }

    private static String plan(String kind) {
        return switch (kind) { case "8" -> "halfMonthVip"; case "2" -> "monthVip"; case "3" -> "quarterVip"; case "6" -> "svip"; default -> null; };
    }

    private JsonObject pkg(String id) {
        return objs(seed.get("packages")).filter(p -> id.equals(s(p, "id"))).findFirst().orElse(null);
    }

    private boolean vip(JsonObject u) { long e = l(u, "vipEnd"); return e == -1 || e > now(); }

    private void vipCheck(JsonObject u) {
        if (!vip(u) && i(u, "vipState") >= 2) { u.addProperty("vipState", 1); u.addProperty("vipLv", 1); }
    }

    private int vipDays(JsonObject u) {
        long e = l(u, "vipEnd");
        return e == -1 ? 8888 : e > now() ? (int) ((e - now() + DAY - 1) / DAY) : 0;
    }

    private boolean follows(JsonObject a, JsonObject b) { return q("follows", f -> pair(f, a, b)).findAny().isPresent(); }

    private boolean blocks(JsonObject a, JsonObject b) { return q("blocks", f -> pair(f, a, b)).findAny().isPresent(); }

    private boolean blocked(JsonObject a, JsonObject b) { return blocks(a, b) || blocks(b, a); }

    private static boolean pair(JsonObject row, JsonObject from, JsonObject to) {
        return id(from).equals(s(row, "from")) && id(to).equals(s(row, "to"));
    }

    private JsonObject zone(JsonObject a, JsonObject b) {
        return q("zones", z -> id(a).equals(s(z, "a")) && id(b).equals(s(z, "b")) || id(b).equals(s(z, "a")) && id(a).equals(s(z, "b")))
                .findFirst().orElse(null);
    }

    private void report(JsonObject me, String kind, JsonObject body) {
        JsonObject row = withUser(body, me);
        row.addProperty("kind", kind);
        add("reports", row);
    }

    private static JsonObject withUser(JsonObject body, JsonObject me) {
        JsonObject row = body.deepCopy();
        row.remove("token");
        row.remove("id");
        row.addProperty("userId", id(me));
        return row;
    }

    // ---------------------------------------------------------------- lists

    private Object userList(Req r, boolean byDistance) {
        JsonObject me = r.me();
        double[] at = where(r, me);
        Comparator<JsonObject> order = byDistance && at != null
                ? Comparator.comparingDouble(u -> meters(at, u))
                : Comparator.<JsonObject>comparingInt(u -> vip(u) ? 0 : 1).thenComparing(Comparator.<JsonObject>comparingLong(u -> l(u, "onlineTime")).reversed());
        return page(q("users", u -> u != me && !blocked(me, u) && (i(me, "sex") == 0 || i(u, "sex") != i(me, "sex")))
                .sorted(order).map(u -> item(u, me, r)).collect(Collectors.toList()), r, 20);
    }

    private Object visitors(Req r, boolean toMe) {
        JsonObject me = r.me();
        String mine = toMe ? "to" : "from", theirs = toMe ? "from" : "to";
        List<JsonObject> rows = q("visits", v -> id(me).equals(s(v, mine))).sorted(newest()).collect(Collectors.toList());
        Map<String, JsonObject> latest = new LinkedHashMap<>();
        rows.forEach(v -> latest.putIfAbsent(s(v, theirs), v));
        long dayStart = LocalDate.now(ZONE).atStartOfDay(ZONE).toInstant().toEpochMilli();
        int count = latest.size(), todayCount = (int) latest.values().stream().filter(v -> l(v, "createTime") >= dayStart).count();
        return page(latest.values().stream().map(v -> {
            JsonObject u = uid(s(v, theirs));
            if (u == null) return null;
            JsonObject it = item(u, me, r);
            it.addProperty("visitorTime", l(v, "createTime"));
            if (toMe) {
                it.addProperty("count", count);
                it.addProperty("todayCount", todayCount);
            }
            return it;
        }).filter(x -> x != null).collect(Collectors.toList()), r, 10);
    }

    /** pageType 1 friends (mutual follows), 2 my follows, 3 my fans, 4 my blacklist. */
    private Object relations(Req r, int type) {
        JsonObject me = r.me();
        Predicate<JsonObject> p = switch (type) {
            case 1 -> u -> follows(me, u) && follows(u, me);
            case 2 -> u -> follows(me, u);
            case 3 -> u -> follows(u, me);
            default -> u -> blocks(me, u);
        };
        return page(q("users", u -> u != me && p.test(u)).map(u -> {
            JsonObject it = item(u, me, r);
            it.addProperty("userHand", s(u, "userheads"));
            it.addProperty("isMutual", follows(me, u) && follows(u, me) ? 1 : 0);
            it.addProperty("otherTag", type);
            return it;
        }).collect(Collectors.toList()), r, 10);
    }

    private Object dynamicList(Req r) {
        JsonObject me = r.me();
        String other = r.s("otherId");
        int type = r.n("type", 0), media = r.n("multimediaType", 0);
        return page(q("dynamics", d -> {
            JsonObject a = uid(s(d, "userId"));
            if (a == null || blocked(me, a)) return false;
            if (!other.isEmpty()) return other.equals(id(a));
            // the feed of the other sex (type = the authors' sex), with my own posts in it too
            return (type != 1 && type != 2 || i(a, "sex") == type || id(a).equals(id(me))) && (media == 0 || i(d, "multimediaType") == media);
        }).sorted(Comparator.<JsonObject>comparingInt(d -> -i(d, "isTop")).thenComparing(newest()))
                .map(d -> dv(d, me, false)).collect(Collectors.toList()), r, 20);
    }

    private Object publishDynamic(Req r) {
        JsonObject me = r.me();
        JsonObject tr = r.b.has("trends") && r.b.get("trends").isJsonObject() ? r.b.getAsJsonObject("trends") : r.b;
        if (s(tr, "content").isBlank()) throw new Fail(400, "内容必须填写哦！");
        if (i(me, "sex") == 1 && !vip(me)) throw new Fail(405, "开通会员后才能发布动态");
        if (Stream.of("image1", "image2", "image3", "image4", "video", "voice").allMatch(k -> s(tr, k).isEmpty()))
            throw new Fail(400, "图片或视频至少上传一项才可以哦！");
        JsonObject d = obj("userId", id(me), "trendsType", 1, "multimediaType", 0, "multimediaTime", 0, "coinNum", 0, "isTop", 0);
        merge(d, tr, "content", "province", "city", "site", "trendsType", "video", "videoBucket", "videoKey", "voice", "voiceKey",
                "voiceBucket", "multimediaType", "multimediaTime", "image1", "image2", "image3", "image4", "image1Bucket",
                "image1Key", "image2Bucket", "image2Key", "image3Bucket", "image3Key", "image4Bucket", "image4Key");
        d.addProperty("label", s(tr, "voiceBucket"));
        if (!s(tr, "latitude").isEmpty()) { merge(me, tr, "latitude", "longitude"); }
        boolean first = q("dynamics", x -> id(me).equals(s(x, "userId")) && l(x, "createTime") >= LocalDate.now(ZONE).atStartOfDay(ZONE).toInstant().toEpochMilli()).findAny().isEmpty();
        add("dynamics", d);
        int reward = first ? i(price, "publishRewardDia") : 0;
        credit(me, reward, "发布动态奖励", false);
        return msg(r, String.valueOf(reward), dv(d, me, false));
    }

    private JsonObject reply(JsonObject me, String table, String parentId, String superId, String content) {
        JsonObject parent = one(table, "id", parentId);
        if (parent == null) throw new Fail(404, "评论不存在");
        String top = !superId.isEmpty() && !"0".equals(superId) ? superId : "0".equals(s(parent, "superId")) ? id(parent) : s(parent, "superId");
        return add(table, obj("trendsId", s(parent, "trendsId"), "userId", id(me), "content", content, "parentId", id(parent), "superId", top));
    }

    private Object deleteComment(Req r, String table, String commentId) {
        JsonObject me = r.me(), c = one(table, "id", commentId);
        if (c == null) throw new Fail(404, "评论不存在");
        if (!id(me).equals(s(c, "userId"))) throw new Fail(403, "只能删除自己的评论");
        t(table).removeIf(x -> x == c || commentId.equals(s(x, "superId")) || commentId.equals(s(x, "parentId")));
        return msg(r, "删除成功", obj("id", commentId));
    }

    /** Likes (action 1) or dislikes (action 2) a comment/dynamic/article: set = add my vote, else withdraw it. */
    private Object vote(Req r, String kind, String target, boolean set) {
        JsonObject me = r.me();
        int action = r.n("action", 1) == 2 ? 2 : 1;
        JsonObject v = q("votes", x -> kind.equals(s(x, "kind")) && target.equals(s(x, "target")) && id(me).equals(s(x, "userId"))).findFirst().orElse(null);
        if (set) {
            if (v != null) throw new Fail(400, i(v, "action") == 1 ? "您已经点赞了哦" : "您已经点踩了哦");
            add("votes", obj("kind", kind, "target", target, "userId", id(me), "action", action));
            return msg(r, "操作成功", null);
        }
        if (v == null || i(v, "action") != action) throw new Fail(400, "您还没有" + (action == 1 ? "点赞" : "点踩") + "哦");
        t("votes").remove(v);
        return msg(r, "取消成功", null);
    }

    private Object likeDynamic(Req r, boolean on) {
        JsonObject me = r.me(), d = dyn(r.s("id", "trendId", "trendsId"));
        if (on && id(me).equals(s(d, "userId"))) throw new Fail(400, "自己不能给自己点赞哦！");
        if (on && myVote(me, "dyn", id(d)) == 2) throw new Fail(400, "已经点踩不能点赞");
        r.b.addProperty("action", 1);
        return vote(r, "dyn", id(d), on);
    }

    private int myVote(JsonObject me, String kind, String target) {
        return me == null ? 0 : q("votes", x -> kind.equals(s(x, "kind")) && target.equals(s(x, "target")) && id(me).equals(s(x, "userId")))
                .mapToInt(x -> i(x, "action")).findFirst().orElse(0);
    }

    private int votes(String kind, String target, int action) {
        return (int) q("votes", x -> kind.equals(s(x, "kind")) && target.equals(s(x, "target")) && i(x, "action") == action).count();
    }

    private boolean mine(JsonObject me, String table, String rowId) {
        JsonObject row = one(table, "id", rowId);
        return row != null && id(me).equals(s(row, "userId"));
    }

    private List<JsonObject> gifts(Predicate<JsonObject> p) {
        return q("gifts", p).map(g -> pick(g, "id", "name", "price", "image", "state")).collect(Collectors.toList());
    }

    // ---------------------------------------------------------------- views (bean JSON)

    /** LoginBean: the user's profile, card and album as seen by viewer (null = anonymous). */
    private JsonObject lb(JsonObject u, JsonObject viewer) {
        vipCheck(u);
        boolean self = viewer != null && id(viewer).equals(id(u));
        JsonObject v = pick(u, "id", "nick", "sex", "age", "province", "city", "userheads", "img", "xiaoImg", "cardId", "codeImg",
                "bodyHeight", "bodyWeight", "hobby", "myType", "likeType", "makeFiendSkill", "addr", "signature", "activityTime",
                "otherInfo", "voice", "voiceBucket", "voiceKey", "voiceTime", "authVideoUrl", "name", "carBrandImg",
                "wealthOrCharm", "isVipBistro", "latitude", "longitude");
        v.addProperty("onlineTime", onlineTime(u));
        v.add("appUser", appUser(u, self));
        v.add("userDesc", pick(u, "authIdCardNew", "authRealPhoto", "authVideo", "authVoice", "bodyHeight", "bodyWeight", "concern",
                "definition", "degree", "education", "label", "pushOn", "sayHelloVoice", "smType", "wealthHide"));
        JsonObject qr = pick(u, "cardId", "hobby", "img", "likeType", "makeFiendSkill", "myType", "signature", "voice", "voiceBucket",
                "voiceKey", "voiceTime", "xiaoImg");
        qr.addProperty("id", s(u, "cardId"));
        v.add("userQrCode", qr);
        v.addProperty("isAuth2", i(u, "authRealPhoto"));
        v.addProperty("isOnline", onlineTime(u) > 0 ? 1 : 0);
        v.add("albums", albums(u, viewer, self));
        v.add("trends", el(q("dynamics", d -> id(u).equals(s(d, "userId"))).sorted(newest()).limit(10)
                .map(d -> obj("label", s(d, "label"))).collect(Collectors.toList())));
        JsonObject card = q("dynamics", d -> id(u).equals(s(d, "userId")) && i(d, "trendsType") == 3).findFirst().orElse(null);
        v.add("xingGetTrendsVO", obj("cardVoiceTime", card == null || s(card, "cardVoiceTime").isEmpty() ? "0" : s(card, "cardVoiceTime")));
        // the profile lists the videos (OtherVideoActivity shows them); the app opens them only after
        // getUserVideos passes, which needs the unlock
        v.add("userVideos", videos(u));
        if (self) {
            v.addProperty("dia", i(u, "diamondNum"));
            v.addProperty("money", String.format("%.2f", d(u, "money")));
            freeCounts(u).entrySet().forEach(e -> v.add(e.getKey(), e.getValue()));
        } else if (viewer != null) {
            v.addProperty("hasAttention", follows(viewer, u) ? 1 : 0);
            double[] at = coords(viewer);
            v.addProperty("distance", at == null ? 0 : (int) meters(at, u));
            JsonObject z = zone(viewer, u);
            if (z != null) {
                v.addProperty("sid", id(z));
                v.addProperty("createTime", s(z, "createTime"));
                v.addProperty("clockInDay", i(z, "clockInDay"));
                v.addProperty("integral", i(z, "integral"));
            }
        }
        return v;
    }

    private JsonObject appUser(JsonObject u, boolean self) {
        JsonObject a = pick(u, "id", "nick", "sex", "age", "vipState", "vipLv", "userheads", "job", "province", "city", "cityCode",
                "constellation", "oneSend", "registerPay", "scale", "send", "diamondNum");
        if (self) { a.addProperty("token", s(u, "token")); a.addProperty("phoneNum", s(u, "phoneNum")); }
        return a;
    }

    /** The user's last online time while inside the online window, else 0 (offline). */
    private long onlineTime(JsonObject u) { return now() - l(u, "onlineTime") < ONLINE ? l(u, "onlineTime") : 0; }

    /** BaseBean user-list item. */
    private JsonObject item(JsonObject u, JsonObject me, Req r) {
        vipCheck(u);
        JsonObject v = pick(u, "nick", "age", "sex", "city", "province", "userheads", "vipState", "vipLv", "authRealPhoto",
                "authVideo", "smType", "signature", "label", "job", "wechatState", "vipHide", "scoreLv", "wealthHide", "wealthOrCharm");
        v.addProperty("onlineTime", onlineTime(u));
        v.addProperty("id", id(u));
        v.addProperty("userId", id(u));
        v.addProperty("headImage", s(u, "userheads"));
        double[] at = where(r, me);
        v.addProperty("distance", at == null ? 0 : (int) meters(at, u));
        v.addProperty("albumNum", albumRows(u).size());
        v.add("trendImages", el(q("dynamics", d -> id(u).equals(s(d, "userId")) && !s(d, "image1").isEmpty()).sorted(newest())
                .limit(3).map(d -> s(d, "image1")).collect(Collectors.toList())));
        return v;
    }

    /** DynamicBean for a dynamic or an article, with its author and the viewer's like/enrol state. */
    private JsonObject dv(JsonObject d, JsonObject me, boolean article) {
        JsonObject v = d.deepCopy();
        JsonObject a = uid(s(d, "userId"));
        if (a != null) {
            vipCheck(a);
            for (String k : List.of("nick", "sex", "age", "vipState", "vipLv", "job", "smType", "userheads")) v.add(k, a.get(k));
            v.addProperty("headImage", s(a, "userheads"));
            v.addProperty("isAuth2", i(a, "authRealPhoto"));
            v.addProperty("isOnline", onlineTime(a) > 0 ? 1 : 0);
            double[] at = coords(me);
            v.addProperty("distance", at == null ? 0 : (int) meters(at, a));
        }
        String kind = article ? "article" : "dyn", id = id(d);
        v.addProperty("trendsId", id);
        v.addProperty("dynamicId", id);
        v.addProperty("laudCount", votes(kind, id, 1));
        v.addProperty("stampCount", votes(kind, id, 2));
        v.addProperty("action", myVote(me, kind, id));
        v.addProperty("commentNum", q(article ? "articleComments" : "comments", c -> id.equals(s(c, "trendsId"))).count());
        v.addProperty("isMe", me != null && id(me).equals(s(d, "userId")) ? 1 : 0);
        v.addProperty("enrollTimes", q("enrolls", e -> id.equals(s(e, "trendsId"))).count());
        v.addProperty("isEnroll", me != null && q("enrolls", e -> id.equals(s(e, "trendsId")) && id(me).equals(s(e, "userId"))).findAny().isPresent() ? 1 : 0);
        return v;
    }

    /** DynamicBean / ArticleCommentBean for a comment or reply. */
    private JsonObject cv(JsonObject c, JsonObject me, String table) {
        JsonObject v = c.deepCopy(), a = uid(s(c, "userId"));
        if (a != null) {
            for (String k : List.of("nick", "sex", "age", "vipState", "userheads", "wealthHide", "wealthOrCharm", "definition")) v.add(k, a.get(k));
            v.addProperty("headImage", s(a, "userheads"));
        }
        String kind = "comments".equals(table) ? "comment" : "acomment", id = id(c);
        v.addProperty("laudCount", votes(kind, id, 1));
        v.addProperty("stampCount", votes(kind, id, 2));
        v.addProperty("action", myVote(me, kind, id));
        v.addProperty("replyNum", q(table, x -> id.equals(s(x, "superId"))).count());
        v.addProperty("trendId", s(c, "trendsId"));
        v.addProperty("commentId", id);
        JsonObject parent = "0".equals(s(c, "parentId")) ? null : one(table, "id", s(c, "parentId"));
        JsonObject pa = parent == null ? null : uid(s(parent, "userId"));
        v.addProperty("replyNick", pa == null ? "" : s(pa, "nick"));
        return v;
    }

    /** DynamicBean notice: someone commented on my dynamic or replied to my comment. */
    private JsonObject notice(JsonObject c) {
        JsonObject o = uid(s(c, "userId")), d = one("dynamics", "id", s(c, "trendsId"));
        if (o == null || d == null) return null;
        return obj("id", id(c), "otherId", id(o), "otherNick", s(o, "nick"), "otherHead", s(o, "userheads"), "otherAge",
                String.valueOf(i(o, "age")), "otherSex", i(o, "sex"), "trendId", id(d), "msgContent", s(c, "content"),
                "content", s(d, "content"), "image1", s(d, "image1"), "createTime", l(c, "createTime"),
                "updateTime", String.valueOf(l(c, "createTime")));
    }

    private List<JsonObject> albumRows(JsonObject u) {
        return q("albums", a -> id(u).equals(s(a, "userId"))).collect(Collectors.toList());
    }

    private JsonArray albums(JsonObject u, JsonObject viewer, boolean all) {
        boolean open = all && viewer != null && unlocked(viewer, u, "album");
        return (JsonArray) el(albumRows(u).stream().filter(a -> i(a, "type") == 1 || open).map(a -> pick(a, "id", "photo", "type"))
                .collect(Collectors.toList()));
    }

    private JsonArray videos(JsonObject u) {
        return (JsonArray) el(q("videos", x -> id(u).equals(s(x, "userId"))).sorted(newest())
                .map(x -> obj("video", s(x, "video"), "createTime", String.valueOf(l(x, "createTime")), "videoState", i(x, "videoState")))
                .collect(Collectors.toList()));
    }

    // ---------------------------------------------------------------- lookups

    private JsonObject uid(String id) { return one("users", "id", id); }

    private JsonObject target(Req r, String... keys) {
        String id = r.s(keys);
        JsonObject u = uid(id);
        if (u == null) u = one("users", "cardId", id);
        if (u == null) throw new Fail(404, "用户不存在或已注销");
        return u;
    }

    private JsonObject dyn(String id) {
        JsonObject d = one("dynamics", "id", id);
        if (d == null) throw new Fail(404, "动态不存在或已删除");
        return d;
    }

    private JsonObject article(String id) {
        JsonObject a = one("articles", "id", id);
        if (a == null) throw new Fail(404, "文章不存在");
        return a;
    }

    private JsonObject comment(Req r) {
        JsonObject c = one("comments", "id", r.s("commentId", "commontId"));
        if (c == null) throw new Fail(404, "评论不存在");
        return c;
    }

    private String articleComment(Req r) {
        JsonObject c = one("articleComments", "id", r.s("commentId", "id"));
        if (c == null) throw new Fail(404, "评论不存在");
        return id(c);
    }

    private JsonObject gift(String id) {
        JsonObject g = one("gifts", "id", id);
        if (g == null) throw new Fail(404, "礼物不存在");
        return g;
    }

    private JsonObject packet(String id) {
        JsonObject p = one("packets", "id", id);
        if (p == null) throw new Fail(404, "红包不存在");
        return p;
    }

    private JsonObject latestMedia(JsonObject p, JsonObject me) {
        return q("packetMedia", m -> id(p).equals(s(m, "packetsId")) && id(me).equals(s(m, "userId")))
                .max(Comparator.comparingLong(m -> l(m, "createTime"))).orElse(null);
    }

    private double[] where(Req r, JsonObject me) {
        double lat = r.d("latitude"), lng = r.d("longitude");
        return lat != 0 || lng != 0 ? new double[]{lat, lng} : coords(me);
    }

    private static double[] coords(JsonObject u) {
        if (u == null || d(u, "latitude") == 0 && d(u, "longitude") == 0) return null;
        return new double[]{d(u, "latitude"), d(u, "longitude")};
    }

    private static double meters(double[] at, JsonObject u) {
        double[] b = coords(u);
        if (b == null) return Double.MAX_VALUE / 4;
        double p1 = Math.toRadians(at[0]), p2 = Math.toRadians(b[0]), dp = p2 - p1, dl = Math.toRadians(b[1] - at[1]);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6_371_000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    // ---------------------------------------------------------------- request, tables, JSON

    private final class Req {
        final JsonObject b;
        final String token;
        String msg = "成功";
        JsonObject me;

        Req(JsonObject b, String token) { this.b = b; this.token = token; }

        String s(String... keys) {
            for (String k : keys) { String v = Backend.s(b, k); if (!v.isEmpty()) return v; }
            return "";
        }

        int n(String key, int def) {
            try { return s(key).isEmpty() ? def : (int) Double.parseDouble(s(key)); } catch (NumberFormatException e) { return def; }
        }

        double d(String key) { return Backend.d(b, key); }

        String need(String msg, String... keys) {
            String v = s(keys);
            if (v.isBlank()) throw new Fail(400, msg);
            return v;
        }

        /** The caller: by the token header, else the body's token, else (no token at all) the body's userId; 402 if none. */
        JsonObject me() {
            if (me != null) return me;
            String tk = token != null && !token.isEmpty() ? token : s("token");
            JsonObject u = !tk.isEmpty() ? one("users", "token", tk) : uid(s("userId"));
            if (u == null) throw new Fail(402, "登录已过期，请重新登录");
            u.addProperty("onlineTime", now());
            vipCheck(u);
            return me = u;
        }

        JsonObject meOrNull() {
            try { return me(); } catch (Fail f) { return null; }
        }
    }

    private static Object msg(Req r, String msg, Object data) { r.msg = msg; return data; }

    private String id() { return String.valueOf(++seq); }

    private static String id(JsonObject o) { return s(o, "id"); }

    private static long now() { return System.currentTimeMillis(); }

    private static String today() { return LocalDate.now(ZONE).toString(); }

    private static Comparator<JsonObject> newest() { return Comparator.<JsonObject>comparingLong(x -> l(x, "createTime")).reversed(); }

    private String yuan(int dia) { return String.format("%.2f", dia / (double) Math.max(1, i(price, "globalScale"))); }

    private List<JsonObject> t(String name) { return tables.computeIfAbsent(name, k -> new ArrayList<>()); }

    private Stream<JsonObject> q(String name, Predicate<JsonObject> p) { return new ArrayList<>(t(name)).stream().filter(p); }

    private JsonObject one(String name, String key, String value) {
        return value == null || value.isEmpty() ? null : q(name, o -> value.equals(s(o, key))).findFirst().orElse(null);
    }

    private JsonObject add(String name, JsonObject row) {
        if (!row.has("id")) row.addProperty("id", id());
        if (!row.has("createTime")) row.addProperty("createTime", now());
        t(name).add(row);
        return row;
    }

    private static <T> List<T> page(List<T> all, Req r, int size) {
        // a request bean sends its unset int fields as 0: a page size of 0 means none given
        int ps = r.n("pageSize", 0), rows = r.n("rows", 0);
        int n = ps > 0 ? ps : rows > 0 ? rows : size, p = Math.max(1, r.n("page", 1));
        int from = Math.min(all.size(), (p - 1) * n);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + n)));
    }

    private static Stream<JsonObject> objs(JsonElement arr) {
        List<JsonObject> out = new ArrayList<>();
        arr.getAsJsonArray().forEach(e -> out.add(e.getAsJsonObject()));
        return out.stream();
    }

    private static Stream<String> strs(JsonElement arr) {
        List<String> out = new ArrayList<>();
        arr.getAsJsonArray().forEach(e -> out.add(e.getAsString()));
        return out.stream();
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String k) { return (int) d(o, k); }

    static long l(JsonObject o, String k) { return (long) d(o, k); }

    static double d(JsonObject o, String k) {
        try { String v = s(o, k); return v.isEmpty() ? 0 : Double.parseDouble(v); } catch (NumberFormatException e) { return 0; }
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) o.add((String) kv[k], el(kv[k + 1]));
        return o;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement e) return e;
        if (v instanceof Number n) return new JsonPrimitive(n);
        if (v instanceof Boolean b) return new JsonPrimitive(b);
        if (v instanceof Collection<?> c) { JsonArray a = new JsonArray(); c.forEach(x -> a.add(el(x))); return a; }
        return new JsonPrimitive(v.toString());
    }

    private static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (src.has(k)) o.add(k, src.get(k).deepCopy());
        return o;
    }

    /** Copies the request's primitive values into u, as numbers where u already holds a number. */
    private static void merge(JsonObject u, JsonObject b, String... keys) {
        for (String k : keys) {
            JsonElement v = b.get(k);
            if (v == null || !v.isJsonPrimitive()) continue;
            JsonElement cur = u.get(k);
            if (cur != null && cur.isJsonPrimitive() && cur.getAsJsonPrimitive().isNumber()) {
                try {
                    double x = Double.parseDouble(v.getAsString().trim());
                    u.addProperty(k, x == Math.rint(x) && Math.abs(x) < 1e15 ? (Number) (long) x : x);
                } catch (NumberFormatException ignored) { }
            } else u.addProperty(k, v.getAsString());
        }
    }

    private static byte[] bytes(int n) { byte[] b = new byte[n]; RND.nextBytes(b); return b; }

    private static String hash(String pwd, String salt) { return salt + "$" + HexFormat.of().formatHex(digest("SHA-256", (salt + pwd).getBytes(UTF_8))); }

    private static boolean pwdOk(JsonObject u, String pwd) {
        String h = s(u, "pwd");
        int k = h.indexOf('$');
        return k > 0 && MessageDigest.isEqual(h.getBytes(UTF_8), hash(pwd, h.substring(0, k)).getBytes(UTF_8));
    }

    private static byte[] digest(String alg, byte[] data) {
        try { return MessageDigest.getInstance(alg).digest(data); } catch (NoSuchAlgorithmException e) { throw new IllegalStateException(e); }
    }

    private JsonObject loadSeed() throws IOException {
        String text;
        try (InputStream in = Backend.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IllegalStateException("com/ralteno/ddc/backend/seed.json is not on the class path");
            text = new String(in.readAllBytes(), UTF_8).replace("{files}", base + "files/");
        }
        @SuppressWarnings("deprecation") JsonObject s = new JsonParser().parse(text).getAsJsonObject();
        JsonObject defaults = s.getAsJsonObject("userDefaults");
        for (Map.Entry<String, JsonElement> e : s.getAsJsonObject("tables").entrySet()) {
            for (JsonElement x : e.getValue().getAsJsonArray()) {
                JsonObject row = x.getAsJsonObject(), o = "users".equals(e.getKey()) ? defaults.deepCopy() : new JsonObject();
                row.entrySet().forEach(f -> o.add(f.getKey(), f.getValue()));
                long at = now() - l(row, "agoMin") * MIN;
                o.remove("agoMin");
                o.addProperty("createTime", at);
                if ("users".equals(e.getKey())) {
                    o.addProperty("onlineTime", at);
                    o.addProperty("cardId", "c" + id(o));
                }
                t(e.getKey()).add(o);
            }
        }
        return s;
    }

    // ---------------------------------------------------------------- HTTP

    private void api(HttpExchange ex) throws IOException {
        try {
            String name = ex.getRequestURI().getPath().substring("/api/".length());
            String text = new String(ex.getRequestBody().readAllBytes(), UTF_8);
            JsonObject out;
            synchronized (this) { out = call(name, text, ex.getRequestHeaders().getFirst("token")); }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private JsonObject call(String name, String text, String token) {
        JsonObject out = new JsonObject();
        int status = 200;
        String msg;
        Object data = null;
        try {
            Op op = ops.get(name);
            if (op == null) throw new Fail(404, "未知接口: " + name);
            @SuppressWarnings("deprecation") JsonElement body = text.isBlank() ? new JsonObject() : new JsonParser().parse(text);
            Req r = new Req(body.isJsonObject() ? body.getAsJsonObject() : new JsonObject(), token);
            data = op.run(r);
            msg = r.msg;
        } catch (Fail f) {
            status = f.status;
            msg = f.getMessage();
        } catch (JsonParseException e) {
            status = 400;
            msg = "请求格式错误";
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            msg = "服务器错误: " + e;
        }
        out.addProperty("status", status);
        out.addProperty("msg", msg);
        out.addProperty("code", status == 200 ? 1 : 0);
        out.add("data", status == 200 ? el(data) : JsonNull.INSTANCE);
        return out;
    }

    private void upload(HttpExchange ex) throws IOException {
        try {
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
            // The form is read only for its file and key parts, and no upload token is checked, so
            // any request that carries a file part is stored. Qiniu's upload host rejects a form
            // upload that lacks a valid upload token.
            Map<String, byte[]> parts = bm.find() ? multipart(ex.getRequestBody().readAllBytes(), bm.group(1)) : Map.of();
            byte[] file = parts.get("file");
            if (file == null) { send(ex, 400, "application/json", "{\"error\":\"file part missing\"}".getBytes(UTF_8)); return; }
            // The hash given back is the lowercase hex SHA-1 of the bytes. Qiniu's upload reply
            // carries its own etag-style hash, which is not plain hex, so code that compares
            // hashes will not match what Qiniu sends.
            String hash = HexFormat.of().formatHex(digest("SHA-1", file));
            String key = parts.containsKey("key") ? new String(parts.get("key"), UTF_8) : hash;
            synchronized (this) { files.put(key, file); }
            send(ex, 200, "application/json", GSON.toJson(obj("key", key, "hash", hash)).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), gap = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, sep, 0);
        while (at >= 0) {
            int start = at + sep.length, head = indexOf(body, gap, start), next = head < 0 ? -1 : indexOf(body, sep, head);
            if (next < 0) break;
            Matcher m = Pattern.compile("name=\"([^\"]*)\"").matcher(new String(body, start, head - start, UTF_8));
            if (m.find()) parts.put(m.group(1), Arrays.copyOfRange(body, head + gap.length, Math.max(head + gap.length, next - 2)));
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int k = Math.max(0, from); k <= data.length - pat.length; k++) {
            for (int j = 0; j < pat.length; j++) if (data[k + j] != pat[j]) continue outer;
            return k;
        }
        return -1;
    }

    private void file(HttpExchange ex) throws IOException {
        try {
            String key = URLDecoder.decode(ex.getRequestURI().getRawPath().substring("/files/".length()), UTF_8);
            byte[] data;
            synchronized (this) { data = files.get(key); }
            // Any key under seed/ that nothing was uploaded to gets the same fixed 1x1 PNG,
            // whatever its name or extension. A real storage host answers 404 for an object it
            // does not hold.
            if (data == null && key.startsWith("seed/")) data = PNG;
            if (data == null) { send(ex, 404, "text/plain", "not found".getBytes(UTF_8)); return; }
            String type = URLConnection.guessContentTypeFromName(key);
            send(ex, 200, data == PNG ? "image/png" : type == null ? "application/octet-stream" : type, data);
        } finally {
            ex.close();
        }
    }

    private void payPage(HttpExchange ex) throws IOException {
        try {
            String id = ex.getRequestURI().getPath().substring("/pay/".length());
            JsonObject o;
            synchronized (this) { o = one("orders", "id", id); }
            String text = o == null ? "订单不存在" : "订单 " + id + "：" + ("paid".equals(s(o, "status")) ? "已支付" : "待支付（由测试调用 settleOrder 结算）");
            send(ex, o == null ? 404 : 200, "text/plain; charset=utf-8", text.getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }
}

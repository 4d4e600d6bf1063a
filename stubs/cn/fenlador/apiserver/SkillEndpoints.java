/*
 * Part of the stand-in for the app's HTTP API server (see ApiStandInServer): the skill providers
 * as buyers see them: a skill's provider list (HomeApiService.getSkillSkuList), one provider's
 * skill detail and its ratings (UserApiService.getUserSkillDetail, getUserSkillRateList).
 */
package cn.fenlador.apiserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Providers are seeded by the operator's side ({@link #addProvider}); the orders and ratings they
 * get are told by {@link OrderEndpoints} ({@link #paid}, {@link #rate}). The list's DataType "1"
 * (recommended) gives the providers of the skill in the order added, "2" (new) the newest first,
 * "3" (7-day top) by their paid orders of the last 7 days, most first. Lists are paged by PageNo
 * (0 for the first page, as the app sends it) and PageSize.
 */
public class SkillEndpoints {

    public static final String SKU_LIST = "api/skill/getSkillSkuList";
    public static final String DETAIL = "api/skill/getUserSkillDetail";
    public static final String RATES = "api/skill/getUserSkillRateList";

    /** One user's skill on offer. */
    public static final class UserSkill {
        public final String userSkillId;
        public final String skillId;
        public final String skillName;
        public final String userId;
        public final long price;
        public final String unitName;
        public boolean canOrder = true;
        public String briefDesc;
        /** No voice intro: both empty. */
        public String audioUrl = "";
        public String audioTime = "";
        final List<Long> paidAt = new ArrayList<>();
        final List<Map<String, Object>> rates = new ArrayList<>();

        UserSkill(String userSkillId, String skillId, String skillName, String userId, long price, String unitName) {
            this.userSkillId = userSkillId;
            this.skillId = skillId;
            this.skillName = skillName;
            this.userId = userId;
            this.price = price;
            this.unitName = unitName;
        }
    }

    private static final Map<ApiStandInServer, SkillEndpoints> GROUPS = new WeakHashMap<>();

    private final ApiStandInServer server;
    private final List<UserSkill> skills = new ArrayList<>();

    private SkillEndpoints(ApiStandInServer server) {
        this.server = server;
    }

    /** Adds this group to the server (done once, by the server's constructor). */
    static void attach(ApiStandInServer server) {
        SkillEndpoints group = new SkillEndpoints(server);
        server.handle(SKU_LIST, group::skuList);
        server.handle(DETAIL, r -> group.detail(server.login().me(r), group.find(r.param("UserSkillId"))));
        server.handle(RATES, r -> { server.login().me(r); return group.rates(group.find(r.param("UserSkillId")), r); });
        synchronized (GROUPS) {
            GROUPS.put(server, group);
        }
    }

    public static SkillEndpoints of(ApiStandInServer server) {
        synchronized (GROUPS) {
            return GROUPS.get(server);
        }
    }

    // ---- the operator's side ----

    /** The user offers the skill at price diamonds per unit; answers it for further settings. */
    public synchronized UserSkill addProvider(String userId, String skillId, String skillName, long price, String unitName) {
        UserSkill skill = new UserSkill("us" + (skills.size() + 1), skillId, skillName, userId, price, unitName);
        skills.add(skill);
        return skill;
    }

    public synchronized UserSkill userSkill(String userSkillId) {
        for (UserSkill skill : skills) {
            if (skill.userSkillId.equals(userSkillId)) {
                return skill;
            }
        }
        return null;
    }

    /** An order of the skill was paid at this time. */
    synchronized void paid(UserSkill skill, long time) {
        skill.paidAt.add(time);
    }

    /** A buyer rated an order of the skill (score 1 to 5): answers the rating (OrderRateModel's keys). */
    public synchronized Map<String, Object> rate(String userSkillId, String buyerId, int score, String content, long time) {
        LoginEndpoints.User buyer = server.login().userById(buyerId);
        Map<String, Object> rate = new LinkedHashMap<>();
        rate.put("BuyerAvatar", buyer.photoKey);
        rate.put("BuyerNickName", buyer.nickName);
        rate.put("CreateTime", time(time));
        rate.put("RateContent", content);
        rate.put("RateScore", String.valueOf(score));
        userSkill(userSkillId).rates.add(0, rate);
        return rate;
    }

    // ---- endpoints ----

    private synchronized List<Map<String, Object>> skuList(ApiStandInServer.ApiRequest r) throws ApiStandInServer.ApiError {
        server.login().me(r);
        List<UserSkill> list = new ArrayList<>();
        for (UserSkill skill : skills) {
            if (skill.skillId.equals(r.param("SkillId"))) {
                list.add(skill);
            }
        }
        if ("2".equals(r.param("DataType"))) {
            Collections.reverse(list);
        } else if ("3".equals(r.param("DataType"))) {
            long since = r.receivedAt - TimeUnit.DAYS.toMillis(7);
            list.sort(Comparator.comparingLong((UserSkill s) -> s.paidAt.stream().filter(t -> t >= since).count()).reversed());
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (UserSkill skill : page(list, r)) {
            rows.add(row(skill));
        }
        return rows;
    }

    private synchronized Map<String, Object> detail(LoginEndpoints.User me, UserSkill skill) {
        Map<String, Object> detail = row(skill);
        detail.put("SkillName", skill.skillName);
        detail.put("SkillCertImg", server.image("skill/" + skill.userSkillId + ".png"));
        detail.put("BriefDesc", skill.briefDesc);
        detail.put("RateCount", String.valueOf(skill.rates.size()));
        detail.put("CanOrder", skill.canOrder ? "1" : "0");
        detail.put("MeFollowTa", ChatEndpoints.of(server).follows(me.userId, skill.userId) ? "1" : "0");
        return detail;
    }

    private synchronized List<Map<String, Object>> rates(UserSkill skill, ApiStandInServer.ApiRequest r) {
        return new ArrayList<>(page(skill.rates, r));
    }

    /** HomeSkillSkuModel's keys. */
    private Map<String, Object> row(UserSkill skill) {
        LoginEndpoints.User owner = server.login().userById(skill.userId);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("UserSkillId", skill.userSkillId);
        row.put("UserId", skill.userId);
        row.put("NickName", owner.nickName);
        row.put("Avatar", owner.photoKey);
        row.put("Gender", owner.gender);
        row.put("Birthday", owner.birthday);
        row.put("Price", String.valueOf(skill.price));
        row.put("UnitName", skill.unitName);
        row.put("SkillAudioUrl", skill.audioUrl);
        row.put("AudioTime", skill.audioTime);
        row.put("TotalOrderCount", String.valueOf(skill.paidAt.size()));
        double sum = 0;
        for (Map<String, Object> rate : skill.rates) {
            sum += Double.parseDouble((String) rate.get("RateScore"));
        }
        row.put("AvgRateScore", skill.rates.isEmpty() ? "0" : String.format(Locale.US, "%.1f", sum / skill.rates.size()));
        return row;
    }

    private static <T> List<T> page(List<T> list, ApiStandInServer.ApiRequest r) {
        int size = Integer.parseInt(r.param("PageSize"));
        int from = Math.min(list.size(), Integer.parseInt(r.param("PageNo")) * size);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    UserSkill find(String userSkillId) throws ApiStandInServer.ApiError {
        UserSkill skill = userSkill(userSkillId);
        if (skill == null) {
            throw new ApiStandInServer.ApiError(ApiStandInServer.CODE_NOT_FOUND, "no such skill");
        }
        return skill;
    }
}

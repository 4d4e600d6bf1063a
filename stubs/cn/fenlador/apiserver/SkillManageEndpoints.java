/*
 * Part of the stand-in for the app's HTTP API server (see ApiStandInServer): a provider's own
 * skills (SkillManageApiService): the skill catalogue with my application state, applying and
 * editing, my skills with their price and service state, setting both, and a skill's price rules;
 * the signed-in profile (getMySelfInfo, as registered before this group) lists my approved skills.
 */
package cn.fenlador.apiserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The catalogue and its price rules are set by the server's other side ({@link #addSkill},
 * {@link #addPriceRule}); applications come from the app and wait ("2") for {@link #review}.
 * One application per user and skill: a second one answers {@link #CODE_ALREADY_APPLIED} unless
 * the first was refused ("4"). A price must be one of the rule's prices for the skill's level that
 * the provider's order count has reached ({@link #CODE_PRICE_NOT_ALLOWED} else).
 */
public class SkillManageEndpoints {

    public static final String MY_SKILLS = "api/skill/getMySkillList";
    public static final String APPLY = "api/skill/skillApply";
    public static final String EDIT = "api/skill/skillEdit";
    public static final String SERVICE_STATUS = "api/skill/setSkillServiceStatus";
    public static final String PRICE = "api/skill/setSkillPrice";
    public static final String PRICE_RULES = "api/skill/getSkillPriceDescription";
    public static final String CATALOGUE = "api/skill/getMyApplySkillList";

    public static final String CODE_ALREADY_APPLIED = "8301";
    public static final String CODE_PRICE_NOT_ALLOWED = "8302";
    public static final String CODE_NOT_APPROVED = "8303";

    private static final Map<ApiStandInServer, SkillManageEndpoints> GROUPS = new WeakHashMap<>();

    /** A skill of the catalogue. */
    public static final class Skill {
        public final String skillId;
        public final String name;
        public final boolean needCertImg;
        public final boolean needAudio;
        public final List<String> levels;
        /** What a price is per ("局", "小时"), as the operator's side sets it. */
        public String unitName = "";
        /** Price rules: level name -> {price, order count needed}. */
        final Map<String, List<String[]>> rules = new LinkedHashMap<>();

        Skill(String skillId, String name, boolean needCertImg, boolean needAudio, List<String> levels) {
            this.skillId = skillId;
            this.name = name;
            this.needCertImg = needCertImg;
            this.needAudio = needAudio;
            this.levels = levels;
        }
    }

    /** A user's application for (and, once approved, offer of) a skill. */
    public static final class UserSkill {
        public final String userSkillId;
        public final String userId;
        public final Skill skill;
        public String status = "2";
        public String serviceStatus = "0";
        public String price;
        public int orderCount;
        public String level;
        public String certImg;
        public String audioUrl;
        public String audioTime;
        public String briefDesc;
        public String gameRole;

        UserSkill(String userSkillId, String userId, Skill skill) {
            this.userSkillId = userSkillId;
            this.userId = userId;
            this.skill = skill;
        }
    }

    private final ApiStandInServer server;
    private final Map<String, Skill> skills = new LinkedHashMap<>();
    private final List<UserSkill> userSkills = new ArrayList<>();

    private SkillManageEndpoints(ApiStandInServer server) {
        this.server = server;
    }

    /** Adds this group to the server (done once, by the server's constructor). */
    static void attach(ApiStandInServer server) {
        SkillManageEndpoints group = new SkillManageEndpoints(server);
        server.handle(MY_SKILLS, group::mySkills);
        server.handle(APPLY, r -> group.apply(r, false));
        server.handle(EDIT, r -> group.apply(r, true));
        server.handle(SERVICE_STATUS, group::serviceStatus);
        server.handle(PRICE, group::price);
        server.handle(PRICE_RULES, group::priceRules);
        server.handle(CATALOGUE, group::catalogue);
        ApiStandInServer.Handler profile = server.handler(LoginEndpoints.MY_SELF_INFO);
        server.handle(LoginEndpoints.MY_SELF_INFO, r -> group.withSkills(profile.handle(r)));
        synchronized (GROUPS) {
            GROUPS.put(server, group);
        }
    }

    public static SkillManageEndpoints of(ApiStandInServer server) {
        synchronized (GROUPS) {
            return GROUPS.get(server);
        }
    }

    // ---- the server's other side ----

    public synchronized Skill addSkill(String skillId, String name, boolean needCertImg, boolean needAudio, String... levels) {
        Skill skill = new Skill(skillId, name, needCertImg, needAudio, new ArrayList<>(Arrays.asList(levels)));
        skills.put(skillId, skill);
        return skill;
    }

    /** A price the skill's providers of this level may ask once they have this many orders. */
    public synchronized void addPriceRule(String skillId, String level, String price, int limitOrderCount) {
        skills.get(skillId).rules.computeIfAbsent(level, k -> new ArrayList<>())
                .add(new String[] {price, String.valueOf(limitOrderCount)});
    }

    /**
     * Approves ("1") or refuses ("4") the user's application (one at the skill's first level if
     * none was sent); an approved skill starts at its level's first price.
     */
    public synchronized UserSkill review(String userId, String skillId, String status) {
        UserSkill us = find(userId, skillId);
        if (us == null) {
            Skill skill = skills.get(skillId);
            us = new UserSkill("us" + (userSkills.size() + 1), userId, skill);
            us.level = skill.levels.isEmpty() ? null : skill.levels.get(0);
            userSkills.add(us);
        }
        us.status = status;
        List<String[]> prices = rulesOf(us);
        if ("1".equals(status) && us.price == null && !prices.isEmpty()) {
            us.price = prices.get(0)[0];
        }
        return us;
    }

    public synchronized UserSkill find(String userId, String skillId) {
        for (UserSkill us : userSkills) {
            if (us.userId.equals(userId) && us.skill.skillId.equals(skillId)) {
                return us;
            }
        }
        return null;
    }

    /** The user's approved skill of this UserSkillId (a post may be tied to it), or null. */
    public synchronized UserSkill approved(String userId, String userSkillId) {
        for (UserSkill us : userSkills) {
            if (us.userId.equals(userId) && us.userSkillId.equals(userSkillId) && "1".equals(us.status)) {
                return us;
            }
        }
        return null;
    }

    // ---- endpoints ----

    private String me(ApiStandInServer.ApiRequest request) throws ApiStandInServer.ApiError {
        return server.login().me(request).userId;
    }

    private UserSkill mine(ApiStandInServer.ApiRequest request) throws ApiStandInServer.ApiError {
        String me = me(request);
        for (UserSkill us : userSkills) {
            if (us.userId.equals(me) && us.userSkillId.equals(request.param("UserSkillId"))) {
                return us;
            }
        }
        throw new ApiStandInServer.ApiError(ApiStandInServer.CODE_NOT_FOUND, "no such skill");
    }

    private List<String[]> rulesOf(UserSkill us) {
        List<String[]> prices = us.level == null ? null : us.skill.rules.get(us.level);
        if (prices == null && !us.skill.rules.isEmpty()) {
            prices = us.skill.rules.values().iterator().next();
        }
        return prices == null ? new ArrayList<>() : prices;
    }

    private static String flag(boolean on) {
        return on ? "1" : "0";
    }

    private synchronized Object catalogue(ApiStandInServer.ApiRequest request) throws ApiStandInServer.ApiError {
        String me = me(request);
        List<Object> list = new ArrayList<>();
        for (Skill skill : skills.values()) {
            UserSkill us = find(me, skill.skillId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("SkillId", skill.skillId);
            m.put("SkillName", skill.name);
            m.put("LevelList", new ArrayList<>(skill.levels));
            m.put("IsNeedAudio", flag(skill.needAudio));
            m.put("IsNeedCertImg", flag(skill.needCertImg));
            m.put("IsNeedGameRole", "0");
            m.put("UserSkillStatus", us == null ? "0" : us.status);
            list.add(m);
        }
        return list;
    }

    private synchronized Object apply(ApiStandInServer.ApiRequest request, boolean edit) throws ApiStandInServer.ApiError {
        String me = me(request);
        UserSkill us;
        if (edit) {
            us = mine(request);
        } else {
            Skill skill = skills.get(request.param("SkillId"));
            if (skill == null) {
                throw new ApiStandInServer.ApiError(ApiStandInServer.CODE_NOT_FOUND, "no such skill");
            }
            us = find(me, skill.skillId);
            if (us != null && !"4".equals(us.status)) {
                throw new ApiStandInServer.ApiError(CODE_ALREADY_APPLIED, "已申请过该服务");
            }
            if (us == null) {
                us = new UserSkill("us" + (userSkills.size() + 1), me, skill);
                userSkills.add(us);
            }
        }
        String level = request.param("SkillLevel");
        if ((us.skill.needCertImg && empty(request.param("SkillCertImg")))
                || (us.skill.needAudio && empty(request.param("SkillAudioUrl")))
                || (!us.skill.levels.isEmpty() && !us.skill.levels.contains(level))) {
            throw new ApiStandInServer.ApiError(ApiStandInServer.CODE_BAD_REQUEST, "资料不全");
        }
        us.level = level;
        us.certImg = request.param("SkillCertImg");
        us.audioUrl = request.param("SkillAudioUrl");
        us.audioTime = request.param("AudioTime");
        us.briefDesc = request.param("BriefDesc");
        us.gameRole = request.param("GameRole");
        us.status = "2";
        us.serviceStatus = "0";
        return us.userSkillId;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private synchronized Object mySkills(ApiStandInServer.ApiRequest request) throws ApiStandInServer.ApiError {
        String me = me(request);
        List<Object> list = new ArrayList<>();
        for (UserSkill us : userSkills) {
            if (!us.userId.equals(me)) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("UserSkillId", us.userSkillId);
            m.put("SkillId", us.skill.skillId);
            m.put("SkillName", us.skill.name);
            m.put("SkillStatus", us.status);
            m.put("ServiceStatus", us.serviceStatus);
            m.put("Price", us.price);
            m.put("TotalOrderCount", String.valueOf(us.orderCount));
            m.put("SkillLevel", us.level);
            m.put("LevelList", new ArrayList<>(us.skill.levels));
            m.put("IsNeedCertImg", flag(us.skill.needCertImg));
            m.put("IsNeedGameRole", "0");
            m.put("SkillCertImg", us.certImg);
            m.put("SkillAudioUrl", us.audioUrl);
            m.put("AudioTime", us.audioTime);
            m.put("BriefDesc", us.briefDesc);
            m.put("GameRole", us.gameRole);
            List<Object> prices = new ArrayList<>();
            for (String[] rule : rulesOf(us)) {
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("Price", rule[0]);
                p.put("CanSet", flag(us.orderCount >= Integer.parseInt(rule[1])));
                prices.add(p);
            }
            m.put("PriceList", prices);
            list.add(m);
        }
        return list;
    }

    private synchronized Object serviceStatus(ApiStandInServer.ApiRequest request) throws ApiStandInServer.ApiError {
        UserSkill us = mine(request);
        String status = request.param("ServiceStatus");
        if (!"1".equals(us.status)) {
            throw new ApiStandInServer.ApiError(CODE_NOT_APPROVED, "服务未通过审核");
        }
        if (!"0".equals(status) && !"1".equals(status)) {
            throw new ApiStandInServer.ApiError(ApiStandInServer.CODE_BAD_REQUEST, "bad ServiceStatus");
        }
        us.serviceStatus = status;
        return null;
    }

    private synchronized Object price(ApiStandInServer.ApiRequest request) throws ApiStandInServer.ApiError {
        UserSkill us = mine(request);
        String price = request.param("Price");
        if (!"1".equals(us.status)) {
            throw new ApiStandInServer.ApiError(CODE_NOT_APPROVED, "服务未通过审核");
        }
        for (String[] rule : rulesOf(us)) {
            if (rule[0].equals(price) && us.orderCount >= Integer.parseInt(rule[1])) {
                us.price = price;
                return null;
            }
        }
        throw new ApiStandInServer.ApiError(CODE_PRICE_NOT_ALLOWED, "该价格不可设置");
    }

    private synchronized Object priceRules(ApiStandInServer.ApiRequest request) throws ApiStandInServer.ApiError {
        me(request);
        Skill skill = skills.get(request.param("SkillId"));
        if (skill == null) {
            throw new ApiStandInServer.ApiError(ApiStandInServer.CODE_NOT_FOUND, "no such skill");
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, List<String[]>> level : skill.rules.entrySet()) {
            List<Object> prices = new ArrayList<>();
            for (String[] rule : level.getValue()) {
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("Price", rule[0]);
                p.put("LimitOrderCount", rule[1]);
                prices.add(p);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("LevelName", level.getKey());
            m.put("PriceList", prices);
            list.add(m);
        }
        return list;
    }

    /** The profile with my approved skills (MTUserInfo.UserSkillList). */
    @SuppressWarnings("unchecked")
    private Object withSkills(Object info) {
        Map<String, Object> profile = (Map<String, Object>) info;
        profile.put("UserSkillList", skillsOf((String) profile.get("UserId")));
        return profile;
    }

    /** The user's approved skills as a profile lists them (MTUserInfo.UserInfoSkillModel). */
    synchronized List<Object> skillsOf(String userId) {
        List<Object> list = new ArrayList<>();
        for (UserSkill us : userSkills) {
            if (us.userId.equals(userId) && "1".equals(us.status)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("UserId", us.userId);
                m.put("UserSkillId", us.userSkillId);
                m.put("SkillName", us.skill.name);
                m.put("SkillCertImg", us.certImg);
                m.put("SkillLevelIcon", us.level == null ? "" : server.image("skill/level"
                        + (us.skill.levels.indexOf(us.level) + 1) + ".png"));
                m.put("SkillAudioUrl", us.audioUrl == null ? "" : us.audioUrl);
                m.put("AudioTime", us.audioTime == null ? "" : us.audioTime);
                m.put("Price", us.price);
                m.put("UnitName", us.skill.unitName);
                m.put("TotalOrderCount", String.valueOf(us.orderCount));
                list.add(m);
            }
        }
        return list;
    }
}

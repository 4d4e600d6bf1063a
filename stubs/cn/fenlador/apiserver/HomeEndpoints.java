/*
 * Part of the stand-in for the app's HTTP API server (see ApiStandInServer): the endpoints the
 * main screen and its tabs call (tab bar icons, app settings, pop-up, daily sign-in, heartbeat,
 * location, home page sections, room tabs and lists, banners, the mine tab's menu, app version,
 * search, teen mode).
 */
package cn.fenlador.apiserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * State is kept in memory and seeded through the public methods (the server's other side: menu
 * entries, home sections, room tabs and rooms, banners, the pop-up, settings, the released app
 * version). A request's user is the one whose sign-in its access token is (param "AccessToken",
 * looked up in the server's {@link LoginEndpoints}, which also answers the profile and account);
 * requests with an unknown token are refused with LoginEndpoints.CODE_TOKEN_INVALID.
 */
public class HomeEndpoints {

    public static final String CODE_WRONG_PASSWORD = "8041";

    public static final String TAB_BAR_ICONS = "api/data/getMainTabBarIconList";
    public static final String APP_SETTING = "api/data/getAppSetting";
    public static final String POP_UP = "api/data/getHomePopUpActivity";
    public static final String SIGN_IN = "api/activity/sign/sign";
    public static final String HEARTBEAT = "api/log/user/heart";
    public static final String LOCATION = "api/log/user/location";
    public static final String HOME_PAGE = "api/home/getAppHomePageData";
    public static final String HOME_TABS = "api/home/getHomeTabList";
    public static final String ROOM_LIST = "api/chatroom/getChatroomList";
    public static final String BANNERS = "api/data/getBannerList";
    public static final String MORE_MENU = "api/user/getMinePageMoreMenuList";
    public static final String APP_VERSION = "api/data/getAppVersion";
    public static final String SEARCH = "api/user/searchV2";
    public static final String OPEN_CHILD_MODE = "api/user/openChildMode";
    public static final String CLOSE_CHILD_MODE = "api/user/closeChildMode";

    /** What this group keeps of a user: sign-in days, heartbeats, locations, teen mode. */
    public static final class UserState {
        public LocalDate lastSignIn;
        public int signInDays;
        public int heartbeats;
        public final List<Map<String, Object>> locations = new ArrayList<>();
        public String childModePassword;
    }

    private static final Map<ApiStandInServer, HomeEndpoints> GROUPS = new WeakHashMap<>();

    private final ApiStandInServer server;
    private final Map<String, UserState> states = new LinkedHashMap<>();
    private final List<Map<String, Object>> menu = new ArrayList<>();
    private final List<Map<String, Object>> sections = new ArrayList<>();
    private final Map<String, String[]> tabs = new LinkedHashMap<>();
    private final List<Map<String, Object>> rooms = new ArrayList<>();
    private final Map<String, List<Map<String, Object>>> banners = new LinkedHashMap<>();
    private final Map<String, Object> settings = new LinkedHashMap<>();
    private final List<Map<String, Object>> prizes = new ArrayList<>();
    private Map<String, Object> popUp;
    private Map<String, Object> version;
    private LocalDate today = LocalDate.now();

    private HomeEndpoints(ApiStandInServer server) {
        this.server = server;
    }

    /** Adds this group to the server (done once, by the server's constructor). */
    static void attach(ApiStandInServer server) {
        HomeEndpoints group = new HomeEndpoints(server);
        group.register();
        synchronized (GROUPS) {
            GROUPS.put(server, group);
        }
    }

    /** The group of this server. */
    public static HomeEndpoints of(ApiStandInServer server) {
        synchronized (GROUPS) {
            return GROUPS.get(server);
        }
    }

    private void register() {
        server.handle(TAB_BAR_ICONS, r -> { user(r); return new ArrayList<>(); });
        server.handle(APP_SETTING, r -> settings());
        server.handle(POP_UP, r -> { user(r); return popUp(); });
        server.handle(SIGN_IN, this::signIn);
        server.handle(HEARTBEAT, this::heartbeat);
        server.handle(LOCATION, this::location);
        server.handle(HOME_PAGE, r -> { user(r); return sections(); });
        server.handle(HOME_TABS, r -> tabs());
        server.handle(ROOM_LIST, this::roomList);
        server.handle(BANNERS, r -> banners(r.param("PositionCode")));
        server.handle(MORE_MENU, r -> { user(r); return menu(); });
        server.handle(APP_VERSION, r -> version());
        server.handle(SEARCH, this::search);
        server.handle(OPEN_CHILD_MODE, this::openChildMode);
        server.handle(CLOSE_CHILD_MODE, this::closeChildMode);
    }

    // ---- the server's other side ----

    /** What this group keeps of the user (created on first use). */
    public synchronized UserState state(String userId) {
        return states.computeIfAbsent(userId, k -> new UserState());
    }

    public synchronized void addMenuItem(String icon, String name, String scheme) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("MenuIcon", icon);
        item.put("MenuName", name);
        item.put("MenuScheme", scheme);
        menu.add(item);
    }

    /** A home page section (DataType e.g. "ROOM_LIST", LayoutType, rows as maps). */
    public synchronized void addSection(String groupName, String dataType, String layoutType,
                                        List<Map<String, Object>> rows) {
        Map<String, Object> section = new LinkedHashMap<>();
        section.put("GroupName", groupName);
        section.put("DataType", dataType);
        section.put("LayoutType", layoutType);
        section.put("DataList", rows);
        sections.add(section);
    }

    /** A tab of the room hall; its rooms open with the room template of templateId. */
    public synchronized void addTab(String tabId, String tabName, String templateId) {
        tabs.put(tabId, new String[] {tabName, templateId});
    }

    /** A room listed under a tab of the room hall (and found by search). */
    public synchronized void addRoom(String tabId, String chatroomId, String roomName, String ownerUserId) {
        Map<String, Object> room = new LinkedHashMap<>();
        room.put("TabId", tabId);
        room.put("ChatroomId", chatroomId);
        room.put("RoomName", roomName);
        room.put("RoomNo", chatroomId);
        room.put("OwnerUserId", ownerUserId);
        room.put("HostUserId", ownerUserId);
        room.put("OnlineUserCount", "0");
        rooms.add(room);
    }

    /**
     * The hall's listing of a room, live (RoomEndpoints keeps its name and online count in it), or
     * null. RoomEndpoints holds the rest of a room's state; a room the hall lists is one it can enter.
     */
    synchronized Map<String, Object> room(String chatroomId) {
        for (Map<String, Object> room : rooms) {
            if (room.get("ChatroomId").equals(chatroomId)) {
                return room;
            }
        }
        return null;
    }

    /** Takes a (closed) room off the hall's lists. */
    synchronized void removeRoom(String chatroomId) {
        rooms.remove(room(chatroomId));
    }

    public synchronized void addBanner(String positionCode, String bannerId, String imageUrl, String scheme) {
        Map<String, Object> banner = new LinkedHashMap<>();
        banner.put("BannerId", bannerId);
        banner.put("ImageUrl", imageUrl);
        banner.put("Scheme", scheme);
        banners.computeIfAbsent(positionCode, k -> new ArrayList<>()).add(banner);
    }

    public synchronized void setPopUp(String bannerId, String imageUrl, String scheme) {
        popUp = new LinkedHashMap<>();
        popUp.put("BannerId", bannerId);
        popUp.put("ImageUrl", imageUrl);
        popUp.put("Scheme", scheme);
    }

    /** The prize of the next day of the sign-in cycle (the cycle starts over after the last). */
    public synchronized void addSignInPrize(String name, String count) {
        Map<String, Object> prize = new LinkedHashMap<>();
        prize.put("PrizeName", name);
        prize.put("PrizeCount", count);
        prize.put("Sort", String.valueOf(prizes.size() + 1));
        prizes.add(prize);
    }

    public synchronized void setSetting(String name, String value) {
        settings.put(name, value);
    }

    /** The released version the app is told about. */
    public synchronized void releaseVersion(int versionCode, String downloadUrl, String description, boolean mustUpdate) {
        version = new LinkedHashMap<>();
        version.put("VersionCode", String.valueOf(versionCode));
        version.put("AndroidDownloadUrl", downloadUrl);
        version.put("FileName", downloadUrl == null ? null : downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1));
        version.put("UpdateDesc", description);
        version.put("MustUpdate", mustUpdate ? "1" : "0");
    }

    /** The server's date, which the daily sign-in counts by. */
    public synchronized void setToday(LocalDate date) {
        today = date;
    }

    // ---- endpoints ----

    private synchronized UserState user(ApiStandInServer.ApiRequest request) throws ApiStandInServer.ApiError {
        return state(server.login().me(request).userId);
    }

    private synchronized Object settings() {
        return new LinkedHashMap<>(settings);
    }

    private synchronized Object popUp() {
        return popUp == null ? null : new LinkedHashMap<>(popUp);
    }

    /**
     * The first sign-in of a day counts it: consecutive days go on counting through the prize
     * cycle and start over after its last day, a gap starts at 1.
     */
    private synchronized Object signIn(ApiStandInServer.ApiRequest request) throws ApiStandInServer.ApiError {
        UserState user = user(request);
        if (!today.equals(user.lastSignIn)) {
            boolean next = today.minusDays(1).equals(user.lastSignIn) && user.signInDays < prizes.size();
            user.signInDays = next ? user.signInDays + 1 : 1;
            user.lastSignIn = today;
        }
        Map<String, Object> current = new LinkedHashMap<>();
        current.put("Count", String.valueOf(user.signInDays));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("Current", current);
        data.put("PrizeList", new ArrayList<>(prizes));
        return data;
    }

    private synchronized Object heartbeat(ApiStandInServer.ApiRequest request) throws ApiStandInServer.ApiError {
        user(request).heartbeats++;
        return true;
    }

    private synchronized Object location(ApiStandInServer.ApiRequest request) throws ApiStandInServer.ApiError {
        UserState user = user(request);
        Map<String, Object> location = new LinkedHashMap<>(toMap(request));
        location.remove("AccessToken");
        user.locations.add(location);
        return String.valueOf(user.locations.size());
    }

    private static Map<String, Object> toMap(ApiStandInServer.ApiRequest request) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (String key : request.body.keySet()) {
            map.put(key, request.param(key));
        }
        return map;
    }

    private synchronized Object sections() {
        return new ArrayList<>(sections);
    }

    /** The hall's tabs (TabId, TabName, ChatRoomTemplateId), also the tabs a new room is created under. */
    synchronized List<Map<String, Object>> tabs() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, String[]> e : tabs.entrySet()) {
            Map<String, Object> tab = new LinkedHashMap<>();
            tab.put("TabId", e.getKey());
            tab.put("TabName", e.getValue()[0]);
            tab.put("ChatRoomTemplateId", e.getValue()[1]);
            list.add(tab);
        }
        return list;
    }

    /** One page (PageNo from 0, PageSize rows) of the rooms under TabId. */
    private Object roomList(ApiStandInServer.ApiRequest request) {
        int pageNo = Integer.parseInt(request.param("PageNo"));
        int pageSize = Integer.parseInt(request.param("PageSize"));
        String tabId = request.param("TabId");
        List<Map<String, Object>> inTab = new ArrayList<>();
        synchronized (this) {
            for (Map<String, Object> room : rooms) {
                if (tabId == null || tabId.equals(room.get("TabId"))) {
                    inTab.add(new LinkedHashMap<>(room));
                }
            }
        }
        int from = Math.min(pageNo * pageSize, inTab.size());
        return withHosts(new ArrayList<>(inTab.subList(from, Math.min(from + pageSize, inTab.size()))));
    }

    /** Rows (copies) of listed rooms, with the nickname of the user presiding in each (HostNickName, "" for none). */
    private List<Map<String, Object>> withHosts(List<Map<String, Object>> rows) {
        for (Map<String, Object> row : rows) {
            row.put("HostNickName", RoomEndpoints.of(server).hostNickName((String) row.get("ChatroomId")));
        }
        return rows;
    }

    private synchronized Object banners(String positionCode) {
        List<Map<String, Object>> list = banners.get(positionCode);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    private synchronized Object menu() {
        return new ArrayList<>(menu);
    }

    private synchronized Object version() throws ApiStandInServer.ApiError {
        if (version == null) {
            throw new ApiStandInServer.ApiError(ApiStandInServer.CODE_NOT_FOUND, "no version released");
        }
        return new LinkedHashMap<>(version);
    }

    /** The user of that nickname, and the rooms whose name or number contain the keyword. */
    private Object search(ApiStandInServer.ApiRequest request) throws ApiStandInServer.ApiError {
        user(request);
        String keyword = request.param("Keyword");
        if (keyword == null || keyword.trim().isEmpty()) {
            throw new ApiStandInServer.ApiError(ApiStandInServer.CODE_BAD_REQUEST, "empty keyword");
        }
        String key = keyword.toLowerCase(Locale.ROOT);
        List<Map<String, Object>> users = new ArrayList<>();
        LoginEndpoints.User named = server.login().userByNickName(keyword.trim());
        if (named != null) {
            Map<String, Object> found = new LinkedHashMap<>();
            found.put("UserId", named.userId);
            found.put("NickName", named.nickName);
            found.put("Avatar", named.photoKey);
            users.add(found);
        }
        List<Map<String, Object>> found = new ArrayList<>();
        synchronized (this) {
            for (Map<String, Object> room : rooms) {
                if (contains(room.get("RoomName"), key) || contains(room.get("RoomNo"), key)) {
                    found.add(new LinkedHashMap<>(room));
                }
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("UserList", users);
        data.put("ChatroomList", withHosts(found));
        return data;
    }

    private static boolean contains(Object value, String key) {
        return value != null && value.toString().toLowerCase(Locale.ROOT).contains(key);
    }

    /** Turns teen mode on with this password (param "Password"). */
    private synchronized Object openChildMode(ApiStandInServer.ApiRequest request) throws ApiStandInServer.ApiError {
        UserState user = user(request);
        String password = request.param("Password");
        if (password == null || password.isEmpty()) {
            throw new ApiStandInServer.ApiError(ApiStandInServer.CODE_BAD_REQUEST, "password required");
        }
        user.childModePassword = password;
        return "1";
    }

    /** Turns teen mode off when the password is the one it was turned on with. */
    private synchronized Object closeChildMode(ApiStandInServer.ApiRequest request) throws ApiStandInServer.ApiError {
        UserState user = user(request);
        if (user.childModePassword == null || !user.childModePassword.equals(request.param("Password"))) {
            throw new ApiStandInServer.ApiError(CODE_WRONG_PASSWORD, "wrong password");
        }
        user.childModePassword = null;
        return "0";
    }
}

package cn.fenlador.chatroom.model;

import android.text.TextUtils;

import cn.fenlador.chatroom.entity.AudioChatRoomMember;
import cn.fenlador.chatroom.helper.ChatRoomUtils;

/**
 * What a seat is for (the API's SeatType): a performer seat of an entertainment room, the male and
 * female seats of a blind-date room, the boss seat of a dispatch room, the anchor and the gold,
 * silver and bronze guard seats of a radio room. Each role says which members may take it.
 */
public enum SeatRole {
    UNKNOWN("0", Filters.ANY),
    Performer("1", Filters.ANY),
    MALE("2", Filters.MALE),
    FEMALE("3", Filters.FEMALE),
    Boss("4", Filters.ANY),
    ANCHOR("5", Filters.ANY),
    Gold("6", Filters.ANY),
    Silver("7", Filters.ANY),
    Bronze("8", Filters.ANY);

    /**
     * Whether a member may take a seat of a role.
     */
    public interface MemberFilter {
        boolean matches(AudioChatRoomMember member);
    }

    private static final class Filters {
        static final MemberFilter ANY = member -> member != null;
        // Gender "1" is male, as ChatRoomUtils.isFlagOn reads it everywhere in the room.
        static final MemberFilter MALE = member -> member != null && ChatRoomUtils.isFlagOn(member.Gender);
        static final MemberFilter FEMALE = member -> member != null && !ChatRoomUtils.isFlagOn(member.Gender);
    }

    private final String seatType;
    private final MemberFilter memberFilter;

    SeatRole(String seatType, MemberFilter memberFilter) {
        this.seatType = seatType;
        this.memberFilter = memberFilter;
    }

    public String getSeatType() {
        return seatType;
    }

    public MemberFilter getMemberFilter() {
        return memberFilter;
    }

    /**
     * The role of a SeatType; unknown types give UNKNOWN.
     */
    public static SeatRole getSeatRole(String seatType) {
        if (!TextUtils.isEmpty(seatType)) {
            for (SeatRole role : values()) {
                if (role.seatType.equals(seatType.trim())) {
                    return role;
                }
            }
        }
        return UNKNOWN;
    }

    /**
     * The role of a SeatType in a room of the template: a type that the template has no seats of
     * gives the template's ordinary seat (Performer; Boss is a dispatch room's own seat).
     */
    public static SeatRole getSeatRole(RoomTemplate template, String seatType) {
        SeatRole role = getSeatRole(seatType);
        if (template == null) {
            return role;
        }
        switch (template) {
            case Blind_Date:
                return role == MALE || role == FEMALE ? role : Performer;
            case Radio:
                return role == ANCHOR || role == Gold || role == Silver || role == Bronze ? role : Performer;
            case Dispatch_ORDER:
                return role == Boss ? Boss : Performer;
            default:
                return Performer;
        }
    }
}

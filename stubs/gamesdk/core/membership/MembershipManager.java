package gamesdk.core.membership;

import com.cmcm.cmgame.membership.bean.MemberInfoRes;

/**
 * Stands for the game SDK's membership service, a purchase that can't be had here: it answers
 * no membership (not VIP) unless a caller sets memberInfo.
 */
public class MembershipManager {
    public static volatile MemberInfoRes memberInfo;

    public static MemberInfoRes getMemberInfo() {
        return memberInfo;
    }
}

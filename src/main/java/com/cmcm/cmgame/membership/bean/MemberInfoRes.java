package com.cmcm.cmgame.membership.bean;

/**
 * The user's game membership.
 */
public class MemberInfoRes {
    /**
     * False when absent from the data.
     */
    public boolean vip;

    public boolean isVip() {
        return vip;
    }
}

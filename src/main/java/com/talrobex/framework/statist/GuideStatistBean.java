/*
 * Holds one record for statistics: an action, a position, extra text, a key and a time. The
 * constructor sets each of them once, and they are read as public final fields.
 */
package com.talrobex.framework.statist;

/**
 * One page-show time of an ad position.
 */
public class GuideStatistBean {
    public final String action;
    public final String position;
    public final String extra;
    public final String key;
    public final long time;

    public GuideStatistBean(String action, String position, String extra, String key, long time) {
        this.action = action;
        this.position = position;
        this.extra = extra;
        this.key = key;
        this.time = time;
    }
}

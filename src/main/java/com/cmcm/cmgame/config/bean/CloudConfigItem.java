package com.cmcm.cmgame.config.bean;

/**
 * One item of the cloud config. Within a section the items sort by priority, highest first, so
 * the item served for a section is the one of highest priority (equal priorities keep their order).
 */
public class CloudConfigItem implements Comparable<CloudConfigItem> {
    public int funcType;
    public int priority;
    public String section;
    public String keyValue;

    @Override
    public int compareTo(CloudConfigItem other) {
        // The arguments are reversed for highest first: priorities 1, 5, 3 sort to 5, 3, 1.
        return Integer.compare(other.priority, priority);
    }
}

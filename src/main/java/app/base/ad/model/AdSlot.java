package app.base.ad.model;

/**
 * One configured ad slot: the platform id, the slot's code name, its price and its group index.
 */
public class AdSlot {
    /**
     * The platform id, as AdUtils.typeName names it.
     */
    public int id;
    public int price;
    public String name;
    public int group;

    public String name() {
        return name;
    }

    public int group() {
        return group;
    }
}

package k.m.d.h.e;

/**
 * Stands for the membership (VIP) service, a purchase the app cannot make here: nobody is a VIP
 * unless a caller sets {@link #vip}.
 */
public class VipState {
    public static boolean vip;

    public static boolean isVip() {
        return vip;
    }
}

/*
 * Holds int identifiers for six style resources as compile-time constants, forming two separate
 * contiguous runs of three.
 */
package com.cmcm.cmgame;

public final class R$style {
	public static final int CmGameSDKBannerContainer = 2131755250;
	public static final int CmGameSdk_Common_Activity = 2131755251;
	public static final int CmGameSdk_Common_Activity_WHITE = 2131755252;
	public static final int cmgame_sdk_rank_to_go_btn = 2131755779;
	public static final int cmgamesdk_dialog = 2131755780;
	public static final int cmgamesdk_dialog_notitle = 2131755781;

}

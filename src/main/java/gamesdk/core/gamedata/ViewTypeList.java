package gamesdk.core.gamedata;

/**
 * The card view types the SDK can show; a layout request asks for these.
 */
public class ViewTypeList {
    /**
     * A public array: an entry changed here changes it for every reader.
     */
    public static final String[] VIEW_TYPES = {"banner", "game_list", "recent_play", "flow_ad"};
}

/*
 * A vertical view with two game slots, each showing a cached game's square icon, name and slogan
 * with a start button. setShowData stores the game ids, then fills slot one from the first id and
 * slot two from the second when GameInfoCache has them. Tapping a slot or its start button passes
 * that slot's id, by position in the stored list, to the GameStartListener set through
 * setGameStartListener. With no listener set, taps do nothing.
 */
package gamesdk.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.clean.mrqlgj1cjskv.R;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

import java.util.ArrayList;
import java.util.List;

import gamesdk.core.gamedata.GameInfoCache;
import gamesdk.image.ImageLoader;

public class QuitGameView extends LinearLayout implements View.OnClickListener {

    /**
     * Slot one views, filled from the game at gameIds index 0.
     */
    public ViewGroup itemOneLayout;
    public ImageView iconOne;
    public TextView nameOne;
    public TextView descOne;
    public TextView startBtnOne;

    /**
     * Slot two views, filled from the game at gameIds index 1.
     */
    public ViewGroup itemTwoLayout;
    public ImageView iconTwo;
    public TextView nameTwo;
    public TextView descTwo;
    public TextView startBtnTwo;

    /**
     * Ids last given to setShowData; positions 0 and 1 are what the slots show and what clicks
     * report.
     */
    public List<String> gameIds = new ArrayList<>();
    public GameStartListener gameStartListener = null;

    public QuitGameView(@NonNull Context context) {
        super(context, null);
        // Inflating with attachToRoot true adds the layout to this view and returns this view, so
        // the lookups below search the whole inflated tree.
        View itemView = LayoutInflater.from(getContext())
                .inflate(R.layout.cmgame_sdk_quit_game_list_ver_layout, this, true);

        itemOneLayout = itemView.findViewById(R.id.cmgame_sdk_game_item_one_layout);
        iconOne = itemView.findViewById(R.id.cmgame_sdk_iv_quit_game_icon);
        nameOne = itemView.findViewById(R.id.cmgame_sdk_tv_quit_game_name);
        descOne = itemView.findViewById(R.id.cmgame_sdk_tv_quit_game_desc);
        startBtnOne = itemView.findViewById(R.id.cmgame_sdk_tv_quit_game_start_btn);

        itemTwoLayout = itemView.findViewById(R.id.cmgame_sdk_game_item_two_layout);
        iconTwo = itemView.findViewById(R.id.cmgame_sdk_iv_quit_game_icon2);
        nameTwo = itemView.findViewById(R.id.cmgame_sdk_tv_quit_game_name2);
        descTwo = itemView.findViewById(R.id.cmgame_sdk_tv_quit_game_desc2);
        startBtnTwo = itemView.findViewById(R.id.cmgame_sdk_tv_quit_game_start_btn2);

        // Both the whole item and its start button route to onClick, which treats them the same.
        itemOneLayout.setOnClickListener(this);
        itemTwoLayout.setOnClickListener(this);
        startBtnOne.setOnClickListener(this);
        startBtnTwo.setOnClickListener(this);

    }

    public void setShowData(List<String> ids) {
        // A null or empty list keeps the previous ids, so the call just redraws the last list.
        if (ids != null && ids.size() > 0) {
            gameIds.clear();
            gameIds.addAll(ids);
        }
        // Each slot shows again only for a cached game at its position, so no slot keeps a game
        // of an earlier list.
        itemOneLayout.setVisibility(GONE);
        itemTwoLayout.setVisibility(GONE);
        if (gameIds.size() > 0) {
            for (int i = 0; i < gameIds.size(); i++) {
                // Ids missing from the cache are skipped. The loop position, not the count of
                // found games, picks the slot, so a miss at index 0 leaves slot one hidden.
                GameInfo gameInfo = GameInfoCache.getGameInfo(gameIds.get(i));
                if (gameInfo != null) {
                    // Only two slots exist, so the first cached game at index 2 or later ends the
                    // fill.
                    if (i >= 2) {
                        return;
                    }
                    if (i == 0) {
                        itemOneLayout.setVisibility(VISIBLE);
                        ImageLoader.loadImage(getContext(), gameInfo.getIconUrlSquare(), iconOne);
                        nameOne.setText(gameInfo.getName());
                        descOne.setText(gameInfo.getSlogan());
                    } else {
                        itemTwoLayout.setVisibility(VISIBLE);
                        ImageLoader.loadImage(getContext(), gameInfo.getIconUrlSquare(), iconTwo);
                        nameTwo.setText(gameInfo.getName());
                        descTwo.setText(gameInfo.getSlogan());
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cmgame_sdk_tv_quit_game_start_btn
                || v.getId() == R.id.cmgame_sdk_game_item_one_layout) {
            if (gameStartListener == null) {
                return;
            }
            // Slot one reports the id at index 0, because slots are tied to list positions rather
            // than to the games found.
            gameStartListener.onGameStart(gameIds.get(0));
        } else if (v.getId() == R.id.cmgame_sdk_tv_quit_game_start_btn2
                || v.getId() == R.id.cmgame_sdk_game_item_two_layout) {
            if (gameStartListener == null) {
                return;
            }
            gameStartListener.onGameStart(gameIds.get(1));
        }
    }

    public void setGameStartListener(GameStartListener gameStartListener) {
        this.gameStartListener = gameStartListener;
    }

    /**
     * Told the id of the game the user chose to start.
     */
    public interface GameStartListener {
        /**
         * Receives the id at the tapped slot's position in gameIds.
         */
        void onGameStart(String gameId);
    }
}

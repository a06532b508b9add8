package lib.cleaner.app.business.reward;

/**
 * The page that shows the answer of a reward request.
 */
public interface RewardDialogHost {
    /**
     * @param isPass whether the request was granted an answer
     */
    void showRewardDialog(boolean isPass, RewardResult result);
}

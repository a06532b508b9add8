package app.base.ad.listener;

import app.base.ad.data.AdResult;

/**
 * Answers one ad request.
 */
public interface AdStatListener {
    void onSuccess(AdResult result);

    void onFail(int code, String text);
}

// Stand-in for UpdateAppManager's (com.vector.update_app) UpdateCallback: the app turns the server's
// answer into an UpdateAppBean (parseJson; null means no update) and is told when the request
// starts and ends.
package com.vector.update_app;

public abstract class UpdateCallback {

    protected abstract UpdateAppBean parseJson(String json);

    /**
     * Before the update request is sent.
     */
    public void onBefore() {
    }

    /**
     * After the update request has answered or failed.
     */
    public void onAfter() {
    }
}

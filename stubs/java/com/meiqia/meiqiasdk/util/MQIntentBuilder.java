// Stand-in for the Meiqia customer-service SDK's MQIntentBuilder (com.meiqia.meiqiasdk.util): builds
// the Intent that opens the customer-service conversation, here an Intent with the action
// "com.meiqia.meiqiasdk.CONVERSATION" carrying the visitor's info as the Serializable extra
// "clientInfo" (a HashMap<String, String>). No screen of this build handles the action.
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public class MQIntentBuilder {

    private static final String ACTION_CONVERSATION = "com.meiqia.meiqiasdk.CONVERSATION";
    private static final String EXTRA_CLIENT_INFO = "clientInfo";

    private HashMap<String, String> clientInfo;

    public MQIntentBuilder(Context context) {
    }

    /**
     * The visitor's info (name, avatar, tel, comment ...) passed to the conversation.
     */
    public MQIntentBuilder updateClientInfo(HashMap<String, String> clientInfo) {
        this.clientInfo = clientInfo;
        return this;
    }

    public Intent build() {
        Intent intent = new Intent(ACTION_CONVERSATION);
        intent.putExtra(EXTRA_CLIENT_INFO, clientInfo);
        return intent;
    }
}

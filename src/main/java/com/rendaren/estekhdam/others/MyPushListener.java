/*
 * Receives Firebase Cloud Messaging data messages and turns each data payload into a local
 * notification through NotificationHelper. Messages with no data entries are ignored.
 */
package com.rendaren.estekhdam.others;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.Map;

import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONException;
import org.json.JSONObject;

import app.jobs.ui.NotificationHelper;

/**
 * Firebase push listener
 */
public final class MyPushListener extends FirebaseMessagingService {

    // Receive Data Payload
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Skips messages whose data map is empty, such as messages carrying only a notification
        // part.
        if (!remoteMessage.getData().isEmpty()) {
            Log.i("fcm", "Data Payload: " + remoteMessage.getData());
            try {
                Map<String, String> params = remoteMessage.getData();
                handleDataPayload(params);
            } catch (Exception e) {
                Log.i("fcm", "Data Receive error :" + e.getMessage());
            }
        }
    }

    public final void handleDataPayload(Map<String, String> data) {
        JSONObject objData = new JSONObject(data);
        if (objData.length() == 0) {
            Log.i("fcm", "Json is empty");
            return;
        }
        // getString throws if any of the five keys is absent, so a payload missing one shows no
        // notification.
        try {
            // Parse json data to variables
            String type = objData.getString("type");
            String page = objData.getString("page");
            String params = objData.getString("params");
            String title = objData.getString("title");
            String body = objData.getString("message");

            // show notification
            NotificationHelper helper = new NotificationHelper(this.getApplicationContext());
            // Note the argument order: title and body come before type, page and params.
            helper.showNotification(title, body, type, page, params);
            Log.i("fcm", "Show Notification");

        } catch (JSONException e) {
            Log.e("fcm", "Exception in parsing json", e);
        }
    }

}

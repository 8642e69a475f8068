package com.bradalio.framework;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.bradalio.framework.database.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * messaging service, hands the received messages over to BoxMss
 */
public class MessageBoxService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);

        // Handle data
        Map<String, String> messageData = message.getData();
        BoxMss manager = BoxMss.getInstance(this);
        // "data" must be a JSON array of Message JSON. If the key is missing or any element fails
        // to parse, the exception is caught and nothing from this batch is handled.
        String data = messageData.get("data");
        try {
            JSONArray array = new JSONArray(data);
            List<Message> fcmMessages = new ArrayList<>();
            Gson gson = new Gson();
            for (int i = 0; i < array.length(); i++) {
                String jsonMessage = array.getString(i);
                Message message1 = gson.fromJson(jsonMessage, Message.class);
                fcmMessages.add(message1);
            }

            // Messages are handed over only after the whole array has parsed.
            manager.handleMessages(this, fcmMessages);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Notification
        BoxMss manager1 = BoxMss.getInstance(this);
        BoxMss.OnNewTokenListener listener = manager1.getNewTokenListener();
        // This runs even when the data could not be parsed. It is forwarded only when the message has a
        // notification and a listener is set.
        if (message.getNotification() != null && listener != null) {
            listener.onMessageReceived(message);
        }
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);

        // Subscribe topic again when get a new token
        BoxMss manager = BoxMss.getInstance(this);
        // Topics are subscribed again for every new token, before the listener hears about it.
        manager.subscribeTopics();

        BoxMss.OnNewTokenListener listener = manager.getNewTokenListener();
        if (listener != null) {
            listener.onNewToken(s);
        }
    }
}

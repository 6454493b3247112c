/*
 * Handles a message whose payload is a JSON string of server addresses. When the JSON has
 * "headlinkPrior", it first overwrites the shared static URLs: the primary and backup servers, the
 * image prefix and the web-service URL. It then has the service parse the addresses, connect and
 * fire the success event. A JSON parse error clears the pending login flag and fires the failure
 * event instead.
 */
package com.dranonia.im.imservice.connect;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dranonia.net.config.ApiConfig;
import com.dranonia.im.config.ServerConfig;
import com.dranonia.im.config.ServerUrls;
import com.dranonia.im.config.UserLoginConfig;
import com.dranonia.im.imservice.event.SocketEvent;

import org.json.JSONException;
import org.json.JSONObject;

class ServerAddrHandler
        extends Handler {

    ServerAddrHandler(ConnectionService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    public void handleMessage(Message msg) {
        ConnectionService.ServerAddrs addrs;
        try {
            // msg.obj must hold the JSON text as a String; only JSONException is caught below.
            String jsonString = (String) msg.obj;
            JSONObject jObject = new JSONObject(jsonString);
            if (jObject.has("headlinkPrior")) {
                ServerUrls.primaryServerUrl = jObject.optString("headlinkPrior");
                ServerUrls.secondaryServerUrl = jObject.optString("msfsBackup");
                ServerConfig.IMAGE_URL_PREFIX = ServerUrls.primaryServerUrl;

                // The path is appended with no separator, so any trailing slash must come from the
                // JSON value.
                ApiConfig.serviceUrl = jObject.optString("webServicePrior") + "fabao-api/webservice/businessExternalService";
            }
            addrs = service.readServerAddrJSON(jObject);
        } catch (JSONException e) {
            e.printStackTrace();
            UserLoginConfig.getInstance().setPending(false);
            service.triggerEvent(SocketEvent.REQ_MSG_SERVER_ADDRS_FAILED);
            return;
        }
        // This runs only after parsing succeeded, so addrs is always assigned here.
        service.connectMsgServer(addrs);
        service.triggerEvent(SocketEvent.REQ_MSG_SERVER_ADDRS_SUCCESS);
    }

    final ConnectionService service;
}

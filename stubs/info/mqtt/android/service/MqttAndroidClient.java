// Stand-in for info.mqtt.android.service.MqttAndroidClient (the hannesa2 Paho Android service
// client), which no registry serves: the same client calls, handed on to Paho's own
// MqttAsyncClient with its messages kept in memory instead of an Android service.
package info.mqtt.android.service;

import android.content.Context;

import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class MqttAndroidClient extends MqttAsyncClient {

    public MqttAndroidClient(Context context, String serverURI, String clientId) throws MqttException {
        super(serverURI, clientId, new MemoryPersistence());
    }
}

/*
 * Part of the stand-in for the app's HTTP API server (see ApiStandInServer): the endpoints the
 * app's start calls.
 */
package cn.fenlador.apiserver;

import java.util.ArrayList;
import java.util.List;

/**
 * The activation report of LaunchApi.activeAction ("api/log/device/active"). Each report is kept
 * with the device and client that sent it (ClientInterceptor's headers); the answer's Data is the
 * number of this report among all reports, as text.
 */
public class LaunchEndpoints {

    public static final String ACTIVE = "api/log/device/active";

    /** One activation report as received. */
    public static final class Activation {
        public final int number;
        public final String uuid;
        public final String platform;
        public final String channel;
        public final String version;
        public final String accessToken;

        Activation(int number, ApiStandInServer.ApiRequest request) {
            this.number = number;
            this.uuid = request.header("Uuid");
            this.platform = request.header("Platform");
            this.channel = request.header("Channel");
            this.version = request.header("Version");
            this.accessToken = request.param("AccessToken");
        }
    }

    private final List<Activation> activations = new ArrayList<>();

    void register(ApiStandInServer server) {
        server.handle(ACTIVE, this::active);
    }

    private synchronized Object active(ApiStandInServer.ApiRequest request) {
        Activation activation = new Activation(activations.size() + 1, request);
        activations.add(activation);
        return String.valueOf(activation.number);
    }

    public synchronized int activationCount() {
        return activations.size();
    }

    /** Reports sent by one device (header Uuid). */
    public synchronized int activationCount(String uuid) {
        int count = 0;
        for (Activation activation : activations) {
            if (uuid == null ? activation.uuid == null : uuid.equals(activation.uuid)) {
                count++;
            }
        }
        return count;
    }

    public synchronized List<Activation> activations() {
        return new ArrayList<>(activations);
    }
}

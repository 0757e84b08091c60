package websocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selvedex.wacare.Expert.model.UserCallRequestModel;
import com.selvedex.wacare.Expert.model.UserCallResponseModel;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StompSocketClientTest {

    /** A one-connection STOMP broker on 127.0.0.1: it answers CONNECT, records every frame the app sends, and
     *  pushes server messages to the subscribed topic. ExpertTabTest's consult talks to it as the consult server. */
    public static class Broker extends Thread {
        public final ServerSocket server;
        public final BlockingQueue<String> received = new LinkedBlockingQueue<>();
        private OutputStream out;

        public Broker() throws Exception {
            server = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
            setDaemon(true);
            start();
        }

        @Override
        public void run() {
            while (!server.isClosed()) try (Socket socket = server.accept()) { // one connection after another
                DataInputStream in = new DataInputStream(socket.getInputStream());
                out = socket.getOutputStream();
                String key = null;
                for (String line; !(line = readLine(in)).isEmpty(); ) {
                    if (line.toLowerCase().startsWith("sec-websocket-key:")) key = line.substring(18).trim();
                }
                String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                        .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.US_ASCII)));
                out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                        + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                for (int opcode; (opcode = in.readUnsignedByte() & 0x0f) != 8; ) {
                    long len = in.readUnsignedByte() & 0x7f;
                    if (len == 126) len = in.readUnsignedShort(); else if (len == 127) len = in.readLong();
                    byte[] mask = new byte[4], data = new byte[(int) len];
                    in.readFully(mask);
                    in.readFully(data);
                    for (int i = 0; i < data.length; i++) data[i] ^= mask[i % 4];
                    String frame = new String(data, StandardCharsets.UTF_8);
                    received.add(frame);
                    if (frame.startsWith("CONNECT\n")) send("CONNECTED\nversion:1.2\n\n\u0000");
                }
            } catch (Exception closed) {
                // the app closed the socket
            }
        }

        synchronized void send(String text) throws Exception {
            byte[] data = text.getBytes(StandardCharsets.UTF_8);
            out.write(0x81);
            if (data.length < 126) out.write(data.length); else { out.write(126); out.write(data.length >> 8); out.write(data.length & 0xff); }
            out.write(data);
            out.flush();
        }

        public void push(String json) throws Exception {
            send("MESSAGE\ndestination:/User/SimpleBroker/ServerMsg\nsubscription:1\n\n" + json + "\u0000");
        }

        private static String readLine(DataInputStream in) throws Exception {
            StringBuilder line = new StringBuilder();
            for (int c; (c = in.read()) != '\n'; ) if (c != '\r') line.append((char) c);
            return line.toString();
        }
    }

    private Broker broker;

    @After
    public void close() throws Exception {
        if (StompSocketClient.Companion.getInstance() != null) StompSocketClient.Companion.getInstance().disconnect();
        StompSocketClient.Companion.setListener(null);
        broker.server.close();
    }

    @Test
    public void callRequestGetsItsRoomAndARejectionEndsTheSession() throws Exception {
        broker = new Broker();
        BlockingQueue<String> events = new LinkedBlockingQueue<>();
        CallEventListener listener = new CallEventListener() {
            @Override public void onSocketOpened() { events.add("opened"); }
            @Override public void onRoomIdReceived(String roomId) { events.add("room " + roomId); }
            @Override public void onUserCallAccepted(UserCallResponseModel response) { events.add("accepted"); }
            @Override public void onCallRejected(UserCallResponseModel response) { events.add("rejected " + response.getAnswerType()); }
        };

        new StompSocketClient().start("ws://127.0.0.1:" + broker.server.getLocalPort() + "/ws", "token-1", listener);
        assertEquals("opened", events.poll(10, TimeUnit.SECONDS));
        assertTrue(broker.received.poll(5, TimeUnit.SECONDS).contains("access_token:token-1"));
        assertTrue(broker.received.poll(5, TimeUnit.SECONDS).startsWith("SUBSCRIBE\n"));

        StompSocketClient client = StompSocketClient.Companion.getInstance();
        UserCallRequestModel request = new UserCallRequestModel();
        request.setConsultId("uc-1");
        client.sendUserCallRequest(request);
        String sent = broker.received.poll(5, TimeUnit.SECONDS);
        assertTrue(sent, sent.startsWith("SEND\ndestination:/App/Request\n") && sent.contains("uc-1"));

        broker.push("{\"StatusCode\":10,\"Payload\":{\"RoomId\":\"room-7\"}}");
        assertEquals("room room-7", events.poll(5, TimeUnit.SECONDS));
        broker.push("{\"StatusCode\":6,\"Payload\":{\"AnswerType\":\"Accept\"}}");
        assertEquals("accepted", events.poll(5, TimeUnit.SECONDS));
        broker.push("{\"StatusCode\":6,\"Payload\":{\"AnswerType\":\"Busy\"}}");
        assertEquals("rejected Busy", events.poll(5, TimeUnit.SECONDS));
        assertTrue(broker.received.poll(5, TimeUnit.SECONDS).startsWith("DISCONNECT"));
        broker.join(5000);
        assertNull("a rejection ends the session", StompSocketClient.Companion.getInstance());
        ShadowLooper.idleMainLooper();
    }
}

package com.gartara.wificonfiglibrary.softAp.udp;

import com.gartara.wificonfiglibrary.softAp.bean.TransData;
import com.gartara.wificonfiglibrary.softAp.util.Data;
import com.gartara.wificonfiglibrary.softAp.util.function.Consumer;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.Arrays;

/**
 * UDP end of the soft-AP handshake: sends frames to the device and hands every datagram received,
 * parsed as a {@link TransData}, to the data handler on its own receive thread.
 */
public class TDUdpClient {
    private final int port;
    private DatagramSocket socket;
    private volatile Consumer<Data<TransData>> dataHandler;

    /**
     * Client on any free local port.
     */
    public TDUdpClient() {
        this(0);
    }

    /**
     * Server on the given local port.
     */
    public TDUdpClient(int port) {
        this.port = port;
    }

    public void setDataHandler(Consumer<Data<TransData>> dataHandler) {
        this.dataHandler = dataHandler;
    }

    /**
     * Opens the socket and starts the receive thread.
     */
    public synchronized void listen() throws SocketException {
        if (socket != null && !socket.isClosed()) {
            return;
        }
        final DatagramSocket s = new DatagramSocket(port);
        socket = s;
        new Thread(() -> {
            byte[] buffer = new byte[1024];
            while (!s.isClosed()) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try {
                    s.receive(packet);
                } catch (IOException e) {
                    break;
                }
                Data<TransData> data;
                try {
                    data = Data.of(TransData.from(Arrays.copyOf(packet.getData(), packet.getLength())));
                } catch (IllegalArgumentException e) {
                    data = Data.error(e);
                }
                Consumer<Data<TransData>> handler = dataHandler;
                if (handler != null) {
                    handler.accept(data);
                }
            }
        }, "TDUdpClient-" + port).start();
    }

    public void send(String ip, int port, byte[] data) throws IOException {
        if (socket == null || socket.isClosed()) {
            listen();
        }
        socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(ip), port));
    }

    public synchronized boolean isClosed() {
        return socket == null || socket.isClosed();
    }

    public synchronized void close() {
        if (socket != null) {
            socket.close();
        }
    }
}

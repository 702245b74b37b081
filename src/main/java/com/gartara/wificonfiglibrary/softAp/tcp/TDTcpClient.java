package com.gartara.wificonfiglibrary.softAp.tcp;

import com.gartara.wificonfiglibrary.softAp.bean.TransData;
import com.gartara.wificonfiglibrary.softAp.util.Data;
import com.gartara.wificonfiglibrary.softAp.util.function.Consumer;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * TCP end of the soft-AP handshake: one connection to the device, frames written whole and each
 * answer frame (6-byte head, payload of the length byte, 2 CRC bytes) read on a background thread.
 */
public class TDTcpClient {
    private static final int HEAD_LEN = 6;
    private static final int CRC_LEN = 2;
    private final String host;
    private final int port;
    private Socket socket;

    public TDTcpClient(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public void connect() throws IOException {
        socket = new Socket(host, port);
    }

    public boolean isClosed() {
        return socket == null || socket.isClosed();
    }

    public void write(TransData data) throws IOException {
        socket.getOutputStream().write(data.toByteArray());
        socket.getOutputStream().flush();
    }

    /**
     * Reads the next frame off the calling thread and hands it, or the read error, to {@code consumer}.
     */
    public void readAsync(Consumer<Data<TransData>> consumer) {
        final Socket s = socket;
        new Thread(() -> {
            try {
                DataInputStream input = new DataInputStream(s.getInputStream());
                byte[] head = new byte[HEAD_LEN];
                input.readFully(head);
                byte[] frame = new byte[HEAD_LEN + (head[5] & 0xff) + CRC_LEN];
                System.arraycopy(head, 0, frame, 0, HEAD_LEN);
                input.readFully(frame, HEAD_LEN, frame.length - HEAD_LEN);
                consumer.accept(Data.of(TransData.from(frame)));
            } catch (IOException | IllegalArgumentException e) {
                consumer.accept(Data.error(e));
            }
        }, "TDTcpClient-read").start();
    }

    public void close() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}

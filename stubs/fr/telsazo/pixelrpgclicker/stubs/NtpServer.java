// Stand-in for the NTP time server MainActivity asks (time-a.nist.gov, unreachable here): answers
// NTP requests on UDP 127.0.0.1:123 with this machine's clock. The name is pointed here by the
// hosts file stubs/hosts (-Djdk.net.hosts.file).
package fr.telsazo.pixelrpgclicker.stubs;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.apache.commons.net.ntp.NtpV3Impl;
import org.apache.commons.net.ntp.NtpV3Packet;
import org.apache.commons.net.ntp.TimeStamp;

public final class NtpServer {

    public static final int PORT = NtpV3Packet.NTP_PORT;

    private static DatagramSocket socket;

    private NtpServer() {
    }

    /**
     * Binds 127.0.0.1:123 and serves on a daemon thread; later calls do nothing. Returns true when
     * this JVM serves, false when another process holds the port (then that one answers).
     */
    public static synchronized boolean start() {
        if (socket != null) return true;
        try {
            socket = new DatagramSocket(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT));
        } catch (BindException taken) {
            return false;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Thread thread = new Thread(() -> serve(socket), "ntp-server");
        thread.setDaemon(true);
        thread.start();
        return true;
    }

    private static void serve(DatagramSocket socket) {
        byte[] buffer = new byte[512];
        while (!socket.isClosed()) {
            try {
                DatagramPacket in = new DatagramPacket(buffer, buffer.length);
                socket.receive(in);
                TimeStamp received = TimeStamp.getCurrentTime();
                if (in.getLength() < 48) continue; // not an NTP packet
                NtpV3Impl request = new NtpV3Impl();
                request.setDatagramPacket(in);
                NtpV3Impl reply = new NtpV3Impl();
                reply.setLeapIndicator(NtpV3Packet.LI_NO_WARNING);
                reply.setVersion(NtpV3Packet.VERSION_3);
                reply.setMode(NtpV3Packet.MODE_SERVER);
                reply.setStratum(1);
                reply.setPoll(request.getPoll());
                reply.setPrecision(-20);
                reply.setReferenceId(0x4C4F434C); // "LOCL": the local clock
                reply.setReferenceTime(received);
                reply.setOriginateTimeStamp(request.getTransmitTimeStamp());
                reply.setReceiveTimeStamp(received);
                reply.setTransmitTime(TimeStamp.getCurrentTime());
                DatagramPacket out = reply.getDatagramPacket();
                out.setSocketAddress(in.getSocketAddress());
                socket.send(out);
            } catch (IOException e) {
                // a bad packet or a failed send: keep serving
            }
        }
    }
}

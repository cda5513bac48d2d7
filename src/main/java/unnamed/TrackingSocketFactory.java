/*
 * SSL socket factory that delegates every call to the platform default SSLSocketFactory. Each
 * socket it creates passes through trackSocket, which applies the owner's receive buffer size and
 * records the socket in the owner's openSockets.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;

import javax.net.ssl.SSLSocketFactory;

public final class TrackingSocketFactory extends SSLSocketFactory {
    /**
     * The default factory is captured once, when this factory is built.
     */
    public final SSLSocketFactory delegate = (SSLSocketFactory)SSLSocketFactory.getDefault();
    public final FrameBuffer owner;

    public TrackingSocketFactory(FrameBuffer owner) {
        this.owner = owner;
    }

    public String[] getDefaultCipherSuites() {
        return this.delegate.getDefaultCipherSuites();
    }

    public String[] getSupportedCipherSuites() {
        return this.delegate.getSupportedCipherSuites();
    }

    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Every createSocket overload follows the same pattern: delegate, track, return.
        Socket s = this.delegate.createSocket(socket, host, port, autoClose);
        trackSocket(s);
        return s;
    }

    public Socket createSocket(String host, int port) throws IOException {
        Socket s = this.delegate.createSocket(host, port);
        trackSocket(s);
        return s;
    }

    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException {
        Socket s = this.delegate.createSocket(host, port, localAddress, localPort);
        trackSocket(s);
        return s;
    }

    public Socket createSocket(InetAddress address, int port) throws IOException {
        Socket s = this.delegate.createSocket(address, port);
        trackSocket(s);
        return s;
    }

    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        Socket s = this.delegate.createSocket(address, port, localAddress, localPort);
        trackSocket(s);
        return s;
    }

    public final void trackSocket(Socket socket) throws SocketException {
        // A size of 0 or below leaves the socket's default receive buffer unchanged.
        int bufferSize = this.owner.receiveBufferSize;
        if (bufferSize > 0) {
            // If this throws SocketException, the socket is neither recorded nor returned to the
            // caller.
            socket.setReceiveBufferSize(bufferSize);
        }

        // The socket stays in openSockets after this call, since nothing in this class removes it.
        this.owner.openSockets.add(socket);
    }
}

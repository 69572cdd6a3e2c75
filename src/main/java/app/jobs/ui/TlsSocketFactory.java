/*
 * Wraps another SSLSocketFactory so that every socket it hands out can be limited to TLS 1.2 and
 * 1.1. Each createSocket overload forwards its arguments unchanged to the delegate and passes the
 * result through applyTlsProtocols. Cipher suite queries are answered by the delegate alone.
 */
package app.jobs.ui;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import kotlin.jvm.internal.Intrinsics;

/**
 * A socket factory that enables TLSv1.2 and TLSv1.1 on created sockets
 * when the socket supports at least one of them.
 */
public final class TlsSocketFactory extends SSLSocketFactory {

    public final SSLSocketFactory delegate;
    public final String[] protocols;

    public TlsSocketFactory(SSLSocketFactory delegate) {
        this.delegate = delegate;
        this.protocols = new String[]{"TLSv1.2", "TLSv1.1"};
    }

    @Override
    public String[] getDefaultCipherSuites() {
        String[] defaultCipherSuites = delegate.getDefaultCipherSuites();
        Intrinsics.checkNotNullExpressionValue(defaultCipherSuites, "internalSSLSocketFactory.defaultCipherSuites");
        return defaultCipherSuites;
    }

    @Override
    public String[] getSupportedCipherSuites() {
        String[] supportedCipherSuites = delegate.getSupportedCipherSuites();
        Intrinsics.checkNotNullExpressionValue(supportedCipherSuites, "internalSSLSocketFactory.supportedCipherSuites");
        return supportedCipherSuites;
    }


    @Override
    public Socket createSocket(String host, int port) throws IOException {
        Intrinsics.checkNotNullParameter(host, "host");
        return applyTlsProtocols(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        Intrinsics.checkNotNullParameter(host, "host");
        Intrinsics.checkNotNullParameter(localHost, "localHost");
        return applyTlsProtocols(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        Intrinsics.checkNotNullParameter(host, "host");
        return applyTlsProtocols(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        Intrinsics.checkNotNullParameter(address, "address");
        Intrinsics.checkNotNullParameter(localAddress, "localAddress");
        return applyTlsProtocols(delegate.createSocket(address, port, localAddress, localPort));
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        Intrinsics.checkNotNullParameter(s, "s");
        Intrinsics.checkNotNullParameter(host, "host");
        return applyTlsProtocols(delegate.createSocket(s, host, port, autoClose));
    }

    /**
     * Returns the same socket it received, null for null, and leaves non-SSL sockets alone. For an
     * SSLSocket, it scans the supported protocols for either listed name. On the first hit it sets
     * the enabled list to exactly TLSv1.2 and TLSv1.1, replacing whatever was enabled before,
     * including protocols outside that pair. For example, with supported {TLSv1, TLSv1.1,
     * TLSv1.2}, TLSv1 misses, TLSv1.1 hits at index 1, and both are enabled; with supported
     * {SSLv3, TLSv1} there is no hit and the defaults stay.
     */
    public final Socket applyTlsProtocols(final Socket socket) {
        if (socket == null) return null;
        if (socket instanceof SSLSocket) {
            final SSLSocket sslSocket = (SSLSocket) socket;
            final String[] supportedProtocols = sslSocket.getSupportedProtocols();
            Intrinsics.checkNotNullExpressionValue(supportedProtocols, "sslSocket.supportedProtocols");
            // true when any supported protocol is one of ours
            boolean protocolsContains = false;
            for (String supported : supportedProtocols) {
                int index = -1;
                for (int i = 0; i < protocols.length; i++) {
                    // Null-safe equality, so a null entry in the supported array is compared
                    // without throwing.
                    if (supported == null ? protocols[i] == null : supported.equals(protocols[i])) {
                        index = i;
                        break;
                    }
                }
                if (index >= 0) {
                    protocolsContains = true;
                    // One match is enough; the rest of the supported list is not examined.
                    break;
                }
            }
            if (protocolsContains) {
                sslSocket.setEnabledProtocols(protocols);
            }
        }
        return socket;
    }
}

/*
 * Declares what a TLS platform adapter offers: a support check, socket and factory matching,
 * trust-manager lookup, socket setup with a hostname and OkHttp protocols, and reading the
 * negotiated protocol.
 */
package app.platform;

import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Protocol;

public interface SslPlatform {
    boolean isSupported();

    String getSelectedProtocol(SSLSocket socket);

    X509TrustManager getTrustManager(SSLSocketFactory socketFactory);

    boolean matchesSocketFactory(SSLSocketFactory socketFactory);

    void configureSocket(SSLSocket socket, String hostname, List<? extends Protocol> protocols);

    boolean matchesSocket(SSLSocket socket);
}

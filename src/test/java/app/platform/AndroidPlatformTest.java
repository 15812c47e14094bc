package app.platform;

import static org.junit.Assert.*;

import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyStore;
import java.util.Arrays;

import javax.net.ssl.*;

import okhttp3.Protocol;
import org.junit.Before;
import org.junit.Test;

public class AndroidPlatformTest {
    static class Params { X509TrustManager x509TrustManager, trustManager; }

    static class FakeFactory extends SSLSocketFactory {
        final Params sslParameters = new Params();
        public String[] getDefaultCipherSuites() { return null; }
        public String[] getSupportedCipherSuites() { return null; }
        public Socket createSocket(Socket s, String h, int p, boolean a) { return null; }
        public Socket createSocket(String h, int p) { return null; }
        public Socket createSocket(String h, int p, InetAddress l, int lp) { return null; }
        public Socket createSocket(InetAddress h, int p) { return null; }
        public Socket createSocket(InetAddress h, int p, InetAddress l, int lp) { return null; }
    }

    /** Records what is set; selects the first protocol offered. */
    static class FakeSocket extends SSLSocket {
        boolean tickets; String host; byte[] alpn;
        public void setUseSessionTickets(boolean on) { tickets = on; }
        public void setHostname(String h) { host = h; }
        public void setAlpnProtocols(byte[] p) { alpn = p; }
        public byte[] getAlpnSelectedProtocol() { return alpn == null ? null : Arrays.copyOfRange(alpn, 1, 1 + alpn[0]); }
        public String[] getSupportedCipherSuites() { return null; }
        public String[] getEnabledCipherSuites() { return null; }
        public void setEnabledCipherSuites(String[] s) { }
        public String[] getSupportedProtocols() { return null; }
        public String[] getEnabledProtocols() { return null; }
        public void setEnabledProtocols(String[] s) { }
        public SSLSession getSession() { return null; }
        public void addHandshakeCompletedListener(HandshakeCompletedListener l) { }
        public void removeHandshakeCompletedListener(HandshakeCompletedListener l) { }
        public void startHandshake() { }
        public void setUseClientMode(boolean b) { }
        public boolean getUseClientMode() { return true; }
        public void setNeedClientAuth(boolean b) { }
        public boolean getNeedClientAuth() { return false; }
        public void setWantClientAuth(boolean b) { }
        public boolean getWantClientAuth() { return false; }
        public void setEnableSessionCreation(boolean b) { }
        public boolean getEnableSessionCreation() { return true; }
    }

    private AndroidPlatform platform;

    @Before
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setUp() throws Exception {
        platform = new AndroidPlatform((Class) FakeSocket.class, (Class) FakeFactory.class, Params.class);
    }

    private static X509TrustManager tm() throws Exception {
        TrustManagerFactory f = TrustManagerFactory.getInstance("PKIX");
        f.init((KeyStore) null);
        return (X509TrustManager) f.getTrustManagers()[0];
    }

    @Test
    public void trustManagerFromNewerFieldElseOlderOne() throws Exception {
        FakeFactory factory = new FakeFactory();
        X509TrustManager older = tm(), newer = tm();
        factory.sslParameters.trustManager = older;
        assertSame(older, platform.getTrustManager(factory));
        factory.sslParameters.x509TrustManager = newer;
        assertSame(newer, platform.getTrustManager(factory));
    }

    @Test
    public void otherFactoryNotMatchedAndHasNoTrustManager() {
        SSLSocketFactory other = (SSLSocketFactory) SSLSocketFactory.getDefault();
        assertTrue(platform.matchesSocketFactory(new FakeFactory()));
        assertFalse(platform.matchesSocketFactory(other));
        assertThrows(NullPointerException.class, () -> platform.getTrustManager(other));
    }

    @Test
    public void configuresOwnSocketAndReadsSelectedProtocol() throws Exception {
        FakeSocket socket = new FakeSocket();
        assertTrue(platform.isSupported());
        platform.configureSocket(socket, "example.com", Arrays.asList(Protocol.HTTP_1_0, Protocol.HTTP_2, Protocol.HTTP_1_1));
        assertTrue(socket.tickets);
        assertEquals("example.com", socket.host);
        assertArrayEquals("\u0002h2\u0008http/1.1".getBytes("UTF-8"), socket.alpn);
        assertEquals("h2", platform.getSelectedProtocol(socket));

        SSLSocket other = (SSLSocket) SSLSocketFactory.getDefault().createSocket();
        assertFalse(platform.matchesSocket(other));
        assertNull(platform.getSelectedProtocol(other));
    }
}

/*
 * Each socket that is an instance of one SSL socket class is configured by calling that class's
 * session ticket, hostname and ALPN methods through reflection; sockets of other classes pass
 * through untouched. All four methods are looked up once, in the constructor, so a platform object
 * exists only when every lookup succeeded. configureSocket must run before the handshake to set
 * tickets, SNI and the offered protocols, and getSelectedProtocol reads the negotiated protocol
 * after it.
 */
package app.platform;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.net.ssl.SSLSocket;

import okhttp3.Protocol;
import okhttp3.internal.platform.Platform;

/**
 * Configures sockets of one SSL socket class through that class's session ticket, SNI and ALPN
 * methods, found by reflection; subclasses say how socket factories are handled.
 */
public abstract class BaseSslPlatform implements SslPlatform {
    public final Class<? super SSLSocket> sslSocketClass;
    public final ReflectedMethods methods;
    public final Method setAlpnProtocols;

    public BaseSslPlatform(Class<? super SSLSocket> sslSocketClass) throws NoSuchMethodException {
        this.sslSocketClass = sslSocketClass;
        // setUseSessionTickets is found with getDeclaredMethod, so it must be declared on
        // sslSocketClass itself; the methods found with getMethod may also be public methods
        // inherited from a superclass. Any failed lookup throws NoSuchMethodException out of the
        // constructor.
        this.methods = new ReflectedMethods(
                sslSocketClass.getDeclaredMethod("setUseSessionTickets", boolean.class),
                sslSocketClass.getMethod("setHostname", String.class),
                sslSocketClass.getMethod("getAlpnSelectedProtocol"));
        this.setAlpnProtocols = sslSocketClass.getMethod("setAlpnProtocols", byte[].class);
    }

    /** Construction already found every method this platform calls. */
    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public boolean matchesSocket(SSLSocket socket) {
        return sslSocketClass.isInstance(socket);
    }

    @Override
    public void configureSocket(SSLSocket socket, String hostname, List<? extends Protocol> protocols) {
        // A socket of another class is left as it is, with no error.
        if (matchesSocket(socket)) {
            try {
                methods.setUseSessionTickets.invoke(socket, true);
                // A null hostname skips SNI, but tickets and ALPN are still set.
                if (hostname != null) {
                    methods.setHostname.invoke(socket, hostname);
                }
                // Length-prefixed ALPN names, HTTP/1.0 left out
                setAlpnProtocols.invoke(socket, Platform.Companion.concatLengthPrefixed(protocols));
            } catch (IllegalAccessException | InvocationTargetException e) {
                // Reflection failures are rethrown unchecked as AssertionError, so callers need no
                // checked exception handling.
                throw new AssertionError(e);
            }
        }
    }

    @Override
    public String getSelectedProtocol(SSLSocket socket) {
        if (!matchesSocket(socket)) {
            return null;
        }
        try {
            byte[] alpnResult = (byte[]) methods.getAlpnSelectedProtocol.invoke(socket);
            // Null means the socket is of another class or no protocol was negotiated; otherwise
            // the bytes are decoded as UTF-8, for example into "h2".
            return alpnResult == null ? null : new String(alpnResult, StandardCharsets.UTF_8);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new AssertionError(e);
        }
    }
}

/*
 * Holds three reflected Method handles, for session tickets, hostname and ALPN protocol lookup.
 * All three are fixed at construction and exposed for callers to invoke.
 */
package app.platform;

import java.lang.reflect.Method;

public final class ReflectedMethods {
    public final Method setUseSessionTickets;
    public final Method setHostname;
    public final Method getAlpnSelectedProtocol;

    public ReflectedMethods(Method setUseSessionTickets, Method setHostname, Method getAlpnSelectedProtocol) {
        this.setUseSessionTickets = setUseSessionTickets;
        this.setHostname = setHostname;
        this.getAlpnSelectedProtocol = getAlpnSelectedProtocol;
    }
}

/*
 * Gets the X509TrustManager held inside an SSLSocketFactory by reading its private fields through
 * OkHttp's internal reflection helper, and recognises factories by class. The socket class goes to
 * the base class. The factory and parameters classes are kept here for those two checks.
 */
package app.platform;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public final class AndroidPlatform extends BaseSslPlatform {
    public final Class<? super SSLSocketFactory> socketFactoryClass;
    public final Class<?> sslParametersClass;

    public AndroidPlatform(Class<? super SSLSocket> socketClass, Class<? super SSLSocketFactory> socketFactoryClass, Class<?> sslParametersClass) throws NoSuchMethodException {
        super(socketClass);
        this.socketFactoryClass = socketFactoryClass;
        this.sslParametersClass = sslParametersClass;
    }

    @Override
    public X509TrustManager getTrustManager(SSLSocketFactory socketFactory) {
        // The factory's sslParameters field is read as an instance of sslParametersClass; a
        // missing field, or a value of another type, gives null.
        Object sslParameters = okhttp3.internal.Util.readFieldOrNull(socketFactory, this.sslParametersClass, "sslParameters");
        if (sslParameters != null) {
            X509TrustManager trustManager = (X509TrustManager) okhttp3.internal.Util.readFieldOrNull(sslParameters, X509TrustManager.class, "x509TrustManager");
            // Fall back to the older field name when the newer one is absent
            return trustManager == null ? (X509TrustManager) okhttp3.internal.Util.readFieldOrNull(sslParameters, X509TrustManager.class, "trustManager") : trustManager;
        }
        // A null sslParameters ends in a NullPointerException here; the throw after it is never
        // reached and only closes the method for the compiler.
        kotlin.jvm.internal.Intrinsics.throwNpe();
        throw null;
    }

    @Override
    public boolean matchesSocketFactory(SSLSocketFactory socketFactory) {
        // isInstance also accepts subclasses of socketFactoryClass, and returns false for a null
        // factory.
        return this.socketFactoryClass.isInstance(socketFactory);
    }
}

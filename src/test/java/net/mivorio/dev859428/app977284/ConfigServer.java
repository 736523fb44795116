package net.mivorio.dev859428.app977284;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * Stand-in for the ad configuration server behind SplashScreen's fixed URL, which can't be had
 * here: a local server on 127.0.0.1 that answers once. The JVM's https proxy settings point at it,
 * so it gets the CONNECT for the URL's host, then serves TLS with a certificate for that host which
 * this JVM is set to trust.
 */
class ConfigServer implements Closeable
{
    private final MockWebServer server = new MockWebServer();

    ConfigServer(MockResponse response) throws IOException {
        HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName("ads-config.example").build();
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), true);
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END));
        server.enqueue(response);
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        HttpsURLConnection.setDefaultSSLSocketFactory(new HandshakeCertificates.Builder()
                .addTrustedCertificate(certificate.certificate()).build().sslSocketFactory());
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.getPort()));
    }

    ConfigServer(String json) throws IOException {
        this(new MockResponse().setHeader("Content-Type", "application/json").setBody(json));
    }

    @Override
    public void close() throws IOException {
        server.shutdown();
    }
}

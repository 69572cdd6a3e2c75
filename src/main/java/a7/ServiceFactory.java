package a7;

import android.os.Handler;
import android.os.Looper;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import app.jobs.ui.TlsSocketFactory;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of the repositories. The base URL is read from the system property
 * estekhdam.api.url at each create, so a run or a test can point the app at another server.
 */
public final class ServiceFactory {
    public static final ServiceFactory INSTANCE = new ServiceFactory();
    public static final String BASE_URL_PROPERTY = "estekhdam.api.url";
    public static final String DEFAULT_BASE_URL = "https://service.example/api/";

    private OkHttpClient client;

    private ServiceFactory() {
    }

    public <T> T create(Class<T> service) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL))
                .client(client())
                .addConverterFactory(GsonConverterFactory.create())
                // Retrofit posts to the main thread by itself only on Dalvik; the holders' setValue needs it.
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .build()
                .create(service);
    }

    /** One client for all services: TLS through TlsSocketFactory, trusting the platform's default store. */
    private synchronized OkHttpClient client() throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException {
        if (client == null) {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            // The platform factory gives one trust manager, the X509 one.
            X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            client = new OkHttpClient.Builder()
                    .sslSocketFactory(new TlsSocketFactory(sslContext.getSocketFactory()), trustManager)
                    .build();
        }
        return client;
    }
}

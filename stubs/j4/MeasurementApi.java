// Stand-in: an internal type of Google's measurement SDK, which no served package offers; only the members the bundled copy in src/main/java calls.
package j4;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

/**
 * The measurement API a client wrapper offers.
 */
public interface MeasurementApi {
    void a(String value);

    void b(String first, String second, Bundle bundle);

    String c();

    String d();

    List e(String first, String second);

    Map f(String first, String second, boolean flag);

    void g(String value);

    String h();

    int i(String value);

    void j(Bundle bundle);

    void k(String first, String second, Bundle bundle);

    long zzb();

    String zzj();
}

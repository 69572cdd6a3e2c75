// Stand-in: an internal type of Google's measurement SDK, which no served package offers; only the members the bundled copy in src/main/java calls.
package e4;

/**
 * Task that reads the maximum number of user properties into a receiver; with no measurement
 * service the receiver gets no result.
 */
public final class h1_2 implements Runnable {
    public final o1_2 client;
    public final String value;
    public final n0_2 receiver;

    public h1_2(o1_2 client, String value, n0_2 receiver) {
        this.client = client;
        this.value = value;
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.b(null);
    }
}

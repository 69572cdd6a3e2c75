// Stand-in: an internal type of Google's measurement SDK, which no served package offers; only the members the bundled copy in src/main/java calls.
package e4;

/**
 * Task that reads the user properties into a receiver; with no measurement service the receiver
 * gets no result.
 */
public final class g1_2 implements Runnable {
    public final o1_2 client;
    public final String first;
    public final String second;
    public final boolean flag;
    public final n0_2 receiver;

    public g1_2(o1_2 client, String first, String second, boolean flag, n0_2 receiver) {
        this.client = client;
        this.first = first;
        this.second = second;
        this.flag = flag;
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.b(null);
    }
}

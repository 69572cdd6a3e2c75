// Stand-in: an internal type of Google's measurement SDK, which no served package offers; only the members the bundled copy in src/main/java calls.
package e4;

/**
 * Task that reads one value (by kind) into a receiver; with no measurement service the receiver
 * gets no result.
 */
public final class f1_2 implements Runnable {
    public final o1_2 client;
    public final n0_2 receiver;
    public final int kind;

    public f1_2(o1_2 client, n0_2 receiver, int kind) {
        this.client = client;
        this.receiver = receiver;
        this.kind = kind;
    }

    @Override
    public void run() {
        receiver.b(null);
    }
}

// Stand-in: an internal type of Firebase's datatransport and encoders, which no served package offers; only the members the bundled copy in src/main/java calls.
package app.data;

public interface ResultSource {
    Object compute();
}

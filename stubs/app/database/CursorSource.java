// Stand-in: an internal type of a bundled library's cursor access, which no served package offers; only the members the bundled copy in src/main/java calls.
package app.database;

/**
 * Source of the cursor a CursorHolder is made for.
 */
public interface CursorSource {
}

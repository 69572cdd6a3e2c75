package app.database;

/**
 * Source of the cursor a CursorHolder is made for.
 */
public interface CursorSource {
}

package app.data;

import android.database.Cursor;

import app.database.CursorSource;

/**
 * Neither constructor sets cursor, so it stays null until a caller assigns it.
 */
public final class CursorHolder
{

    public Cursor cursor;

    public CursorHolder()
    {
    }

    // The source argument is not used.
    public CursorHolder(CursorSource source)
    {
    }
}

package app.legacy;

/**
 * Deprecated alias with an empty body; all of its behaviour comes from the superclass.
 */
@Deprecated
public class LegacyServiceAlias extends z4.c_2 {
}

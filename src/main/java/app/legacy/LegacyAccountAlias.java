package app.legacy;

/**
 * Deprecated alias with an empty body; all of its behaviour comes from the superclass.
 */
@Deprecated
public class LegacyAccountAlias extends a5.a_2 {
}

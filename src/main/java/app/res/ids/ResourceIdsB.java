/*
 * Two resource ids, set in a static initializer and therefore not inlined as compile-time
 * constants.
 */
package app.res.ids;

public final class ResourceIdsB {
    public static final int firstResourceId;

    public static final int secondResourceId;

    static {
        firstResourceId = 2131231489;
        secondResourceId = 2131231490;
    }
}

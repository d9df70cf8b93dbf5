/*
 * One resource id, assigned in a static block rather than as a constant expression.
 */
package app.res.ids;

public final class ResourceIdsD {
    public static final int firstResourceId;

    static {
        firstResourceId = 2131558838;
    }
}

/*
 * Three resource ids assigned in a static block. Since they are not compile-time constants,
 * callers read these fields at runtime.
 */
package app.res.ids;

public final class ResourceIdsC {
    public static final int firstResourceId;

    public static final int secondResourceId;

    public static final int thirdResourceId;

    static {
        firstResourceId = 2131362029;
        secondResourceId = 2131362604;
        thirdResourceId = 2131362605;
    }
}

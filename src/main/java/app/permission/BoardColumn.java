package app.permission;

/**
 * One permission that the app asks for, as its alternatives: any one of them granted grants it
 * (PermissionUtils).
 */
public class BoardColumn {

    public final String[] permissions;

    public BoardColumn(String... permissions) {
        this.permissions = permissions;
    }
}

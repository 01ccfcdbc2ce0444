/*
 * Reports the fixed target string "fabric" through one static method with no state.
 */
package architectury_inject_delightmap_common_65e4c912f1f84f9f8930851be999ca5d_f6bf8a71c237750bcc86d2a55210b310bc477d67911692a179a3b5b8cbd7042adelightmapcommon100devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "fabric";
    }
}

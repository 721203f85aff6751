/*
 * Passes codes 1, 2 and 3 through unchanged and maps any other int to 0.
 */
package codes;

public class CodeMapper {
    public static int mapCode(int code) {
        if (code == 1) {
            return 1;
        }
        if (code == 2) {
            return 2;
        }
        if (code != 3) {
            return 0;
        }
        return 3;
    }
}

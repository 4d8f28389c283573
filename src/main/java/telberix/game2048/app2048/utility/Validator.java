/*
 * Static helpers that clean up and check the name and mail the player types.
 */
package telberix.game2048.app2048.utility;

import android.util.Patterns;

public class Validator {

    /**
     * The text before the first line break, trimmed.
     */
    public static String getFirstLineText(String text) {
        // Example: "  top \nrest" gives "top".
        return text.split("[\\r\\n]", 2)[0].trim();
    }

    public static boolean isName(String name) {
        return !name.isEmpty();
    }

    public static boolean isMail(String mail) {
        return Patterns.EMAIL_ADDRESS.matcher(mail).matches();
    }
}

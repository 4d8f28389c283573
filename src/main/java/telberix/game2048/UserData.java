package telberix.game2048;

/**
 * The player's profile. Slot 1 of scores and records is the square board, slot 2 the hex board.
 */
public class UserData {
    /**
     * A type's code is its ordinal: 0 an unregistered device, 1 a mail account, 2 Google.
     */
    public enum UserTypeAccount { DEVICE, MAIL, GOOGLE }

    String name;
    String mail;
    UserTypeAccount userTypeAccount;
    String deviceID;
    final int[] scores = new int[3];
    final int[] records = new int[3];
}

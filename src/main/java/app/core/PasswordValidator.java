/*
 * Checks an account password. A null password, or one outside 8 to 16 characters, fails at once. A
 * single scan must then find at least one letter and one digit.
 */
package app.core;

/**
 * The password rule of account passwords (register, reset, change): 8 to 16 characters with at
 * least one letter and one digit, as the error text device_pwd_format_s_error tells the user.
 */
public class PasswordValidator {

    public static boolean isValidPassword(String password) {
        if (password == null || password.length() < 8 || password.length() > 16) {
            return false;
        }
        boolean letter = false;
        boolean digit = false;
        // Other characters are allowed and simply ignored; for example "abc12345" passes, while
        // "abcdefgh!" fails because it has no digit.
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            if (Character.isLetter(c)) {
                letter = true;
            } else if (Character.isDigit(c)) {
                digit = true;
            }
        }
        return letter && digit;
    }
}

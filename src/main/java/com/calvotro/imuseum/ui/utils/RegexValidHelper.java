/*
 * Checks whether a string is a valid email address using Android's built-in email pattern; null,
 * empty or exception-raising input counts as invalid.
 */
package com.calvotro.imuseum.ui.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexValidHelper {

    public static boolean checkEmail(String email){
        if (email == null || email.length() == 0){
            return false;
        }else{
            try{
                Pattern regex = android.util.Patterns.EMAIL_ADDRESS;
                Matcher matcher = regex.matcher(email);
                // matches() requires the whole string to fit the pattern, so an address with
                // trailing text fails.
                return matcher.matches();
            }catch (Exception e){
                return false;
            }
        }
    }
}

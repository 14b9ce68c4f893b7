package com.velnetra.missy.helper;

import java.util.Calendar;

public class Utils {

    // Whether this year's birthday of a "dd/MM/yyyy" date is still to come: the age in years is then one less
    public static boolean dogumGunuGelmedi(String dogumTarihi) {
        Calendar now = Calendar.getInstance();
        // Compares month·100+day. 15/05 is 515, so on 14 May (514) the birthday is still to come,
        // and on the day itself it is not. Day is d[0] and month is d[1]; fewer than two parts
        // throws.
        String[] d = dogumTarihi.split("/");
        return (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH) < Integer.parseInt(d[1]) * 100 + Integer.parseInt(d[0]);
    }
}

/*
 * Process-wide static state for the signed-in user. ActivityMain fills it from the stored login,
 * and the screens read it to build requests and pick colours. KID 0, the int default, means no
 * session: ActivityMain redirects to login on it and logout sets it back.
 */
package com.velnetra.missy.config;

import com.velnetra.missy.models.UserGaleri;

import java.util.ArrayList;

public class config {
    public static int KID;
    public static String SECURTY_KEY = "";
    public static String TELEFON = "";
    public static String SIFRE = "";
    public static String KULLANICI_ADI = "";
    public static String PROFIL_FOTOGRAFI = "";
    public static String SEHIR = "";
    /**
     * false selects the _w colour set in each screen.
     */
    public static boolean CINSIYET;
    public static String HAKKIMDA = "";
    public static String DOGUM_TARIHI = "";
    public static String BURC = "";
    public static boolean TELEFON_DURUM;
    public static String YAS_ARALIGI = "";
    public static String ILISKI_TURU = "";
    public static boolean KULLANICI_ADI_ONAY;
    public static boolean HAKKIMDA_ONAY;
    public static boolean IMAGE_ONAY;
    public static String VIP_BASLANGIC_TARIHI = "";
    public static String VIP_BITIS_TARIHI = "";
    public static boolean VIP_DURUM;
    /**
     * Derived in ActivityMain from VIP_DURUM and an end date not yet past; VIP_DURUM alone is only
     * the stored flag.
     */
    public static boolean VIP;
    public static ArrayList<UserGaleri> GALLERY = new ArrayList<>();
    public static String FIREBASE_TOKEN = "";
    public static String ANDROIDID = "";
    /**
     * Set to true by MissyMessagingService according to the push type.
     */
    public static boolean NOTIFICATION_LOVEGAME;
    public static boolean NOTIFICATION_LOVEGAME_ESLES;
    public static boolean NOTIFICATION_KISS;
    public static boolean NOTIFICATION_VISIT;
    public static boolean NOTIFICATION_FRIENS;
    public static boolean NOTIFICATION_MESSAGE;
    public static int YUKSELTME_PAKET_SAYISI;
}

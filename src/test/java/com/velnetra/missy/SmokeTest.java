package com.velnetra.missy;

import static org.junit.Assert.*;

import android.content.Intent;

import com.velnetra.missy.config.config;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SmokeTest extends AppTestBase {
    @Test
    public void loginReachesHome() throws Exception {
        System.out.println(register("Ayse", "5551112233", "gizli1", "01/02/1995", "İstanbul", false));
        System.out.println(register("Mehmet", "5554445566", "gizli2", "03/04/1990", "İstanbul", true));
        Intent main = logIn("5554445566", "gizli2");
        assertNotNull(main);
        System.out.println("KID=" + config.KID + " " + main.getComponent());
        ActivityMain a = Robolectric.buildActivity(ActivityMain.class, main).setup().get();
        idle();
        System.out.println(texts(a.getWindow().getDecorView()));
    }
}

package com.velnetra.missy.helper;

public class Utils {
}

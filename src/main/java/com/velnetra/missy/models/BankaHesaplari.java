/*
 * Holds five strings (bankaAdi, hesapSahibi, subeKodu, hesapNo and IBANNo) that are given once to
 * the constructor and read back through matching getters. There are no setters, so an instance
 * keeps its values, and nothing here checks their format or nulls.
 */
package com.velnetra.missy.models;

public class BankaHesaplari {
    private String bankaAdi, hesapSahibi, subeKodu, hesapNo, IBANNo;

    public BankaHesaplari(String bankaAdi, String hesapSahibi, String subeKodu, String hesapNo, String IBANNo) {
        this.bankaAdi = bankaAdi;
        this.hesapSahibi = hesapSahibi;
        this.subeKodu = subeKodu;
        this.hesapNo = hesapNo;
        this.IBANNo = IBANNo;
    }

    public String getBankaAdi() {
        return bankaAdi;
    }

    public String getHesapSahibi() {
        return hesapSahibi;
    }

    public String getSubeKodu() {
        return subeKodu;
    }

    public String getHesapNo() {
        return hesapNo;
    }

    public String getIBANNo() {
        return IBANNo;
    }
}

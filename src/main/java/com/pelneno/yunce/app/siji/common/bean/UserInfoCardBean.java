/*
 * Driver card data: member, creator, and certificate and licence image ids, each image paired with
 * an AllPath field, plus certificate, driver, phone and id fields.
 */
package com.pelneno.yunce.app.siji.common.bean;

public class UserInfoCardBean {

    public String qualificationCertificateImageAllPath;
    public String createName;
    public String memberId;
    public String qualificationCertificateImage;
    public String certificatepathverso;
    public String certificatepathversoAllPath;
    public String certificatepathfrontAllPath;
    public String licencepath;
    public String licencepathAllPath;
    public String certificate;
    public String driver;
    public String phone;
    public String id;
    public String certificatepathfront;



}

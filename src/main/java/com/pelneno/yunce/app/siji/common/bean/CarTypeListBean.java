/*
 * Describes one registered vehicle: its number, type and length codes, member and creator, and
 * several image ids, each image also paired with an AllPath variant.
 */
package com.pelneno.yunce.app.siji.common.bean;

public class CarTypeListBean {

    public String carPics;
    public String carUrlC;
    public String carUrlCAllPath;
    public String carPicsAllPath;
    public String gcxxz;
    public String memberId;
    public String gcxxzAllPath;
    public String founder;
    public String carnumber;
    public String id;
    public String cartype;
    public String roadTransportCertificateImage;
    public String roadTransportCertificateImageAllPath;
    public String cartype1;
    public String carlong;
}

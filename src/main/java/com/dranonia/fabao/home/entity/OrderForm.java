package com.dranonia.fabao.home.entity;

import com.dranonia.im.ui.adapter.album.ImageItem;

import java.util.List;

/**
 * Description: 下单的表单实体
 */
public class OrderForm extends Wbase {
    private String caseTitle;
    private String caseType;
    private String caseDescripe;
    private String caseLink;
    private String caseEtime;
    private String paidAward;

    /** 支付类型 0微信支付，1支付宝支付 ， 2 余额 */
    private String paidIsfree = "0";
    /** 主体要求 0个人，1公司，2都行 */
    private String caseRequrie = "0";
    /** 服务年限 */
    private String caseWorkyear = "1";

    /** 公开(1)or不公开(0) */
    private String caseIspublish = "0";

    /** 公开/不公开-地址 */
    private String caseAddress;

    /** 公开/不公开-经度 */
    private double casePrecision = 0.0;

    /** 公开/不公开-纬度 */
    private double caseLatitude = 0.0;

    /** 公开/不公开-省 */
    private String province;

    /** 公开/不公开-市 */
    private String city;

    /** 公开/不公开-区 */
    private String area;

    /** 公开/不公开-律师所 */
    private String caseLawyeraddr;

    /** 在线 （0）;线下 （1）; 双方见面 （2）; */
    private String caseStyle;
    
    /**选定律师*/
    public String lawyerUid;

    /** 图片列表 */
    private List<ImageItem> imglist;
    private String faMap;
    private String casePhone;
    
    public String getCaseLawyeraddr() {
        return caseLawyeraddr;
    }

    public void setCaseLawyeraddr(String caseLawyeraddr) {
        this.caseLawyeraddr = caseLawyeraddr;
    }

    public double getCasePrecision() {
        return casePrecision;
    }

    public void setCasePrecision(double casePrecision) {
        this.casePrecision = casePrecision;
    }

    public double getCaseLatitude() {
        return caseLatitude;
    }

    public void setCaseLatitude(double caseLatitude) {
        this.caseLatitude = caseLatitude;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCaseIspublish() {
        return caseIspublish;
    }

    public void setCaseIspublish(String caseIspublish) {
        this.caseIspublish = caseIspublish;
    }

    public String getCaseStyle() {
        return caseStyle;
    }

    public void setCaseStyle(String caseStyle) {
        this.caseStyle = caseStyle;
    }

    /**
     * Title
     * 
     * @return the caseTitle
     */
    public String getCaseTitle() {
        return caseTitle;
    }

    /**
     * Title
     * 
     * @param caseTitle the caseTitle to set
     */
    public void setCaseTitle(String caseTitle) {
        this.caseTitle = caseTitle;
    }

    /**
     * 类型
     * 
     * @return the caseType
     */
    public String getCaseType() {
        return caseType;
    }

    /**
     * 类型
     * 
     * @param caseType the caseType to set
     */
    public void setCaseType(String caseType) {
        this.caseType = caseType;
    }

    /**
     * Description
     * 
     * @return the caseDescripe
     */
    public String getCaseDescripe() {
        return caseDescripe;
    }

    /**
     * Description
     * 
     * @param caseDescripe the caseDescripe to set
     */
    public void setCaseDescripe(String caseDescripe) {
        this.caseDescripe = caseDescripe;
    }

    /**
     * @return the caseLink
     */
    public String getCaseLink() {
        return caseLink;
    }

    /**
     * @param caseLink the caseLink to set
     */
    public void setCaseLink(String caseLink) {
        this.caseLink = caseLink;
    }

    /**
     * 时间
     * 
     * @return the caseEtime
     */
    public String getCaseEtime() {
        return caseEtime;
    }

    /**
     * 时间
     * 
     * @param caseEtime the caseEtime to set
     */
    public void setCaseEtime(String caseEtime) {
        this.caseEtime = caseEtime;
    }

    /**
     * 服务费用
     * 
     * @return the paidAward
     */
    public String getPaidAward() {
        return paidAward;
    }

    /**
     * 服务费用
     * 
     * @param paidAward the paidAward to set
     */
    public void setPaidAward(String paidAward) {
        this.paidAward = paidAward;
    }

    /**
     * 支付类型 0微信支付，1支付宝支付 ， 2 余额
     * 
     * @return the paidIsfree
     */
    public String getPaidIsfree() {
        return paidIsfree;
    }

    /**
     * 支付类型 0微信支付，1支付宝支付 ， 2 余额
     * 
     * @param paidIsfree the paidIsfree to set
     */
    public void setPaidIsfree(String paidIsfree) {
        this.paidIsfree = paidIsfree;
    }

    /**
     * 图片列表
     * 
     * @return the imglist
     */
    public List<ImageItem> getImglist() {
        return imglist;
    }

    /**
     * 图片列表
     * 
     * @param imglist the imglist to set
     */
    public void setImglist(List<ImageItem> imglist) {
        this.imglist = imglist;
    }

    /**
     * 地址
     * 
     * @return the caseAddress
     */
    public String getCaseAddress() {
        return caseAddress;
    }

    /**
     * 地址
     * 
     * @param caseAddress the caseAddress to set
     */
    public void setCaseAddress(String caseAddress) {
        this.caseAddress = caseAddress;
    }

    /**
     * @return the faMap
     */
    public String getFaMap() {
        return faMap;
    }

    /**
     * @param faMap the faMap to set
     */
    public void setFaMap(String faMap) {
        this.faMap = faMap;
    }

    /**
     * @return the casePhone
     */
    public String getCasePhone() {
        return casePhone;
    }

    /**
     * @param casePhone the casePhone to set
     */
    public void setCasePhone(String casePhone) {
        this.casePhone = casePhone;
    }

    /**
     * 主体要求
     * 
     * @return the caseRequrie
     */
    public String getCaseRequrie() {
        return caseRequrie;
    }

    /**
     * 主体要求
     * 
     * @param caseRequrie the caseRequrie to set
     */
    public void setCaseRequrie(String caseRequrie) {
        this.caseRequrie = caseRequrie;
    }

    /**
     * 年限
     * 
     * @return the caseWorkyear
     */
    public String getCaseWorkyear() {
        return caseWorkyear;
    }

    /**
     * 年限
     * 
     * @param caseWorkyear the caseWorkyear to set
     */
    public void setCaseWorkyear(String caseWorkyear) {
        this.caseWorkyear = caseWorkyear;
    }
}

/*
 * Public-field holder for one law type: id, two texts, image id.
 */
package com.dranonia.fabao.home.entity;

public class LawType {
    /** 类型Id */
    public String typeId;
    /** 类型字符串 */
    public String typeText1;

    public String typeText2;
    
    public int Imageid;
}

/*
 * Serializable location record with public, mutable fields. The constructor sets only the names
 * and the selection, so latitude and longitude stay 0.0 until assigned directly. toString reports
 * all five fields.
 */
package com.dranonia.im.ui.entity;

import java.io.Serializable;

public class MapDataEntity implements Serializable {

	public double latitude;// 纬度
	
	public double longitude;// 经度
	
	public String adName;// 地址相对精确标注
	
	public String snippet;// 地址
	
	public boolean selected;// 是否选择位置

	public MapDataEntity(String adName, String snippet, boolean isSelected) {
		this.adName = adName;
		this.snippet = snippet;
		this.selected = isSelected;
	}

	@Override
	public String toString() {
		return "MapDataEntity [Latitude=" + latitude + ", Longitude=" + longitude + ", isSelect=" + selected
				+ ", AdName=" + adName + ", Snippet=" + snippet + "]";
	}
}

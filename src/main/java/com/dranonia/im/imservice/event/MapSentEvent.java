/*
 * A plain field holder; MessageActivity sends its values as a location message.
 */
package com.dranonia.im.imservice.event;

/**
 * 要发送的位置：地址、经纬度与地图截图
 */
public class MapSentEvent {

	public String snippet;
	public double latitude;
	public double longitude;
	public String imagePath;
}

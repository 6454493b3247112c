// Stand-in for the AMap SDK: the small place list that the POI search answers from.
package com.amap.api.services.poisearch;

/**
 * Places around Beijing, Shanghai and Guangzhou. The first is the default location fix of
 * LocationManagerProxy.
 */
final class PlaceList {

	/**
	 * The POI search answers only from these fixed entries, while the real AMap service searches
	 * online. A place missing here is never found.
	 */
	static final Place[] PLACES = {
		new Place("天安门", "东长安街", "北京市", "北京市", "东城区", 39.9087, 116.3975),
		new Place("故宫博物院", "景山前街4号", "北京市", "北京市", "东城区", 39.9163, 116.3972),
		new Place("人民大会堂", "西长安街", "北京市", "北京市", "西城区", 39.9032, 116.3915),
		new Place("中国国家博物馆", "东长安街16号", "北京市", "北京市", "东城区", 39.9051, 116.4015),
		new Place("毛主席纪念堂", "天安门广场南部", "北京市", "北京市", "东城区", 39.9012, 116.3977),
		new Place("前门步行街", "前门大街", "北京市", "北京市", "东城区", 39.8965, 116.3981),
		new Place("王府井百货大楼", "王府井大街255号", "北京市", "北京市", "东城区", 39.9142, 116.4108),
		new Place("中山公园", "中华路4号", "北京市", "北京市", "东城区", 39.9114, 116.3923),
		new Place("劳动人民文化宫", "天安门东侧", "北京市", "北京市", "东城区", 39.9107, 116.4005),
		new Place("景山公园", "景山西街44号", "北京市", "北京市", "西城区", 39.9254, 116.3966),
		new Place("北京站", "毛家湾胡同甲13号", "北京市", "北京市", "东城区", 39.9029, 116.4270),
		new Place("北京西站", "莲花池东路118号", "北京市", "北京市", "丰台区", 39.8949, 116.3220),
		new Place("外滩", "中山东一路", "上海市", "上海市", "黄浦区", 31.2400, 121.4905),
		new Place("东方明珠广播电视塔", "世纪大道1号", "上海市", "上海市", "浦东新区", 31.2397, 121.4998),
		new Place("南京路步行街", "南京东路", "上海市", "上海市", "黄浦区", 31.2362, 121.4800),
		new Place("人民广场", "人民大道", "上海市", "上海市", "黄浦区", 31.2317, 121.4752),
		new Place("上海博物馆", "人民大道201号", "上海市", "上海市", "黄浦区", 31.2284, 121.4757),
		new Place("豫园", "安仁街218号", "上海市", "上海市", "黄浦区", 31.2272, 121.4921),
		new Place("上海虹桥站", "申贵路1500号", "上海市", "上海市", "闵行区", 31.1945, 121.3205),
		new Place("广州塔", "阅江西路222号", "广东省", "广州市", "海珠区", 23.1064, 113.3245),
		new Place("花城广场", "珠江新城", "广东省", "广州市", "天河区", 23.1195, 113.3244),
		new Place("广州火车站", "环市西路159号", "广东省", "广州市", "越秀区", 23.1496, 113.2577),
		new Place("北京路步行街", "北京路", "广东省", "广州市", "越秀区", 23.1246, 113.2698),
		new Place("陈家祠", "中山七路恩龙里34号", "广东省", "广州市", "荔湾区", 23.1258, 113.2450),
	};

	private PlaceList() {
	}

	static final class Place {

		final String name;
		final String address;
		final String province;
		final String city;
		final String district;
		final double latitude;
		final double longitude;

		Place(String name, String address, String province, String city, String district, double latitude,
				double longitude) {
			this.name = name;
			this.address = address;
			this.province = province;
			this.city = city;
			this.district = district;
			this.latitude = latitude;
			this.longitude = longitude;
		}
	}
}

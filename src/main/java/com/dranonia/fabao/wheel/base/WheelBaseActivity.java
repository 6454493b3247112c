package com.dranonia.fabao.wheel.base;

import com.dranonia.fabao.publics.base.BaseActivity;
import com.dranonia.fabao.wheel.model.Region;
import com.dranonia.im.DB.RegionCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the province / city / district pickers: initData reads the region table (RegionCache)
 * into name lists keyed by the parent's name, and ids keyed by the region's own name.
 */
public class WheelBaseActivity extends BaseActivity {

	/** 所有省 */
	protected String[] provinceNames;
	protected int[] provinceIds;
	/** 省 -> 市 */
	protected Map<String, String[]> cityNames = new HashMap<String, String[]>();
	/** 市 -> 区县 */
	protected Map<String, String[]> districtMap = new HashMap<String, String[]>();
	protected Map<String, Integer> cityIds = new HashMap<String, Integer>();
	protected Map<String, Integer> districtIds = new HashMap<String, Integer>();

	protected String provinceName;
	protected String cityName;
	protected String districtName = "";
	protected int provinceId;
	protected int cityId;
	/** 0 while the city has no district. */
	protected int districtId;

	protected void initData() {
		List<Region> regions = RegionCache.getInstance().getRegions();
		List<Region> provinces = new ArrayList<Region>();
		Map<Integer, List<Region>> children = new HashMap<Integer, List<Region>>();
		for (Region region : regions) {
			if (region.getType() == 1) {
				provinces.add(region);
			}
			List<Region> list = children.get(region.getParentId());
			if (list == null) {
				list = new ArrayList<Region>();
				children.put(region.getParentId(), list);
			}
			list.add(region);
		}
		provinceNames = new String[provinces.size()];
		provinceIds = new int[provinces.size()];
		for (int i = 0; i < provinces.size(); i++) {
			Region province = provinces.get(i);
			provinceNames[i] = province.getName();
			provinceIds[i] = province.getId();
			List<Region> cities = children.get(province.getId());
			if (cities == null) {
				continue;
			}
			String[] names = new String[cities.size()];
			for (int j = 0; j < cities.size(); j++) {
				Region city = cities.get(j);
				names[j] = city.getName();
				cityIds.put(city.getName(), city.getId());
				List<Region> districts = children.get(city.getId());
				if (districts == null) {
					continue;
				}
				String[] districtNames = new String[districts.size()];
				for (int k = 0; k < districts.size(); k++) {
					districtNames[k] = districts.get(k).getName();
					districtIds.put(districts.get(k).getName(), districts.get(k).getId());
				}
				districtMap.put(city.getName(), districtNames);
			}
			cityNames.put(province.getName(), names);
		}
	}
}

// Stand-in for the AMap SDK: a place's detail result (no detail search is made here; the type is only named by listeners).
package com.amap.api.services.poisearch;

public class PoiItemDetail {
}

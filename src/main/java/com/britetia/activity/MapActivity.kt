/*
 * Shows a map centred on coordinates passed in the launching intent, marks that point, and lets
 * the user choose a nearby point of interest from a list. When selection is enabled, a 1000-radius
 * search around the start point runs at once, and each map tap moves the marker and runs the
 * search again. Typing in the search field runs a keyword search instead. Both searches report to
 * onPoiSearched, which refills poiList, the list shared with the adapter built in init. Tapping a
 * row returns that point's coordinates, title and city with result code 112 and closes the screen.
 */
package com.britetia.activity

import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.Window
import android.view.inputmethod.EditorInfo

import com.amap.api.maps2d.AMap
import com.amap.api.maps2d.CameraUpdateFactory
import com.amap.api.maps2d.model.BitmapDescriptorFactory
import com.amap.api.maps2d.model.LatLng
import com.amap.api.maps2d.model.MarkerOptions
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.britetia.R
import com.britetia.adapter.BaseRecyclerViewAdapter
import com.britetia.adapter.MapAddressAdapter
import com.britetia.global.log
import com.britetia.utils.immersestatusbar.StatusBarUtil
import kotlinx.android.synthetic.main.activity_map.*

class MapActivity: BaseActivity(), View.OnClickListener, AMap.OnMapClickListener, PoiSearch.OnPoiSearchListener {

    val tag: String = MapActivity::class.java.simpleName

    /**
     * 地图对象
     */
    var aMap: AMap? = null

    /**
     * 是否可在地图上选择位置
     */
    var isSelectLocation = true

    var mCount: Int? = null

    /**
     *POI搜索相关
     */
    var query: PoiSearch.Query? = null
    val poiList: MutableList<PoiItem> = ArrayList()

    /**
     * 定义地图中心点坐标
     */
    var latitude = 0.0
    var longtitude = 0.0
    var mCity: String? = null

    override fun onClick(v: View) {
        when(v) {
            // Only the back icon is handled; clicks from any other view are ignored.
            ivBack -> finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_map)

        //全透状态栏
        StatusBarUtil.setRootViewFitsSystemWindows(this, true)
        //设置状态栏透明
        StatusBarUtil.setTranslucentStatus(this)
        //一般的手机的状态栏文字和图标都是白色的, 可如果你的应用也是纯白色的, 或导致状态栏文字看不清
        //所以如果你是这种情况,请使用以下代码, 设置状态使用深色文字图标风格, 否则你可以选择性注释掉这个if内容
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            // Runs only when the dark status-bar style call returns false, so the bar gets a fixed
            // colour instead.
            StatusBarUtil.setStatusBarColor(this, 0x55000000)
        }
        // Must run before any search starts, because onPoiSearched dereferences the adapter that
        // init assigns.
        init()

        mapView.onCreate(savedInstanceState)
        aMap = mapView.map
        aMap!!.isTrafficEnabled = false
        aMap!!.mapType = AMap.MAP_TYPE_NORMAL
        // Missing extras default to 0.0, so the map then centres on latitude 0, longitude 0.
        val lat = intent.getDoubleExtra("lat", 0.0)
        val lon = intent.getDoubleExtra("lon", 0.0)

        // May be null, in which case onPoiSearched never reorders results.
        mCity = intent.getStringExtra("city")

        val latlng = LatLng(lat, lon)
        //移动屏幕中心点
        aMap!!.moveCamera(CameraUpdateFactory.changeLatLng(latlng))
        aMap!!.moveCamera(CameraUpdateFactory.zoomTo(17f))

        val markerOptions = MarkerOptions()
                .position(latlng)//设置position
                .draggable(true)//可设置是否可拖拽
                .icon(BitmapDescriptorFactory.defaultMarker())//设置图标
        aMap!!.addMarker(markerOptions)
        // Defaults to true, so callers must pass false explicitly to get a view-only map with no
        // list.
        isSelectLocation = intent.getBooleanExtra("isSelectLocation", true)
        if (isSelectLocation) {
            //设置地图上的点击事件
            aMap!!.setOnMapClickListener(this)
            //周边搜索
            searchQuery("", lat, lon)
            rv.visibility = View.VISIBLE
        } else {
            rv.visibility = View.GONE
        }

        edtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The same trimmed text is searched again from afterTextChanged, so one edit
                // starts two asynchronous searches.
                val address = s.toString().trim()
                searchAddress(address, "")
            }
            override fun afterTextChanged(s: Editable) {
                val address = s.toString().trim()
                searchAddress(address, "")
            }
        })
        edtSearch.setOnEditorActionListener { view, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchAddress(view.text.toString().trim(), "")
            }
            // Returning false leaves the editor's own handling of the action in place.
            false
        }
    }

    private fun init() {

        tvTitle.text = "地图"
        ivBack.setOnClickListener(this)

        rv.layoutManager = LinearLayoutManager(this)
        rv.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        val adapter = MapAddressAdapter(this, poiList, R.layout.layout_map_address_item)
        adapter.setOnItemClickListner(object : BaseRecyclerViewAdapter.OnItemClickListner {
            override fun onItemClickListner(v: View, position: Int) {
                val item = poiList[position]

                // Coordinates are stored as strings, so receivers must read them with
                // getStringExtra, not getDoubleExtra.
                intent.putExtra("lat", "" + item.latLonPoint.latitude)
                intent.putExtra("lon", "" + item.latLonPoint.longitude)
                intent.putExtra("address", item.title)
                intent.putExtra("city", item.cityName)
                // The activity's own launching intent is reused as the result, so any other extras
                // it carried go back to the caller too.
                setResult(112, intent)
                finish()
            }
        })
        rv.adapter = adapter

    }

    override fun onDestroy() {
        mapView.onDestroy()
        super.onDestroy()
    }
    override fun onResume() {
        mapView.onResume()
        super.onResume()
    }
    override fun onPause() {
        mapView.onPause()
        super.onPause()
    }

    private fun searchAddress(address: String, city: String) {
        // The field keeps only the latest keyword query; searchQuery builds its own local query
        // and leaves this field unchanged.
        query = PoiSearch.Query(address, "", city)
        query!!.pageSize = 50 //设置每页查询的数量
        query!!.pageNum = 0 // 设置查询页码
        query!!.isDistanceSort = true//排序方式
        query!!.isCityLimit = true//是否限制城市
        // Each call creates a new PoiSearch. Several requests can be pending at once, and
        // whichever result arrives last decides the list.
        val poiSearch = PoiSearch(this, query)
        poiSearch.setOnPoiSearchListener(this)
        poiSearch.searchPOIAsyn()// 异步查询
    }

    /**
     * 开始搜索POI
     */
    private fun searchQuery(city: String, lat: Double, lon: Double) {
        latitude = lat
        longtitude = lon
        // The keyword and type are empty, so the bound set below is the only filter.
        val query = PoiSearch.Query("", "", "")
        query.pageSize = 50 //设置每页查询的数量
        query.pageNum = 0 // 设置查询页码
        val poiSearch = PoiSearch(this, query)
        poiSearch.setOnPoiSearchListener(this)
        poiSearch.bound = PoiSearch.SearchBound(LatLonPoint(latitude, longtitude), 1000, true)
        poiSearch.searchPOIAsyn()
    }

    override fun onMapClick(latLng: LatLng) {
        latitude = latLng.latitude
        longtitude = latLng.longitude
        // Removes the previous marker, along with every other overlay, so only the tapped point
        // stays marked.
        aMap!!.clear()
        val latlng = LatLng(latitude, longtitude)
        //移动屏幕中心点
        aMap!!.moveCamera(CameraUpdateFactory.changeLatLng(latlng))
        val markerOptions = MarkerOptions()
                .position(latlng)//设置position
                .draggable(true)//可设置是否可拖拽
                .icon(BitmapDescriptorFactory.defaultMarker())//设置图标
        aMap!!.addMarker(markerOptions)
        // The tap position is passed in, so the nearby list follows the marker.
        searchQuery("", latitude, longtitude)
    }

    override fun onPoiItemSearched(poiItem: PoiItem?, p1: Int) {

    }

    override fun onPoiSearched(poiResult: PoiResult?, rCode: Int) {
        // Only code 1000 is handled; any other code is ignored silently.
        if (rCode == 1000) {
            // An empty or null result keeps the previous list on screen.
            if (poiResult != null && poiResult.query != null && poiResult.pois.isNotEmpty()) {
                poiList.clear()
                poiList.addAll(poiResult.pois)
                // 把第一个位于当前城市的结果移到列表最前面
                poiList.forEachIndexed { index, poiItem ->
                    if (mCity != null && poiItem.cityName == mCity) {
                        // Example: list [A,B,C] with C in mCity at index 2. add gives [C,A,B,C],
                        // and removeAt(3) gives [C,A,B]. A match at index 0 leaves the order
                        // unchanged.
                        poiList.add(0, poiItem)
                        poiList.removeAt(index + 1)
                        rv.adapter!!.notifyDataSetChanged()
                        // Returns right after the first match, so the list is not iterated again
                        // after it has been changed.
                        return
                    }
                }
                // Reached only when no item is in mCity, including when mCity is null.
                rv.adapter?.notifyDataSetChanged()
            } else {
                log(tag, "[onPoiSearched] 返回 result=" + poiResult)
            }
        }
    }

}

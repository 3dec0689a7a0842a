package com.obnevio.general_framework.util

import android.graphics.Color
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.map.OverlayOptions
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.baidu.mapapi.search.route.DrivingRouteLine

/**
 * Draws a driving route on a BaiduMap: one line through the way points of all steps, and a
 * marker at the start and at the end. Subclasses choose the two marker icons.
 */
open class BaiduDrivingRouteOverlay(private val baiduMap: BaiduMap) : BaiduMap.OnMarkerClickListener {

    private var routeLine: DrivingRouteLine? = null
    private val overlays = ArrayList<Overlay>()

    fun setData(line: DrivingRouteLine?) {
        routeLine = line
    }

    /** Icon of the start marker; null leaves the start unmarked. */
    open fun getStartMarker(): BitmapDescriptor? = null

    /** Icon of the end marker; null leaves the end unmarked. */
    open fun getTerminalMarker(): BitmapDescriptor? = null

    open fun getLineColor(): Int = Color.parseColor("#3A7EF5")

    /** Replaces what this overlay drew before with the current route. */
    fun addToMap() {
        removeFromMap()
        val options = ArrayList<OverlayOptions>()
        val points = routePoints()
        if (points.size >= 2) {
            options.add(PolylineOptions().points(points).color(getLineColor()).width(10))
        }
        val start = routeLine?.starting?.location ?: points.firstOrNull()
        val end = routeLine?.terminal?.location ?: points.lastOrNull()
        val startIcon = getStartMarker()
        if (start != null && startIcon != null) {
            options.add(MarkerOptions().position(start).icon(startIcon).zIndex(10))
        }
        val endIcon = getTerminalMarker()
        if (end != null && endIcon != null) {
            options.add(MarkerOptions().position(end).icon(endIcon).zIndex(10))
        }
        overlays.addAll(baiduMap.addOverlays(options))
    }

    fun removeFromMap() {
        for (overlay in overlays) {
            overlay.remove()
        }
        overlays.clear()
    }

    /** Moves the map so the whole route fits on screen. */
    fun zoomToSpan() {
        val builder = LatLngBounds.Builder()
        for (point in routePoints()) {
            builder.include(point)
        }
        routeLine?.starting?.location?.let { builder.include(it) }
        routeLine?.terminal?.location?.let { builder.include(it) }
        val bounds = builder.build() ?: return
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds))
    }

    /** Markers of this overlay consume the click; other markers are left to the map. */
    override fun onMarkerClick(marker: Marker): Boolean = overlays.contains(marker)

    private fun routePoints(): List<LatLng> {
        val points = ArrayList<LatLng>()
        routeLine?.allStep?.forEach { step ->
            step.wayPoints?.forEach { point ->
                if (points.isEmpty() || points.last() != point) {
                    points.add(point)
                }
            }
        }
        return points
    }
}

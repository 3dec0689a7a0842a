package com.obnevio.general_framework.ui.fragment.baidunai

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

/**
 * Reports the device heading (degrees clockwise from north, 0-360) from the rotation-vector
 * sensor between start() and stop(). Changes under one degree are not reported.
 */
class MyOrientationListener(private val context: Context) : SensorEventListener {

    interface OnOrientationListener {
        fun onOrientationChanged(x: Float)
    }

    private var sensorManager: SensorManager? = null
    private var onOrientationListener: OnOrientationListener? = null
    private var lastX = Float.NaN
    private val rotationMatrix = FloatArray(9)
    private val orientation = FloatArray(3)

    fun setOnOrientationListener(listener: OnOrientationListener?) {
        onOrientationListener = listener
    }

    fun start() {
        val manager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager? ?: return
        sensorManager = manager
        val sensor = manager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) ?: return
        manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI)
    }

    fun stop() {
        sensorManager?.unregisterListener(this)
        sensorManager = null
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor?.type != Sensor.TYPE_ROTATION_VECTOR) {
            return
        }
        SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values)
        SensorManager.getOrientation(rotationMatrix, orientation)
        val x = ((Math.toDegrees(orientation[0].toDouble()) + 360.0) % 360.0).toFloat()
        if (lastX.isNaN() || Math.abs(x - lastX) >= 1.0f) {
            lastX = x
            onOrientationListener?.onOrientationChanged(x)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }
}

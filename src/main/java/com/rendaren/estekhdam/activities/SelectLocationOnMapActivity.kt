/*
 * Lets the user pick a point by panning a Google map; wherever the camera comes to rest is stored
 * in latitude and longitude for the confirm button. onCreate fills those fields first from
 * restored state and then from the intent, and requests the map asynchronously. onMapReady centres
 * the camera on them and installs the idle listener. The my-location button goes through
 * fetchUserLocation, which reads the fused provider's last location, or first asks for permission
 * and tries again after a grant.
 */
package com.rendaren.estekhdam.activities

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.jobs.ui.PopupHelper
import app.ui.callbacks.LocationPermissionAction
import app.ui.callbacks.LocationPickerClickListener
import app.ui.callbacks.LocationResultListener
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.rendaren.estekhdam.R
import state.StateRestorer

/**
 * Map picker for request 77: the point under the map's centre is the choice. Opens on the "lat" /
 * "lng" extras, or on the default point; confirm returns them as RESULT_OK.
 */
class SelectLocationOnMapActivity : AppCompatActivity(), OnMapReadyCallback {

    /**
     * Null until set by the intent, restored state or the first camera rest; while null,
     * onMapReady falls back to the defaults.
     */
    @JvmField var latitude: Double? = null
    @JvmField var longitude: Double? = null
    @JvmField var userLocation: Location? = null
    @JvmField var googleMap: GoogleMap? = null

    val dialogHelper by lazy { PopupHelper(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_location_on_map)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar!!.setDisplayShowTitleEnabled(false)

        if (savedInstanceState != null) {
            StateRestorer.restore(this)
        }

        // The extras are read after StateRestorer, so on recreation they win over restored values.
        // Both must be present or neither is used, so the default arguments never take effect
        // here.
        if (intent.hasExtra("lat") && intent.hasExtra("lng")) {
            latitude = intent.getDoubleExtra("lat", DEFAULT_LATITUDE)
            longitude = intent.getDoubleExtra("lng", DEFAULT_LONGITUDE)
        }

        findViewById<Button>(R.id.myLocationButton).setOnClickListener(LocationPickerClickListener(this, 0))
        findViewById<Button>(R.id.confirmLocationButton).setOnClickListener(LocationPickerClickListener(this, 1))
        findViewById<Button>(R.id.cancelLocationButton).setOnClickListener(LocationPickerClickListener(this, 2))
        // Back and cancel share mode 2, so they behave the same.
        findViewById<ImageView>(R.id.backButton).setOnClickListener(LocationPickerClickListener(this, 2))

        (supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync(this)
    }

    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        // the chosen point follows the camera
        map.setOnCameraIdleListener {
            // The moveCamera below also ends in a camera rest, so these hold the start point even
            // if the user never pans.
            latitude = map.cameraPosition.target.latitude
            longitude = map.cameraPosition.target.longitude
        }
        val start = LatLng(latitude ?: DEFAULT_LATITUDE, longitude ?: DEFAULT_LONGITUDE)
        // Zooms to 16 on the start point, which is the default point when there are no extras and
        // nothing was restored.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(start, 16f))
    }

    /**
     * With the coarse location permission, the last known location is taken and, when move is
     * set, the map moves there; without it, the permission pop-up asks first (request 124).
     */
    fun fetchUserLocation(move: Boolean) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
            == PackageManager.PERMISSION_GRANTED
        ) {
            LocationServices.getFusedLocationProviderClient(this).lastLocation
                .addOnSuccessListener(LocationResultListener(this, move))
        } else {
            dialogHelper.showPermissionDialog(getString(R.string.location_permission), LocationPermissionAction(this))
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An interrupted request gives an empty grantResults, hence the check before reading index
        // 0. A denial does nothing further.
        if (requestCode == 124 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            fetchUserLocation(true)
        }
    }

    companion object {
        private const val DEFAULT_LATITUDE = 35.749
        private const val DEFAULT_LONGITUDE = 51.418
    }
}

/*
 * Shows a Google map in one of two modes picked by Preferences.isUserNeighbor(): a preview with
 * one logo marker per entry of organizations, or a picker where a tap places a single red marker.
 * onCreate reads the starting coordinates from the intent and requests the map asynchronously.
 * onMapReady then draws markers and installs the listeners. The latitude and longitude fields are
 * shared by the tap handler, showMarker and goBack, and in picker mode they are returned as the
 * result. Organization markers carry their node in the tag, which onMarkerClick reads to fill the
 * info card.
 */
package me.welvaza.novamoba.ui.organizations.map

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.imageview.ShapeableImageView
import me.welvaza.novamoba.GetOrganizationsQuery
import me.welvaza.novamoba.R
import me.welvaza.novamoba.databinding.ActivityMapsBinding
import me.welvaza.novamoba.ui._base.BaseActivity
import me.welvaza.novamoba.ui.organizations.main.organizations
import me.welvaza.novamoba.utils.INTENT_LAT
import me.welvaza.novamoba.utils.INTENT_LNG
import me.welvaza.novamoba.utils.Preferences
import me.welvaza.novamoba.utils.extensions.resToPx

class MapsActivity : BaseActivity(), OnMapReadyCallback {
    private lateinit var binding: ActivityMapsBinding
    private lateinit var mMap: GoogleMap
    /**
     * A value of 0.0 in either coordinate means no point is chosen; onMapReady and goBack both
     * skip their work unless both fields are non-zero.
     */
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0
    /**
     * Pixel size from R.dimen.m32, set at the top of onCreate and used as the Glide override width
     * and height for marker logos.
     */
    private var logoSize: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logoSize = R.dimen.m32.resToPx(this).toInt()

        binding = ActivityMapsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setToolbarTitle(if (Preferences.isUserNeighbor()) R.string.map_preview else R.string.choose_location_on_map)
        setToolbarExpanded(false)

        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)

        // Extras are copied only when the passed latitude is above 0.0; otherwise both fields keep
        // 0.0 and the picker opens with no marker.
        if (intent.getDoubleExtra(INTENT_LAT, 0.0) > 0.0) {
            latitude = intent.getDoubleExtra(INTENT_LAT, 0.0)
            longitude = intent.getDoubleExtra(INTENT_LNG, 0.0)
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        // Initial camera position shown before any marker is placed
        val defaultLocation = LatLng(42.441110, 19.263610)
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultLocation, 8.5f))

        // Preview mode draws every organization; picker mode only redraws a point that was passed
        // in.
        if (Preferences.isUserNeighbor())
            populateMap()
        else if (latitude != 0.0 && longitude != 0.0)
            showMarker()

        mMap.setOnMapClickListener { latLng ->
            if (Preferences.isUserNeighbor()) {
                binding.card.visibility = View.GONE
                return@setOnMapClickListener
            }
            // clear() removes the previous pick so only one marker remains before the new
            // coordinates are stored and drawn.
            mMap.clear()
            latitude = latLng.latitude
            longitude = latLng.longitude
            showMarker()
        }

        mMap.setOnCameraMoveListener { binding.card.visibility = View.GONE }

        // Returning true consumes the click, so the map skips its default centering and info
        // window; onMarkerClick moves the camera itself.
        mMap.setOnMarkerClickListener { marker ->
            binding.card.visibility = View.GONE
            onMarkerClick(marker)
            return@setOnMarkerClickListener true
        }
    }

    private fun showMarker() {
        val markerOptions = MarkerOptions().position(LatLng(latitude, longitude))
            .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED))
        mMap.addMarker(markerOptions)
    }

    /**
     * In picker mode, back goes through goBack so the chosen point is delivered to the caller.
     */
    override fun onBackPressed() {
        if (!Preferences.isUserNeighbor())
            goBack()
        else
            super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home && !Preferences.isUserNeighbor()) {
            goBack()
            true
        } else
            super.onOptionsItemSelected(item)
    }

    /**
     * Without a chosen point, no result is set and finish() returns the default cancelled result
     * to the caller.
     */
    private fun goBack() {
        if (latitude != 0.0 && longitude != 0.0) {
            val intent = Intent()
            intent.putExtra(INTENT_LAT, latitude)
            intent.putExtra(INTENT_LNG, longitude)
            setResult(Activity.RESULT_OK, intent)
        }
        finish()
    }

    private fun onMarkerClick(marker: Marker) {
        // Picker markers from showMarker have no tag, so clicks on them stop here; only markers
        // added by populateMap carry a GetOrganizationsQuery.Node.
        if (marker.tag == null) return

        val organization = marker.tag as GetOrganizationsQuery.Node
        mMap.moveCamera(
            CameraUpdateFactory.newLatLng(
                LatLng(organization.location.latitude, organization.location.longitude)
            )
        )

        binding.card.visibility = View.VISIBLE

        Glide.with(this).load(organization.user.photoUrl).into(binding.logo)

        binding.title.text = organization.user.name
        binding.desc.text = organization.description
        binding.address.text = organization.address

        // The listener is replaced on every marker click, so the button always opens the last
        // organization shown on the card.
        binding.viewBtn.setOnClickListener {
            binding.card.visibility = View.GONE
            goTo.organizationDetails(organization.id)
        }
    }

    /**
     * Each marker is added from the getMarkerIcon callback, so markers appear as their logo loads
     * finish, not in list order.
     */
    private fun populateMap() {
        val boundsBuilder = LatLngBounds.builder()
        mMap.clear()

        organizations.forEach { organization ->
            getMarkerIcon(this, organization.user.photoUrl) {
                val options = MarkerOptions().position(LatLng(organization.location.latitude, organization.location.longitude))
                    .icon(it)
                val marker = mMap.addMarker(options)
                marker?.let { m -> m.tag = organization }
                boundsBuilder.include(options.position)

            }
        }
    }

    private fun getMarkerIcon(
        context: Context, url: String?, listener: (BitmapDescriptor) -> Unit
    ) {
        // Each call inflates its own row_marker view, so concurrent loads never share an
        // ImageView. Both the success path and the failure path call listener once, and a failed
        // load falls back to the gray circle drawable.
        val markerView = View.inflate(context, R.layout.row_marker, null)
        Glide.with(context).asBitmap()
            .load(url)
            .apply(RequestOptions().override(logoSize, logoSize))
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    markerView.findViewById<ShapeableImageView>(R.id.logo)
                        .setImageBitmap(createSquaredBitmap(resource))
                    val bd = BitmapDescriptorFactory.fromBitmap(
                        getBitmapFromView(markerView)
                    )

                    listener(bd)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    markerView.findViewById<ShapeableImageView>(R.id.logo)
                        .setImageResource(R.drawable.shape_gray_circle)
                    val bd = BitmapDescriptorFactory.fromBitmap(
                        getBitmapFromView(markerView)
                    )
                    listener(bd)
                }
            })
    }

    /**
     * Crops the centre square of the bitmap. dim is the shorter side, so the offset along the
     * longer side is negative. For a 200×100 image, dim is 100 and the draw offset is (-50, 0),
     * which keeps the middle 100 columns. The white fill shows behind any transparent pixels.
     */
    fun createSquaredBitmap(srcBmp: Bitmap): Bitmap {
        val dim = srcBmp.width.coerceAtMost(srcBmp.height)
        val dstBmp = Bitmap.createBitmap(dim, dim, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(dstBmp)
        canvas.drawColor(Color.WHITE)
        canvas.drawBitmap(
            srcBmp,
            ((dim - srcBmp.width) / 2).toFloat(),
            ((dim - srcBmp.height) / 2).toFloat(),
            null
        )

        return dstBmp
    }

    /**
     * The view is detached, so it must be measured with UNSPECIFIED to take its wrapped size, and
     * then laid out before drawing. Otherwise it would have zero size and draw nothing.
     */
    fun getBitmapFromView(view: View): Bitmap {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        view.draw(canvas)
        return bitmap
    }

}

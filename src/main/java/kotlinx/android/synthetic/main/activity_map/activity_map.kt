// The view properties that the Kotlin Android Extensions plugin generated from layout activity_map.xml:
// each looks its view up by id, on an Activity, a Fragment (through its view) or a Dialog.
package kotlinx.android.synthetic.main.activity_map

import android.app.Activity
import android.app.Dialog
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.amap.api.maps2d.MapView
import com.britetia.R

/**
 * Provides the views of activity_map as extension properties on Activity, support Fragment and
 * Dialog. Each one runs findViewById with its R.id on every read and throws NullPointerException
 * through !! when the id is not in the current hierarchy.
 */
val Activity.edtSearch: EditText get() = findViewById<EditText>(R.id.edtSearch)!!
val Fragment.edtSearch: EditText get() = view!!.findViewById<EditText>(R.id.edtSearch)!!
val Dialog.edtSearch: EditText get() = findViewById<EditText>(R.id.edtSearch)!!

val Activity.ivBack: ImageView get() = findViewById<ImageView>(R.id.ivBack)!!
val Fragment.ivBack: ImageView get() = view!!.findViewById<ImageView>(R.id.ivBack)!!
val Dialog.ivBack: ImageView get() = findViewById<ImageView>(R.id.ivBack)!!

/**
 * While the hierarchy stays the same, every read of mapView returns the same MapView object, so
 * calls made through it at different lifecycle points all reach one map view.
 */
val Activity.mapView: MapView get() = findViewById<MapView>(R.id.mapView)!!
val Fragment.mapView: MapView get() = view!!.findViewById<MapView>(R.id.mapView)!!
val Dialog.mapView: MapView get() = findViewById<MapView>(R.id.mapView)!!

/**
 * Here rv is a plain RecyclerView; the type a caller sees depends on the package it imports, not
 * on which layout is on screen.
 */
val Activity.rv: RecyclerView get() = findViewById<RecyclerView>(R.id.rv)!!
val Fragment.rv: RecyclerView get() = view!!.findViewById<RecyclerView>(R.id.rv)!!
val Dialog.rv: RecyclerView get() = findViewById<RecyclerView>(R.id.rv)!!

val Activity.tvTitle: TextView get() = findViewById<TextView>(R.id.tvTitle)!!
val Fragment.tvTitle: TextView get() = view!!.findViewById<TextView>(R.id.tvTitle)!!
val Dialog.tvTitle: TextView get() = findViewById<TextView>(R.id.tvTitle)!!

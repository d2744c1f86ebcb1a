/*
 * Shows cities as checkable rows and passes a tapped city's name to a Listener. The adapter reads
 * the caller's list directly and never changes a City's selected flag, so a checkmark changes only
 * after the caller updates that list and notifies the adapter.
 */
package me.welvaza.novamoba.ui.filter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import me.welvaza.novamoba.data.City
import me.welvaza.novamoba.databinding.RowMunicipalityBinding

class CitiesAdapter(private val cities: ArrayList<City>, private val listener: Listener) : RecyclerView.Adapter<CitiesAdapter.ViewHolder>() {
    interface Listener {
        fun onCitySelected(name: String)
    }

    inner class ViewHolder(private val binding: RowMunicipalityBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // The click handler is set once for each holder and reads adapterPosition at tap time,
            // so it names the row's current city; taps on a row with NO_POSITION are ignored.
            binding.root.setOnClickListener { if (adapterPosition != RecyclerView.NO_POSITION) listener.onCitySelected(cities[adapterPosition].name) }
        }

        fun bind(city: City) {
            binding.label.text = city.name
            binding.label.isChecked = city.selected
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = RowMunicipalityBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(cities[position])
    }

    override fun getItemCount(): Int {
        return cities.size
    }
}

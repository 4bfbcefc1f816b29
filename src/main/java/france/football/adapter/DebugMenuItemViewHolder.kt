/*
 * Holds one debug menu row; each bind sets its title and replaces the row's click listener, so
 * taps report the entry currently bound.
 */
package france.football.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import france.football.R

class DebugMenuItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bindMenuEntry(entry: DebugMenuEntry, debugClickListener: IDebugClickListener) {
        val tvNom = itemView.findViewById<TextView>(R.id.tvNom)!!
        tvNom.text = entry.title
        itemView.setOnClickListener {
            debugClickListener.onDebugClick(entry)
        }
    }

}

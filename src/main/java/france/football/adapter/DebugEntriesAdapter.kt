/*
 * Adapter listing the debug entries allowed for the given roles, each row forwarding taps to the
 * supplied listener.
 */
package france.football.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import france.football.DebugMenuEntryBuilder
import france.football.R
import france.football.utils.UserRoles

class DebugEntriesAdapter(roles: List<UserRoles>, private val clickListener: IDebugClickListener)
    : RecyclerView.Adapter<DebugMenuItemViewHolder>() {

    /**
     * Built once at construction, so later role changes are not reflected.
     */
    private var debugMenuEntries = DebugMenuEntryBuilder.buildList(roles)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DebugMenuItemViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val inflate =
                LayoutInflater.from(parent.context).inflate(R.layout.item_nav, parent, false)!!
        return DebugMenuItemViewHolder(inflate)
    }


    override fun onBindViewHolder(holder: DebugMenuItemViewHolder, position: Int) {
        holder.bindMenuEntry(debugMenuEntries[position], clickListener)
    }

    override fun getItemCount() = debugMenuEntries.size
}

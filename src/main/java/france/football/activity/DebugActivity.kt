/*
 * Hosts the debug panel: a list of entries built from the logged-in user's roles, and a content
 * area that replaces the list with the fragment for a tapped entry. onCreate reads the user's
 * roles, wires a click listener that asks DebugFragmentFactory for a fragment and loads it, then
 * shows the list. showDebugContent keeps exactly one of the two views visible.
 */
package france.football.activity

import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import france.football.DebugFragmentFactory
import france.football.R
import france.football.activity.base.AbstractBaseActivity
import france.football.adapter.DebugClickListener
import france.football.adapter.DebugEntriesAdapter
import france.football.adapter.DebugMenuEntry
import france.football.utils.FeatureProvider
import france.football.utils.UserRoles

class DebugActivity : AbstractBaseActivity() {
    /**
     * Resolved lazily on first use in onCreate; FeatureProvider.instance must be set by then or
     * the !! throws.
     */
    private val accountFeature by lazy {
        FeatureProvider.instance!!
                .accountFeature
    }
    private lateinit var recyclerView: RecyclerView
    private lateinit var activityContent: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityContent = findViewById(R.id.activity_content)!!
        recyclerView = findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Without a logged-in user no debug entry is shown
        val roleList: MutableList<UserRoles> = if (accountFeature!!.getUser() == null) {
            mutableListOf()
        } else ArrayList(accountFeature!!.getUser()!!.userRoles)
        val clickListener = object : DebugClickListener() {
            override fun onDebugClick(entry: DebugMenuEntry) {
                val debugFragment: Fragment = DebugFragmentFactory.build(entry)
                loadDebugFragment(debugFragment)
            }

        }
        recyclerView.adapter = DebugEntriesAdapter(roleList, clickListener)
        // Starts on the list; the content area stays hidden until an entry is tapped.
        showDebugContent(false)
    }


    override fun setupToolbar() {
        super.setupToolbar()
        setToolbarBackgroundColor(ContextCompat.getColor(this, R.color.france_football_red))
        setActionBarIcon(R.drawable.ic_arrow_back_white_24dp)
        setToolbarTitleTextColor(ContextCompat.getColor(this, R.color.white))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The back arrow icon set in setupToolbar acts like the back button.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Switches views before committing, so the content area is visible when the fragment arrives.
     */
    private fun loadDebugFragment(debugFragment: Fragment) {
        this.showDebugContent(true);
        // Replaces whatever is in the content area and tags the fragment with its class name; no
        // back stack entry is added.
        supportFragmentManager.beginTransaction()
                .replace(R.id.activity_content, debugFragment,
                        debugFragment.javaClass.simpleName)
                .commit();
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_debug
    }

    override fun onStart() {
        super.onStart()
        setToolbarTitle("Debug Panel")
    }

    fun showDebugContent(showDebug: Boolean) {
        // true hides the list and shows the content area; false does the reverse.
        this.recyclerView.visibility = if (showDebug) View.GONE else View.VISIBLE;
        activityContent.visibility = if (showDebug) View.VISIBLE else View.GONE;
    }

}

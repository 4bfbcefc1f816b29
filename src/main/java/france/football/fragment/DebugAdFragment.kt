/*
 * Debug screen for forcing a specific ad unit id and setting an ad keyword, both kept through
 * DebugFeature. onCreateView inflates the layout, then onViewCreated takes DebugFeature from the
 * FeatureProvider singleton, wires the spinner listener, fills the spinner and restores the stored
 * choice. The keyword field is filled from storage in onResume and written back in onPause, so
 * edits are saved each time the fragment leaves the foreground.
 */
package france.football.fragment

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import france.football.R
import france.football.utils.DebugFeature
import france.football.utils.FeatureProvider

class DebugAdFragment : VisibilityFragment() {

    lateinit var debugFeature: DebugFeature
    lateinit var etKeyword: EditText
    lateinit var spinner: Spinner
    val NO_SELECTION = "None"
    /**
     * Loaded on first access, which needs an attached fragment for resources to resolve; spinner
     * positions match this list's indices one to one.
     */
    val adUnitIds : List<String> by lazy {resources.getStringArray(R.array.static_ad_unit_ids).asList()}

    companion object {
        fun newInstance():DebugAdFragment = DebugAdFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_debug_ad, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        debugFeature = FeatureProvider.instance!!.debugFeature!!

        etKeyword = view.findViewById(R.id.etKeyword)
        spinner = view.findViewById(R.id.spinner)

        spinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
                debugFeature.setForcedAdUnitId(null)
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The position indexes straight into adUnitIds because the adapter is built from
                // the same list in the same order; picking the entry equal to NO_SELECTION clears
                // the forced id.
                debugFeature.setForcedAdUnitId(if(NO_SELECTION.equals(adUnitIds.get(position))) null else adUnitIds.get(position))
            }
        })

        // The adapter has to be in place before setSelection, or there are no items to select.
        configureSpinner();
        if(debugFeature.hasForcedAdUnitId()){
            spinner.setSelection(adUnitIds.indexOf(debugFeature.getForcedAdUnitId()))
        }
        else {
            spinner.setSelection(adUnitIds.indexOf(NO_SELECTION))
        }
    }

    override fun onResume() {
        super<VisibilityFragment>.onResume()
        val editable : Editable = if(debugFeature.getAdKeyword() != null){Editable.Factory.getInstance().newEditable(debugFeature.getAdKeyword())}
        else Editable.Factory.getInstance().newEditable("")
        etKeyword.setText(editable);
    }

    override fun onPause() {
        super<VisibilityFragment>.onPause()
        debugFeature.setAdKeyword(etKeyword.getText().toString())
    }

    private fun configureSpinner() {
        val adapter = context?.let { ArrayAdapter(it, android.R.layout.simple_spinner_item, getAdUnitIdsDisplayName()) }
        // Without a context the spinner gets no adapter and the method stops here.
        if(adapter == null) return;
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.setAdapter(adapter)
    }

    // Display name is the last non-empty "/"-separated segment of each ad unit id
    private fun getAdUnitIdsDisplayName(): List<String> {
        // For example "/a/b/" splits into "", "a", "b", ""; the trailing empty segment is dropped
        // and "b" is shown. An id that is empty or made only of slashes leaves no segment, and
        // last() throws.
        return adUnitIds.map { it.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().last() }
    }
}
